package Data.Components;

import Data.Location;

import java.awt.Dimension;

/**
 * A plain text component showing its text 5 pixels in and one font size down.
 */
public class CTextField extends CComponent {
	public CTextField(Dimension size, Location location, String text, int layer) {
		super(size, location, layer);
		this.register();
		T.Hitbox.setLocation(T.Hitbox.getX()+5, T.Hitbox.getY()+CComponent.Default_Font_Size);
		this.setText(text);
	}
}
