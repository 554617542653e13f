/*
 * Renders the engine's layers into an off-screen image on each requested repaint and copies it
 * onto the frame. Layers sit in a list indexed by id, with null in gaps and removed ids; lower ids
 * draw first, so higher ids appear on top. repaint() arms one draw through candraw and paint
 * disarms it at the end, so a paint the system triggers without a preceding repaint() draws
 * nothing. Movable layers are culled and placed by their offset and the scale factors, immovable
 * ones by window coordinates alone, and shadows take their direction from the engine's first
 * light.
 */
package Engine;

import Data.Hitbox;
import Data.Image.Image;
import Data.Light;
import Data.Location;

import Engine.Layer.GraphicChunk;
import Engine.Layer.GraphicOperation;
import Engine.Layer.Layer;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JFrame;

public class Window extends JFrame {
	private static final long serialVersionUID = 1L;
	private ArrayList<Layer> Layers = new ArrayList<>();

	/**
	 * Applied to positions and sizes on movable layers only; within this class both stay 1.
	 */
	private double ScaleW = 1;
	private double ScaleH = 1;
	/**
	 * Added to the requested size and to every drawn position, so all content is shifted by these
	 * amounts inside the frame.
	 */
	private int xOff = 8;
	private int yOff = 31;

	private Engine_2 engine;

	public Window(int Width, int Heigth, Engine_2 e) {
		this.engine = e;
		this.setSize(Width + xOff, Heigth + yOff);
		this.setVisible(true);
		// Sized from the frame after setSize, so it includes the offsets; it is not resized when
		// the frame later changes size.
		this.view = Image.createEmptyImage(this.getWidth(), this.getHeight());
		this.g = this.view.createGraphics();
		this.g.setColor(Color.WHITE);
		this.g.setBackground(getBackground());
	}

	/**
	 * Field initializers run before the constructor body whatever their position, so these nulls
	 * never overwrite the image and graphics the constructor creates.
	 */
	private BufferedImage view = null;
	private Graphics2D g = null;

	private boolean candraw = false;

	@Override
	public void paint(Graphics wg) {
		if (this.candraw) {
			// Each frame starts from the window's background.
			this.g.clearRect(0, 0, this.view.getWidth(), this.view.getHeight());
			for (int i = 0; i < Layers.size(); i++) {
				Layer l = Layers.get(i);
				if (l != null && !l.isDisabled()) {
					if (!l.isImmovable()) {
						// View rectangle in layer coordinates: a layer at x = -100 gives a box
						// starting at 100, so only chunks covering layer positions 100 to 100 +
						// width are visited.
						Hitbox hb = new Hitbox(-(int) (l.getX() * ScaleW), -(int) (l.getY() * ScaleH), (int) (getWidth() * ScaleW), (int) (getHeight() * ScaleH));

						for (GraphicChunk C : l.getChunkManager().getChunks(hb)) {
							for (int a = 0; a < C.Images.size(); a++) {
								Image I = C.Images.get(a);
								if (I == null) {
									// Null entries are removed during the walk; the decrement
									// keeps the following entry from being skipped.
									C.Images.remove(a);
									a--;
								} else {
									if (!I.disabled) {
										if (hb.overlaps(I.Hitbox)) {
											// The previous composite is saved so an image's own
											// composite affects only that image.
											Composite composite = this.g.getComposite();
											if (I.getComposite() != null) {
												this.g.setComposite(I.getComposite());
											}
											if (I.hasShadow()) {
												drawShadow(g, I, (int) ((I.Hitbox.getX() + l.getX() + xOff) * ScaleW), (int) ((I.Hitbox.getY() + l.getY() + yOff) * ScaleH));
											}

											// The layer offset and xOff are added before scaling:
											// an image at x 150 on a layer at x -100 lands at (150
											// - 100 + 8) * 1 = 58.
											this.g.drawImage(I.getImage(), (int) ((I.Hitbox.getX() + l.getX() + xOff) * ScaleW), (int) ((I.Hitbox.getY() + l.getY() + yOff) * ScaleH),
													(int) (I.Hitbox.getDimension().getWidth() * ScaleW), (int) (I.Hitbox.getDimension().getHeight() * ScaleH), null);
											if (I.getComposite() != null) {
												this.g.setComposite(composite);
											}
										}
									}
								}
							}
						}

						// Operations use the same view rectangle and draw after all images of the
						// layer, so they cover them.
						for (GraphicOperation GO : l.getGraphicOperations(-(int) (l.getX() * ScaleW), -(int) (l.getY() * ScaleH), (int) (getWidth()*ScaleW), (int) (getHeight()*ScaleH))) {
							GO.work(g, l.getX() + xOff, l.getY() + yOff, ScaleW, ScaleH);
						}
					}else {
						// Immovable layers ignore the layer offset and scale and use window
						// coordinates directly.
						Hitbox hb = new Hitbox(0, 0, this.getWidth(), this.getHeight());

						for (GraphicChunk C : l.getChunkManager().getChunks(hb)) {
							for (int a = 0; a < C.Images.size(); a++) {
								Image I = C.Images.get(a);
								if (I == null) {
									C.Images.remove(a);
									a--;
								} else {
									if (!I.disabled) {
										if (hb.overlaps(I.Hitbox)) {
											Composite composite = this.g.getComposite();
											if (I.getComposite() != null) {
												this.g.setComposite(I.getComposite());
											}
											if (I.hasShadow()) {
												drawShadow(g, I, I.Hitbox.getX()+xOff, I.Hitbox.getY()+yOff);
											}

											this.g.drawImage(I.getImage(), I.Hitbox.getLocation().x + xOff, I.Hitbox.getLocation().y + yOff, (int) (I.Hitbox.getDimension().getWidth()), (int) (I.Hitbox.getDimension().getHeight()), null);
											if (I.getComposite() != null) {
												this.g.setComposite(composite);
											}
										}
									}
								}
							}
						}
						
						for (GraphicOperation GO : l.getGraphicOperations(0, 0, getWidth(), getHeight())) {
							GO.work(g, xOff, yOff, 1, 1);
						}
					}
				}
			}

			// Only the finished image reaches the screen; update() then disarms drawing until the
			// next repaint().
			wg.drawImage(this.view, 0, 0, null);
			this.update();
		}
	}

	private void drawShadow(Graphics2D g, Image i, int x, int y) {
		// Needs a non-empty list; Engine_2 seeds it with one light.
		Light light = engine.getLights().get(0);
		BufferedImage shadow = i.getShadow(light.getYaw());
		BufferedImage origin = i.getImage();

		int w = i.Hitbox.getWidth();
		// Shadow length is the height divided by the tangent of the pitch: height 30 at pitch 45
		// gives 30.
		int h = (int) (i.Hitbox.getHeigth() / Math.tan(Math.toRadians(light.getPitch())));
		// Width and length are rotated by the yaw: width 40, length 30 and yaw 0 give wg = 40 and
		// hg = 30, which the steps below grow to 50 and 37.
		int wg = (int) (w * Math.cos(Math.toRadians(light.getYaw())) + h * Math.sin(Math.toRadians(light.getYaw())));
		int hg = (int) (w * Math.sin(Math.toRadians(light.getYaw())) + h * Math.cos(Math.toRadians(light.getYaw())));

		// A negative extent moves the origin back by that amount, and the size, made positive,
		// grows by a quarter of the width.
		if (hg < 0) {
			y += hg;
			hg = -hg + i.Hitbox.getWidth() / 4;
		} else {
			hg += i.Hitbox.getHeigth() / 4;
		}

		if (wg < 0) {
			x += wg;
			wg = -wg + i.Hitbox.getWidth() / 4;
		} else {
			wg += i.Hitbox.getWidth() / 4;
		}

		// The shadow is centred by half its extra size times the integer ratio of hitbox to image
		// size: a 128-wide hitbox over a 64-wide image with an 80-wide shadow shifts x by (80 -
		// 64) / 2 * 2 = 16, while a 40-wide hitbox gives ratio 0 and no shift.
		g.drawImage(shadow, x - ((shadow.getWidth() - origin.getWidth()) / 2 * (i.Hitbox.getWidth() / origin.getWidth())),
				y - ((shadow.getHeight() - origin.getHeight()) / 2 * (i.Hitbox.getHeigth() / origin.getHeight())), wg, hg, null);
	}

	@Override
	public void repaint() {
		this.candraw = true;
		super.repaint();
	}

	public void update() {
		this.candraw = false;
	}

	public boolean hasLayer(int layer) {
		// A slot padded with null is no layer.
		if (Layers.size() > layer && Layers.get(layer) != null) {
			return true;
		}
		return false;
	}

	public void addImage(Image image, int layer) {
		// These accessors assume the slot holds a layer; Engine_2's P methods check hasLayer
		// before calling them.
		Layers.get(layer).addImage(image);
	}

	public void addGraphicOperation(GraphicOperation gO, int layer) {
		Layers.get(layer).addGraphicOperation(gO);
	}

	public void moveLayer(int x, int y, int layer) {
		Layers.get(layer).move(x, y);
	}

	public void overwriteLayer(int layer, ArrayList<Image> images, boolean idUsed) {
		if (idUsed) {
			Layers.get(layer).overwrite(images);
		} else {
			Layers.get(layer).setImages(images);
		}
	}

	public void removeLayer(int layer) {
		// Leaves the slot empty, so the layers above keep their ids.
		Layers.set(layer, null);
	}

	public void addLayer(int layer, boolean sorted, boolean immovable, boolean disabled) {
		// Pads with null up to the id: on an empty list, addLayer(2) adds two nulls, leaves the
		// loop and appends the layer at index 2; an id inside the list replaces its slot and
		// returns.
		for (int i = 0; i < layer || i < Layers.size(); i++) {
			if (i >= Layers.size()) {
				Layers.add(null);
			} else if (i == layer) {
				Layers.set(i, new Layer(sorted, immovable, disabled));
				return;
			}
		}
		Layers.add(new Layer(sorted, immovable, disabled));
	}

	public void setLayerOffset(int layer, Location location) {
		Layers.get(layer).setLocation(location);
	}

	public void clearLeyer(int layer) {
		Layers.get(layer).getChunkManager().clear(true, true);
	}

	public void removeImage(int layer, Object o) {
		Layers.get(layer).remove(o);
	}

	public void changeLayerState(int layer, Object sorted, Object immovable, Object disabled) {
		// A value that is not a Boolean, null included, leaves the flag unchanged.
		if (sorted instanceof Boolean) {
			Layers.get(layer).sorted = (Boolean) sorted;
		}
		if (immovable instanceof Boolean) {
			Layers.get(layer).immovable = (Boolean) immovable;
		}
		if (disabled instanceof Boolean) {
			Layers.get(layer).disabled = (Boolean) disabled;
		}
	}

	public void updateImage(int layer, Image i, Location oldLocation) {
		Layers.get(layer).updateImage(i, oldLocation);
	}

	public void clear() {
		// Empties the list, so hasLayer reports false for every id until layers are added again.
		Layers.clear();
	}
}
