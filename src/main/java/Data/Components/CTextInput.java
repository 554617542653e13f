/*
 * A single-line input that edits a string from key presses at a caret position and shows a
 * blinking caret. The caret is an Animation that switches between a text-mark sprite and an empty
 * 1x1 image every 500 ms. A click inside the box activates it and starts the blink; a click
 * elsewhere deactivates it and hides the caret. Each edit rebuilds input, moves position through
 * positionUpdate, which also places the caret, and passes input to setText, which may shorten what
 * is shown. A new field accepts keys at once, but its caret only blinks after a first click inside
 * it.
 */
package Data.Components;

import Data.Animation.Animation;
import Data.Image.Image;
import Data.Image.SpriteSheet;
import Data.Location;
import Data.Resource;

import Engine.Engine_2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

public class CTextInput extends CComponent {
	private boolean active = true;
	private String input = "";
	private int position = 0;
	private Animation anim;
	public CTextInput(Dimension size, Location location, String text,int layer) {
	super(size, location, layer);
	this.register();
	// Sprite IDs 0 and 1 pick the text mark and the empty image, and true adds the caret image to
	// the layer, 5 px right of and 3 px below the box corner.
	anim = new Animation(true,500,layer,new Image(new Location(location.getX()+5,location.getY()+3),new Dimension(3,CComponent.Default_Font_Size),"",new SpriteSheet(Resource.TEXTMARK.getImage(),Image.createEmptyImage(1, 1)),null),0,1);
	// The label moves 5 px in, matching the caret's inset, and down by one default font size.
	T.Hitbox.setLocation(T.Hitbox.getX()+5, T.Hitbox.getY()+CComponent.Default_Font_Size);
	Engine_2.getInputManager().addKeyLister(new KeyListener() {
		@Override
		public void keyTyped(KeyEvent e) {}
		@Override
		public void keyPressed(KeyEvent e) {
			if(active) {
				if(e.getKeyCode()==KeyEvent.VK_BACK_SPACE) {
					// Backspace removes the character before the caret: "abc" with position 2
					// becomes "ac" with position 1.
					if(position-1>=0) {
						input=input.substring(0, position-1)+input.substring(position, input.length());
						positionUpdate(-1);
						setText(input);
					}
				}else if(e.getKeyCode()==KeyEvent.VK_DELETE) {
					// Delete removes the character after the caret and leaves position unchanged.
					if(position+1<=input.length()) {
						input=input.substring(0, position)+input.substring(position+1, input.length());
						setText(input);
					}
				}else if(e.getKeyCode()==KeyEvent.VK_LEFT) {
					if(position-1>=0) {
						positionUpdate(-1);
					}
				}else if(e.getKeyCode()==KeyEvent.VK_RIGHT) {
					if(position+1<=input.length()) {
						positionUpdate(1);
					}
				}
				else if(e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED) {
					// Any other key with a character inserts it at the caret position.
					if(input.length()>=1) {
						// Inserting 'b' into "ac" at position 1 gives "abc" and moves position to
						// 2.
						input=input.substring(0, position)+e.getKeyChar()+input.substring(position, input.length());
					}else {
						input+=e.getKeyChar();
					}
					positionUpdate(1);
					setText(input);
				}
			}
		}
		@Override
		public void keyReleased(KeyEvent e) {}
	});
	Engine_2.getInputManager().addMouseListener(new MouseListener() {
		@Override
		public void mouseReleased(MouseEvent e) {}
		@Override
		public void mousePressed(MouseEvent e) {}
		@Override
		public void mouseExited(MouseEvent e) {}
		@Override
		public void mouseEntered(MouseEvent e) {}
		@Override
		public void mouseClicked(MouseEvent e) {
			if(I.Hitbox.contains(Engine_2.getInputManager().MousePosition())) {
				active=true;
				anim.start();
			}else if(active){
				active=false;
				anim.stop();
				// stop shows sprite 0, the text mark, so setImage(1) then switches to the empty
				// image and the caret vanishes.
				anim.setImage(1);
			}
		}
	});
	}
	private void positionUpdate(int p) {
		position+=p;
		int drawPosition=getDrawPosition();
		// The caret's x is the box's x plus 5 plus the pixel width of input up to the draw
		// position, measured with the label font.
		anim.setLocation(I.Hitbox.getX()+5+(int)((Font)T.Modifikation[1]).getStringBounds(input.substring(0, drawPosition), new FontRenderContext(new AffineTransform(), false, true)).getWidth(),I.Hitbox.getY()+3);
	}
	private int getDrawPosition() {
		// Scans prefixes up to the caret; once one is wider than the box, the caret goes three
		// characters before that point, where setText put its "...".
		for(int i = 0; i<input.length()&&i<=position; i++) {
			if(((Font)T.Modifikation[1]).getStringBounds(input.substring(0, i), new FontRenderContext(new AffineTransform(), false, true)).getWidth()>I.Hitbox.getWidth()) {
				return i-3; 
			}
		}
		// When nothing overflows, the caret sits at its logical position.
		return position; 
	}
	public String getInput() {
		return input;
	}
	public void setLocation(Location loc) {
		super.setLocation(loc);
		// A zero step only re-places the caret after the box has moved.
		positionUpdate(0);
	}
}
