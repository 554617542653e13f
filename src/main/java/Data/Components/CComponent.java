package Data.Components;

import Data.Image.Image;
import Data.Image.SpriteSheet;
import Data.Location;

import Engine.Engine_2;
import Engine.Layer.GraphicOperation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public abstract class CComponent {
	public static int Default_Font = Font.PLAIN;
	public static int Default_Font_Size = 15;
	public static Color Default_Color = Color.BLACK;
	protected Dimension Size;
	protected Location Location;
	/**
	 * This runs before the constructor body, so ID already exists when register builds the image
	 * name.
	 */
	protected int ID=ComponetManager.register(this);
	protected int layer;
	protected Image I;
	protected GraphicOperation T;
	public CComponent(Dimension size, Location location, int layer) {
		this.layer = layer;
		Size = size;
		Location = location;
	}
	protected void register() {
		// The background starts as an empty image of the component's size, held in a sprite sheet.
		I=new Image(Location,Size,"Component#"+ID,new SpriteSheet(Image.createEmptyImage(Size.width, Size.height)),null);
		T=new GraphicOperation(GraphicOperation.Type_Text,Location,Size,"",new Font(Font.DIALOG,Default_Font,Default_Font_Size),Default_Color);
		Engine_2.getEngine(this, getClass()).addImage(I,layer);
		Engine_2.getEngine(this, getClass()).addGraphicOperation(T, layer);
	}
	public CComponent view(boolean show) {
		// The label is taken off the layer while hidden and put back once when shown again.
		if(show!=I.visible) {
			if(show) Engine_2.getEngine(this, getClass()).addGraphicOperation(T, layer);
			else Engine_2.getEngine(this, getClass()).removeImage(layer, T);
			I.visible=show;
		}
		// disabled is set from show on every call, even when visibility did not change.
		if(!show) {
			I.disabled=true;
		}else {
			I.disabled=false;
		}
		return this;
	}
	public void setBackgroundColor(Color color) {
		// Paints straight into the background image over the hitbox area, changing that image in
		// place.
		Graphics2D g = I.getImage().createGraphics();
		g.setPaint(color);
		g.fillRect(0, 0, I.Hitbox.getWidth(), I.Hitbox.getHeigth());
		Engine_2.getEngine(this, getClass()).update();
	}
	public void setBackgroundImage(BufferedImage BI) {
		Graphics2D g = I.getImage().createGraphics();
		g.drawImage(BI, 0, 0, null);
		Engine_2.getEngine(this, getClass()).update();
	}
	public Image getImage() {
		return I;
	}
	public void setFont(Font font) {
		if(font!=null)T.Modifikation[1]=font;
		Engine_2.getEngine(this, getClass()).update();
	}
	public Font getFont() {
		return (Font)T.Modifikation[1];
	}
	public void setColor(Color color) {
		if(color!=null)T.Modifikation[2]=color;
		Engine_2.getEngine(this, getClass()).update();
	}
	public Color getColor() {
		return (Color)T.Modifikation[2];
	}
	public void setText(String text) {
		for(int i = 0; i<text.length(); i++) {
			// Each prefix is measured with the current font. Once a prefix is wider than the
			// hitbox, the text is cut three characters earlier and "..." is added. For example, a
			// 10-character prefix that is too wide leaves the first 7 characters plus "...". The
			// new length then equals i, so the loop ends.
			if(((Font)T.Modifikation[1]).getStringBounds(text.substring(0, i), new FontRenderContext(new AffineTransform(), false, true)).getWidth()>I.Hitbox.getWidth()) {
				if(i>=3) {
					text=text.substring(0, i-3)+"...";
				}else {
					text="...";
				}
			}
		}
		if(text!=null)T.Modifikation[0]=text;
		Engine_2.getEngine(this, getClass()).update();
	}
	public void setLocation(Location location) {
		Location l = I.Hitbox.getLocation().clone();
		I.Hitbox.setLocation(location);
		// The label moves by the same step, keeping its place in the box.
		T.Hitbox.setLocation(T.Hitbox.getX()+location.getX()-l.getX(), T.Hitbox.getY()+location.getY()-l.getY());
		Engine_2.getEngine(this, getClass()).updateImage(layer, I,l);
	}
	public Location getLocation() {
		return I.Hitbox.getLocation();
	}
	public String getText() {
		return (String)T.Modifikation[0];
	}
	public void dispose() {
		// This only takes the component off ComponetManager's tick list.
		ComponetManager.remove(this);
	}
	public void tick() {}
}
