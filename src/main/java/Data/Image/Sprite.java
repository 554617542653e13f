/*
 * Wraps one image; when built as a shadow, the constructor replaces it with a gray translucent
 * silhouette on a square canvas and keeps a second buffer that receives rotated copies on request.
 */
package Data.Image;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class Sprite {
	private BufferedImage image;
	private boolean isShadow = false;

	public Sprite(BufferedImage image, boolean isShadow) {
		this.image = image;
		this.isShadow = isShadow;
		if (this.isShadow) {
			createShadow();
		}
	}

	private void createShadow() {
		BufferedImage origin = this.image;

		// The side is the diagonal of the original, so any rotation about the centre fits: 30x40
		// gives w=50, and pixels are placed with offsets (10, 5).
		int w = (int) Math.sqrt(origin.getWidth() * origin.getWidth() + origin.getHeight() * origin.getHeight());
		image = Image.createEmptyImage(w, w);
		for (int x = 0; x < origin.getWidth(); x++) {
			for (int y = 0; y < origin.getHeight(); y++) {
				Color c = new Color(origin.getRGB(x, y), true);
				// Only pixels with alpha above 200 are copied; 255 minus alpha is then 0 to 54, so
				// the clamp makes every copied pixel gray 60 at alpha 60.
				if (c.getAlpha() > 200) {
					int alpha = 255 - c.getAlpha();
					if (alpha < 60)
						alpha = 60;
					image.setRGB(x + (w - origin.getWidth()) / 2, y + (w - origin.getHeight()) / 2,
							new Color(alpha, alpha, alpha, alpha).getRGB());
				}
			}
		}
		// rShadow is a copy, so later writes to it leave image, the unrotated source, unchanged.
		rShadow = new BufferedImage(image.getColorModel(), image.copyData(null),
				image.getColorModel().isAlphaPremultiplied(), null);
	}

	private double rotation = 0;
	private BufferedImage rShadow = null;

	private BufferedImage getShadow(double yaw) {
		// rotation starts at 0, so a first call with yaw 0 returns the unrotated copy; each new
		// yaw rotates from image, not from the previous result.
		if (rotation != yaw) {
			rotation = yaw;
			rShadow.setData(Image.rotate(image, this.rotation).getRaster());
		}
		return rShadow;
	}

	public BufferedImage getImage(double... yaw) {
		// Non-shadow sprites ignore any yaw.
		if (isShadow && yaw.length > 0)
			return getShadow(yaw[0]);
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}
}
