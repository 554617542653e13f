/*
 * Names four movement directions, each with an x and y step, a display name and a counter index,
 * and maps arrow-key codes, display names or a pair of locations to a constant. Lookups that match
 * nothing return null.
 */
package Data;

public enum Direction {

	UP	(0	, 1, 	"Up",		0),
	DOWN(0	, -1, 	"Down",		1),
	LEFT	(1	, 0, 	"Left",		2),
	RIGHT	(-1	, 0, 	"Rigth",	3);
	
	
	
	private int x, y,counter;
	
	private String name;
		
	private Direction(int x,int y,String Name,int pCounter)
	{
		counter=pCounter;
		
		this.x=x;
		this.y=y;
		name=Name;
	}
	
	public int getCounter() {
		return counter;
	}
	
	/**
	 * @return the x of the down left Point
	 */
	public int getX()
	{
		return x;
	}
	
	/**
	 * @return the y of the down left Point
	 */
	public int getY()
	{
		return y;
	}
	
	public boolean gleich(int x,int y)
	{	
		if ((this.x == x) && (this.y == y))
		{
			return true;
		}

		return false;
	}

	/**
	 * Only the four AWT arrow key codes map to a constant; any other key code gives null.
	 */
	public static Direction getDirection(int KeyCodeListenerEvent) {
		if (KeyCodeListenerEvent==java.awt.event.KeyEvent.VK_LEFT)
			return LEFT;
			if (KeyCodeListenerEvent==java.awt.event.KeyEvent.VK_RIGHT)
			return RIGHT;
			if (KeyCodeListenerEvent==java.awt.event.KeyEvent.VK_UP)
			return UP;
			if (KeyCodeListenerEvent==java.awt.event.KeyEvent.VK_DOWN)
			return DOWN;
		
		return null;
	}

	public String getName() {
		return name;
	}

	public static Direction getDirection(Location oldLoc, Location newLoc) {
		return oldLoc.getPrimeDirection(newLoc);
	}

	/**
	 * Matches the stored display names exactly, so RIGHT is found only by the text "Rigth".
	 */
	public static Direction getDirection(String Name) {
		if (UP.name.equals(Name))
			return UP;
		if (DOWN.name.equals(Name))
			return DOWN;
		if (RIGHT.name.equals(Name))
			return RIGHT;
		if (LEFT.name.equals(Name))
			return LEFT;
		
		return null;
	}

	/**
	 * Only a 180 degree turn is handled, giving the opposite constant; any other angle returns
	 * null.
	 */
	public Direction rotate(int i) {
		if (i==180) {
			if (this.equals(UP))
				return DOWN;
			if (this.equals(DOWN))
				return UP;
			if (this.equals(RIGHT))
				return LEFT;
			if (this.equals(LEFT))
				return RIGHT;
		}
		
		return null;
	}
	
	

}
