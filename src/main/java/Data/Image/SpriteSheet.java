/*
 * Stores sprites in a grid indexed [column][row] and maps one flat index to a cell, column first:
 * with 3 columns, index 4 is column 1, row 1. A sheet is built by cutting an image into fixed-size
 * cells, from lists of images or sprites, or as a shadow copy of another sheet. An empty list
 * yields the shared transparent 1x1 sprite.
 */
package Data.Image;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

public class SpriteSheet {
	private static Sprite emptyImage = new Sprite(Image.createEmptyImage(1, 1), false);
	private Sprite[][] sprites;
	private Dimension spriteDimension;

	public SpriteSheet(Object image, Dimension spriteDimension) {
		this.spriteDimension = spriteDimension;
		// A String path is read as a fresh, uncached resource; any type other than String or
		// BufferedImage only prints an error, leaving sprites null.
		if (image instanceof String) {
			readSpriteSheet(Image.readImage((String)image, true));
		} else if (image instanceof BufferedImage) {
			readSpriteSheet((BufferedImage)image);
		} else System.out.println("Error: Wrong ImageClass -> Spritesheet has been created wrong");
	}

	public SpriteSheet(BufferedImage... bis) {
		if (bis.length != 0) {
			this.sprites = new Sprite[bis.length][1];
			for (int i = 0; i < bis.length; i++) {
				this.sprites[i][0] = new Sprite(bis[i], false);
			}
		} else {
			sprites = new Sprite[1][1];
			sprites[0][0] = emptyImage;
		}
	}
	public SpriteSheet(Sprite[] bis) {
		if (bis.length != 0) {
			this.sprites = new Sprite[bis.length][1];
			for (int i = 0; i < bis.length; i++) {
				this.sprites[i][0] = bis[i];
			}
		} else {
			sprites = new Sprite[1][1];
			sprites[0][0] = emptyImage;
		}
	}

	private void readSpriteSheet(BufferedImage image) {
		// Grid size is the ceiling of image size over cell size, so a 96x64 image with 32x32 cells
		// gives 3 columns and 2 rows.
		sprites = new Sprite[(int) Math.ceil(image.getWidth() / spriteDimension.getWidth())][(int) Math
				.ceil(image.getHeight() / spriteDimension.getHeight())];

		for (int x = 0; x * spriteDimension.getWidth() < image.getWidth(); x++) {
			for (int y = 0; y * spriteDimension.getHeight() < image.getHeight(); y++) {
				sprites[x][y] = new Sprite(
						image.getSubimage(x * (int) spriteDimension.getWidth(), y * (int) spriteDimension.getHeight(),
								(int) spriteDimension.getWidth(), (int) spriteDimension.getHeight()),
						false);
			}
		}
	}

	public Sprite getSprite(int location) {
		if (location == 0) return this.sprites[0][0];
		int y = 0;
		if (this.sprites.length > 0) y = location / this.sprites.length;
		// The fractional part of location/columns, times columns, gives the column: with 3
		// columns, location 4 gives y=1 and x = 3*(1.3333-1) = 1.0.
		double x = this.sprites.length * ((double)location / this.sprites.length - y);
		// Math.round returns a long, so dividing by 10000L drops any fraction and x becomes a
		// whole number, absorbing floating error such as 0.9999.
		x = Math.round(x * 10000.0) / 10000L;
		if (this.sprites.length <= x) return null;
		if (this.sprites[(int)x].length <= y) return null;
		return this.sprites[(int)x][y];
	}

	public static SpriteSheet createShadowSpriteSheet(SpriteSheet spriteSheet) {
		// The empty varargs constructor gives a placeholder 1x1 grid, which the next line replaces
		// with one the size of the source grid.
		SpriteSheet shadow = new SpriteSheet();
		shadow.sprites = new Sprite[spriteSheet.sprites.length][spriteSheet.sprites[0].length];
		// Visits columns times first-column rows; each source sprite becomes a new shadow Sprite
		// at the same flat index.
		for (int i = 0; i < spriteSheet.sprites.length * spriteSheet.sprites[0].length; i++) {
			Sprite shadowSprite = new Sprite(spriteSheet.getSprite(i).getImage(), true);
			shadow.setSprite(i, shadowSprite);
		}
		return shadow;
	}

	private void setSprite(int location, Sprite sprite) {
		int y = location / this.sprites.length;
		// Same column-first mapping as getSprite, done with integer remainder and division.
		int x = location % this.sprites.length;
		this.sprites[x][y] = sprite;
	}

	public void setSprites(Sprite[] sprites) {
		// The result is a single column holding the given array as its rows, so flat index i maps
		// to sprites[0][i]; the array itself is stored.
		this.sprites = new Sprite[1][sprites.length];
		this.sprites[0] = sprites;
	}
	public int getSpriteAmount() {
		// Counts on every column having as many rows as the first.
		return this.sprites[0].length * this.sprites.length;
	}
}
