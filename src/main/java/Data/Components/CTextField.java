package Data.Components;

import Data.Location;

import java.awt.Dimension;

/**
 * A plain text component; the text argument is not applied here.
 */
public class CTextField extends CComponent {
	public CTextField(Dimension size, Location location, String text, int layer) {
		super(size, location, layer);
		this.register();
	}
}
