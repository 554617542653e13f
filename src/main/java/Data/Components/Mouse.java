/*
 * Holds the sprite used as the mouse pointer and makes it the window's custom cursor, with its hot
 * spot at the top-left.
 */
package Data.Components;

import Data.Image.Sprite;

import Engine.Window;

import java.awt.Point;
import java.awt.Toolkit;

public class Mouse {
	private Sprite img;
	private Window window;
	public Mouse(Window window) {
		this.window = window;
	}
	public Sprite getSprite() {
		return img;
	}
	public void setSprite(Sprite img) {
		this.img = img;
		// Setting null leaves the current cursor as it is.
		if(img!=null) {
			window.getContentPane().setCursor(Toolkit.getDefaultToolkit().createCustomCursor(img.getImage(), new Point(0,0), ""));
		}
	}
}
