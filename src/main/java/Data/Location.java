package Data;

import java.awt.Point;

/**
 * Mutable integer point; fields are public and changed in place by setLocation.
 */
public class Location {

	public int x,y;
	
	/**		
	 * Initializes the Location
	 * @param X
	 * @param Y
	 */
	public Location(int X,int Y)
	{		
		x=X;
		y=Y;
	}

	public Location(Location l) {
		x=l.x;
		y=l.y;
	}
	
	/**
	 * Initializes the Location
	 * @param p
	 */
	public Location(Point p) {
		x=p.x;
		y=p.y;
	}
	
	/**
	 * Returns whether another Location is diagonally next to this.
	 * @param location1
	 * @return
	 */
	public boolean isNextTo(Location location1)
	{
		if ((location1.getX()-this.getX()==1)||(location1.getX()-this.getX()==-1))
		{
			if ((location1.getY()-this.getY()==1)||(location1.getY()-this.getY()==-1))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the prime direction of another location in relation to this.
	 * @param Location1
	 * @return
	 */
	public Direction getPrimeDirection(Location Location1)
	{	
		int DistanceX=Location1.getX()-this.getX();
		int bDistanceX=DistanceX;
		
		if (DistanceX<0)
		{
			bDistanceX=bDistanceX*-1;
		}
		
		
		
		int DistanceY=Location1.getY()-this.getY();
		int bDistanceY=DistanceY;
				
		if (DistanceY<0)
		{
			bDistanceY=bDistanceY*-1;
		}
		
		if (bDistanceX>bDistanceY)
		{					
			if (DistanceX>0)
			{
				return Direction.LEFT;
			}else
			{
				return Direction.RIGHT;
			}	 
		}else
		{
			if (DistanceY>0)
			{
				return Direction.UP;
			}else
			{
				return Direction.DOWN;
			}
			
		}
		
		
	}

	public int getX() {
		
		return x;
	}

	public int getY() {
		return y;
	}
	
	/**
	 * Euclidean distance truncated toward zero, so offsets 1 and 1 give 1.
	 */
	public int distance_Math(Location l){
		int X = (l.x-x)*(l.x-x);
		int Y = (l.y-y)*(l.y-y);
		return (int) Math.sqrt(X+Y);
	}
	
	/**
	 * Manhattan distance; offsets 3 and -4 give 7.
	 */
	public int distance_stair(Location l){
		int X = l.x-x;
		
		if (X<0) X=X*-1;
		
		int Y =l.y-y;
		
		if (Y<0) Y=Y*-1;
		
		
		return X+Y;
		
	}

	/**
	 * setting the location
	 * @param l
	 */
	public void setLocation(Location l) {
		x=l.x;
		y=l.y;
		
	}
	
	public void setLocation(int px,int py) {
		x=px;
		y=py;
	}
	
	@Override
	public Location clone()
	{
		return new Location(this);
	}
	
	@Override
	public String toString() {
		return x+"|"+y;
	}

	/**
	 * Compares coordinates only; equals(Object) is not overridden.
	 */
	public boolean isEqual(Location loc) {
		
		if ((x==loc.x)&&(y==loc.y))
		{
			return true;
		}
		
		return false;
	}
	public boolean isEqual(int x,int y) {
		
		if ((x==this.x) && (y == this.y))
		{
			return true;
		}
		
		return false;
	}
	
	
	
}
