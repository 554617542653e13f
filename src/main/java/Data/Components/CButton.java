package Data.Components;

import Data.Events.Action;
import Data.Location;

import Engine.Engine_2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A component with a click listener and an optional action run on every tick while hovered.
 */
public class CButton extends CComponent{

	public boolean hover = false;
	public boolean enabled = true;
	
	public CButton(Dimension size, Location location, String text,int layer) {
		super(size, location, layer);
		super.register();
		// Places the text baseline from the button height and half the font size, using the font
		// set up in register().
		T.Hitbox.setLocation(location.getX(), location.getY()+(int)(size.getHeight()-((Font)T.Modifikation[1]).getSize()/2));
		this.setText(text);
	}
	private CButton getButton() {
		return this;
	}
	private Action Ahover;
	public void addActionListener(Action click) {
		// Each call adds another mouse listener, so a click runs every added action.
		Engine_2.getInputManager().addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicks count only while the image is visible, the button is enabled and the
				// pointer, in the coordinates the hitbox is drawn from, lies inside its hitbox.
				if(I.visible&&click!=null&&enabled) {
					if(I.Hitbox.contains(Engine_2.getInputManager().MousePosition())) {
						click.act(getButton(), e);
					}
				}
			}
			@Override
			public void mousePressed(MouseEvent e) {		
			}
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {
				if(I.visible&&enabled) getButton().hover = true;
			}
			@Override
			public void mouseExited(MouseEvent e) {
				if(I.visible&&enabled) getButton().hover = false;
			}
		});
	}
	public void addHoverAction(Action hover) {
		Ahover = hover;
	}
	public void tick() {
		if(Ahover!=null) {
			// Hovered while the shown, enabled button lies under the pointer.
			hover=I.visible&&enabled&&I.Hitbox.contains(Engine_2.getInputManager().MousePosition());
			if(hover) {
				Ahover.act(this);
			}
		}
	}
}
