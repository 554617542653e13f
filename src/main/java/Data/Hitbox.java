/*
 * Models an axis-aligned integer rectangle by its corner X, Y and its Width and Heigth, and tests
 * point containment, area overlap and edge contact between boxes. contains and overlaps count
 * edges as inside, while Hit and HitDirection react only when one box's edge lies exactly on the
 * opposite edge of the other. Position and size can be changed through the setters.
 */
package Data;

import java.awt.Dimension;
import java.awt.Point;

public class Hitbox {

	private int X,Y,Width,Heigth;
	
	public Hitbox(int x,int y,int width,int heigth) {
		X 		= x;
		Y 		= y;
		Width 	= width;
		Heigth 	= heigth;
	}
	
	public Hitbox(Hitbox Hitbox) {
		X 		= Hitbox.X;
		Y 		= Hitbox.Y;
		Width 	= Hitbox.Width;
		Heigth 	= Hitbox.Heigth;
	}
	
	/**
	 * Takes the corners in either order and turns a negative size positive. E.g. (10,5) and (4,8):
	 * Width -6 becomes 6, X becomes 10-6 = 4, Heigth is 3.
	 */
	public Hitbox(Location pointLU,Location pointDR) {
		X 		= pointLU.x;
		Y 		= pointLU.y;
		Width 	= pointDR.x-pointLU.x;
		Heigth 	= pointDR.y-pointLU.y;
		
		if (Width<0)
		{
			Width=-Width;
			X=X-Width;
		}
		
		if (Heigth<0)
		{
			Heigth=-Heigth;
			Y=Y-Heigth;
		}
	}
	
	public Hitbox(Location Point,Dimension Dimension) {
		X 		= Point.getX();
		Y 		= Point.getY();
		Width 	= (int) Dimension.getWidth();
		Heigth	= (int) Dimension.getHeight();
	}
	
	public boolean contains(Location Location) {
		if (Location.getX()-X>=0 && Location.getX()-X<=Width)
		{
			if (Location.getY()-Y>=0 && Location.getY()-Y<=Heigth)
			{
				return true;
			}else
			{
				return false;
			}
		}else
		{
			return false;
		}
	}

	public boolean contains(Point point) {
		
		if ((point.getX()-X>=0 && point.getX()-X<=Width))
		{
			if ((point.getY()-Y>=0 && point.getY()-Y<=Heigth))
			{
				return true;
			}else
			{
				return false;
			}
		}else
		{
			return false;
		}
	}
	
	/**
	 * Detects touching boxes: an edge coordinate must be exactly equal and the spans along the
	 * other axis must meet. E.g. this X 10 against a box at X 0 with Width 10 and overlapping Y
	 * ranges is a hit.
	 */
	public boolean Hit(Hitbox Hitbox) {
		if (X==Hitbox.X+Hitbox.Width)
		{
			if (Y<=Hitbox.Y+Hitbox.Heigth && Y+Heigth>=Hitbox.Y)
			{
				return true;
			}
			if (Y+Heigth>=Hitbox.Y && Y+Heigth<=Hitbox.Heigth+Hitbox.Y)
			{
				return true;
			}
		}
		if (X+Width==Hitbox.X)
		{
			if (Y<=Hitbox.Y+Hitbox.Heigth && Y+Heigth>=Hitbox.Y)
			{
				return true;
			}
			if (Y+Heigth>=Hitbox.Y && Y+Heigth<=Hitbox.Heigth+Hitbox.Y)
			{
				return true;
			}
		}
		if (Y+Heigth==Hitbox.Y)
		{
			if (X<=Hitbox.X+Hitbox.Width && X+Width>=Hitbox.X)
			{
				return true;
			}
			if (X+Width>=Hitbox.X && X+Width<=Hitbox.Width+Hitbox.X)
			{
				return true;
			}
		}
		if (Y==Hitbox.Y+Hitbox.Heigth)
		{
			if (X<=Hitbox.X+Hitbox.Width && X+Width>=Hitbox.X)
			{
				return true;
			}
			if (X+Width>=Hitbox.X && X+Width<=Hitbox.Width+Hitbox.X)
			{
				return true;
			}
		}
		
		
		return false;
	}

	/**
	 * Runs the same checks in the same order as Hit: LEFT when this box's X meets the other's far
	 * X edge, RIGHT for the reverse, DOWN when this box's far Y edge meets the other's Y, UP for
	 * the reverse; the first match wins.
	 */
	public Direction HitDirection(Hitbox Hitbox) {

		if (X==Hitbox.X+Hitbox.Width)
		{
			if (Y<=Hitbox.Y+Hitbox.Heigth && Y+Heigth>=Hitbox.Y)
			{
				return Direction.LEFT;
			}
			if (Y+Heigth>=Hitbox.Y && Y+Heigth<=Hitbox.Heigth+Hitbox.Y)
			{
				return Direction.LEFT;
			}
		}
		if (X+Width==Hitbox.X)
		{
			if (Y<=Hitbox.Y+Hitbox.Heigth && Y+Heigth>=Hitbox.Y)
			{
				return Direction.RIGHT;
			}
			if (Y+Heigth>=Hitbox.Y && Y+Heigth<=Hitbox.Heigth+Hitbox.Y)
			{
				return Direction.RIGHT;
			}
		}
		if (Y+Heigth==Hitbox.Y)
		{
			if (X<=Hitbox.X+Hitbox.Width && X+Width>=Hitbox.X)
			{
				return Direction.DOWN;
			}
			if (X+Width>=Hitbox.X && X+Width<=Hitbox.Width+Hitbox.X)
			{
				return Direction.DOWN;
			}
		}
		if (Y==Hitbox.Y+Hitbox.Heigth)
		{
			if (X<=Hitbox.X+Hitbox.Width && X+Width>=Hitbox.X)
			{
				return Direction.UP;
			}
			if (X+Width>=Hitbox.X && X+Width<=Hitbox.Width+Hitbox.X)
			{
				return Direction.UP;
			}
		}
		return null;
		

	}

	

	public Location getLocation() {
		return new Location(X,Y);
	}

	public Dimension getDimension() {
		return new Dimension(Width,Heigth);
	}

	public int getX() {
		return X;
	}

	public int getY() {
		return Y;
	}

	/**
	 * Manhattan distance from the top left corner to the given point.
	 */
	public int distanceTo(double X, double Y) {
		// Each difference is cast to int before its sign is dropped, truncating toward zero:
		// this.X 3 and X 5.7 give (int) -2.7 = -2, so 2.
		int dx,dy;
		
		dx=(int) (this.X-X);
		
		if (dx<0) dx=dx*-1;
		
		dy=(int) (this.Y-Y);
		if (dy<0) dy=dy*-1;
		

		return dx+dy;
	}

	/**
	 * True when the boxes share any area, edges inclusive as in contains.
	 */
	public boolean overlaps(Hitbox HB) {
		return HB.X<=X+Width && X<=HB.X+HB.Width && HB.Y<=Y+Heigth && Y<=HB.Y+HB.Heigth;
	}

	public int getWidth() {
		return Width;
	}

	public int getHeigth() {
		return Heigth;
	}

	public void setLocation(Location location) {
		X=location.x;
		Y=location.y;
		
	}
	
	@Override
	public String toString() {
		return X+"|"+Y+"|"+Width+"|"+Heigth;
	}

	public void setLocation(int x, int y) {
		X=x;
		Y=y;
		
	}

	public boolean duplicate(Hitbox hitbox) {
		if (X==hitbox.X)
		{
			if (Y==hitbox.Y)
			{
				if (Width==hitbox.Width)
				{
					if (Heigth==hitbox.Heigth)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Result is relative to this box's corner; d holds the far corner, clamped to this box's size,
	 * and negative offsets are clamped to 0.
	 */
	public Hitbox getOverlayedHitbox(Hitbox HB) {
		// Offset of HB's corner from this box's corner; the Dimension below holds HB's far corner
		// in the same relative frame.
		Location l = new Location(HB.getX()-getX(),HB.getY()-getY());
		Dimension d = new Dimension(HB.getWidth()+l.x,HB.getHeigth()+l.y);
			
		
		if (d.getWidth()>getWidth())
		{
			d.setSize(getWidth(),d.getHeight());
		}
		
		if (d.getHeight()>getHeigth())
		{
			d.setSize(d.getWidth(),getHeigth());
		}
		
		if (l.x<0)
		{
			l.x=0;
		}
		
		if (l.y<0)
		{
			l.y=0;
		}
		
		
		// The far corner goes in as a Location, so the size becomes far minus near. E.g. this
		// 0,0,10,10 and HB 4,6,10,10: l (4,6), d (14,16) clamped to (10,10), result 4,6,6,4.
		return new Hitbox(l,new Location(d.width,d.height));
	}

	public void setDimension(int width, int height) {
		Width=width;
		Heigth=height;
		
	}

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is Hitbox; it compares the same four fields as duplicate.
	 */
	public boolean equals(Hitbox HB) {
		if (HB.X==X)
		{
			if (HB.Y==Y)
			{
				if (HB.Width==Width)
				{
					if (HB.Heigth==Heigth)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public Location getPoint() {
		return new Location(X,Y);
	}

	public void setY(int y) {
		Y=y;
		
	}

	public void setDimension(Dimension dimension) {
		Width=dimension.width;
		Heigth=dimension.height;
	}

}
