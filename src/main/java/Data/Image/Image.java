/*
 * Holds a drawable element: a hitbox for position and size, an ID, visibility flags, an optional
 * composite, and a sprite sheet with an optional shadow sheet. Both sheets are indexed by the same
 * sprite state, so they need matching layouts for shadows to line up. Static helpers rotate,
 * scale, clear and create ARGB images. readImage loads classpath resources and caches them by path
 * unless a fresh copy is requested.
 */
package Data.Image;

import Data.Hitbox;
import Data.Location;

import Engine.Engine_2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class Image {
	public Hitbox Hitbox = null;
	public String ID = null;
	public boolean disabled = false;
	public boolean visible = true;
	private Composite composite;

	private SpriteSheet spriteSheet;
	private SpriteSheet shadowSpriteSheet;
	/**
	 * Index into both spriteSheet and shadowSpriteSheet; it is reset to 0 whenever the sheet or
	 * its sprites are replaced, so a state from the old content is not kept.
	 */
	private int spriteState = 0;

	public Image(Location pL, Dimension pD, String pID, SpriteSheet spriteSheet, SpriteSheet shadowSpriteSheet) {
		this.spriteSheet = spriteSheet;
		this.shadowSpriteSheet = shadowSpriteSheet;
		this.ID = pID;
		this.Hitbox = new Hitbox(pL, pD);
	}

	/**
	 * Joins the fields with '|' in a fixed order: x, y, width, height, ID, disabled, sprite sheet,
	 * visible.
	 */
	public String toString() {
		return Hitbox.getX() + "|" + Hitbox.getY() + "|" + Hitbox.getWidth() + "|" + Hitbox.getHeigth() + "|" + ID + "|"
				+ disabled + "|" + spriteSheet + "|" + visible;
	}

	/**
	 * Separate from Hitbox; the setter ignores null, so this field stays non-null when it is
	 * changed only through setPositionHitbox.
	 */
	public Hitbox positionHitbox = new Hitbox(0, 0, 0, 0);

	public void setPositionHitbox(Hitbox hb) {
		if (hb != null) {
			this.positionHitbox = hb;
		}
	}

	public boolean equalsImage(Image I2) {
		if (I2.equals(this)) {
			return true;
		}
		return false;
	}

	public boolean hasShadow() {
		if (shadowSpriteSheet != null) {
			return true;
		}
		return false;
	}

	/**
	 * shadowSpriteSheet is null when none was given, so callers check hasShadow before calling
	 * this.
	 */
	public Sprite getShadow() {
		return shadowSpriteSheet.getSprite(spriteState);
	}

	public BufferedImage getImage() {
		if (spriteSheet.getSpriteAmount() == 0) {
			System.out.println("What the fuck just happend?");
		}
		// The state must address an existing cell, because getSprite returns null outside the
		// grid.
		Sprite s = spriteSheet.getSprite(spriteState);
		return s.getImage();
	}

	public void setSpriteState(int i) {
		spriteState = i;
	}

	/**
	 * Returns the shadow sprite rotated by yaw degrees; the Sprite keeps its last rotation, so
	 * repeated calls with the same yaw do not rotate again.
	 */
	public BufferedImage getShadow(double yaw) {
		return shadowSpriteSheet.getSprite(spriteState).getImage(yaw);
	}

	public void setSpriteSheet(SpriteSheet spriteSheet) {
		this.spriteState = 0;
		this.spriteSheet = spriteSheet;
	}

	public int getSpriteState() {
		return spriteState;
	}

	public void setSprites(Sprite... sprites) {
		this.spriteState = 0;
		spriteSheet.setSprites(sprites);
	}

	public SpriteSheet getSpriteSheet() {
		return spriteSheet;
	}

	public SpriteSheet getShadowSpriteSheet() {
		return shadowSpriteSheet;
	}

	public Composite getComposite() {
		return composite;
	}

	public void setComposite(Composite composite) {
		this.composite = composite;
	}

	public static BufferedImage rotate(BufferedImage BI, double Degree) {
		AffineTransform transform = new AffineTransform();
		// Rotates about the centre using integer halves, so a 64x32 image turns about (32, 16).
		transform.rotate(Math.toRadians(Degree), BI.getWidth() / 2, BI.getHeight() / 2);
		AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
		return op.filter(BI, null);
	}
	
	/**
	 * Draws the whole source stretched into a new transparent Width x Heigth image with bilinear,
	 * quality and antialias hints, leaving the source unchanged.
	 */
	public static BufferedImage scale(BufferedImage BI, int Width, int Heigth) {
		BufferedImage nBI = createEmptyImage(Width, Heigth);
		Graphics2D g = nBI.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.drawImage(BI, 0, 0, Width, Heigth, null);
		return nBI;
	}

	public static BufferedImage clear(BufferedImage BI) {
		Graphics2D g = BI.createGraphics();
		g.setBackground(new Color(0, 0, 0, 0));
		// Clears in place to fully transparent over an area the size of the engine, not of BI, and
		// returns the same object.
		g.clearRect(0, 0, Engine_2.getEngine(null, Image.class).getWidth(), Engine_2.getEngine(null, Image.class).getHeight());
		return BI;
	}

	/**
	 * Loaded images keyed by resource path, shared by every Image instance.
	 */
	private static HashMap<String, BufferedImage> BImageSafe = new HashMap<String, BufferedImage>();

	public static BufferedImage readImage(String Path, boolean newImage) {
		// On a cache hit every caller gets the same BufferedImage, so drawing into it affects all
		// users; newImage=true reads a separate copy and neither reads nor fills the cache.
		if (!newImage) {
			if (BImageSafe.containsKey(Path)) {
				return BImageSafe.get(Path);
			}
			if (Path != null) {
				BufferedImage I;
				try {
					I = ImageIO.read(Image.class.getResource(Path));
					BImageSafe.put(Path, I);
					return I;
				} catch (IOException e) {
					System.out.println("|#error#|");
					return null;
				}
			}
		} else {
			if (Path != null) {
				try {
					System.out.println(Path);
					return ImageIO.read(Image.class.getResource(Path));
				} catch (IOException e) {
					System.out.println("|#error#|");
					return null;
				}
			}
		}
		// A null path returns null in both modes.
		return null;
	}
	
	public static BufferedImage createEmptyImage(int Width, int Heigth) {
		AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f);
		// A new TYPE_4BYTE_ABGR image starts with every byte zero, so all pixels are fully
		// transparent.
		BufferedImage B = new BufferedImage(Width, Heigth, BufferedImage.TYPE_4BYTE_ABGR);
		B.createGraphics().setComposite(composite);
		return B;
	}
}
