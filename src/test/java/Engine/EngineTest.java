/*
 * Checks the window and its content through the shared Screen helpers, mostly by waiting for
 * colours at window positions. The tests exercise layers added out of order, scrolling, offsets,
 * enabling, clearing and removal. They also cover moving, removing and overwriting images, text
 * and rectangles, and depth sorting. Further tests cover shadows and lights, sprite sheets and
 * image tools. Two tests use a Layer or ChunkManager directly without the window, one of them
 * adding and clearing chunks from three threads at once.
 */
package Engine;

import static Engine.Screen.*;
import static org.junit.Assert.*;

import Data.Hitbox;
import Data.Image.Image;
import Data.Image.SpriteSheet;
import Data.Light;
import Data.Location;

import Engine.Layer.ChunkManager;
import Engine.Layer.GraphicOperation;
import Engine.Layer.Layer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The window, layers, images, drawing, depth, shadows and sprite sheets. */
public class EngineTest {
	private final Engine_2 e = ENGINE;

	@Test
	public void windowOpensAtAskedSizeAndAppliesQueuedCalls() {
		assertSame(e, Engine_2.getEngine(this));
		// The extra 8 and 31 pixels are the frame borders, the same offsets onScreen adds.
		assertEquals(640 + 8, e.getWidth());
		assertEquals(480 + 31, e.getHeight());
		e.setTitle("Engine test");
		assertEquals("Engine test", frame().getTitle());
		e.addLayer(false, false, false, 1);
		e.addImage(image(10, 10, 20, Color.RED, "a"), 1);
		waitColor(15, 15, Color.RED);
		e.removeLayer(1);
		waitColor(15, 15, background());
	}

	@Test
	public void layersAddedInAnyOrderMoveHideClearAndGo() {
		e.addLayer(false, true, false, 22);
		e.addLayer(false, false, false, 20);
		e.addLayer(false, false, false, 19);
		// The layers are polled because the test allows them to appear after addLayer returns.
		waitFor("layers 19, 20, 22", () -> e.hasLayer(19) && e.hasLayer(20) && e.hasLayer(22));
		e.addImage(image(0, 0, 1000, Color.GREEN, "background"), 19);
		e.addImage(image(250, 60, 20, Color.BLUE, "w"), 20);
		waitColor(255, 65, Color.BLUE);
		// a background larger than the window stays drawn when scrolled
		e.move(10, 0, 19, 20);
		waitColor(245, 65, Color.BLUE);
		waitColor(630, 470, Color.GREEN);
		waitColor(5, 5, Color.GREEN);
		// a layer offset right still shows its images at the right of the window
		e.setLayerOffset(20, new Location(300, 0));
		// The image, now at 240..260, shifted by 300 covers x 540..560.
		waitColor(555, 65, Color.BLUE);
		e.disableLayer(20);
		waitColor(555, 65, Color.GREEN);
		e.enableLayer(20);
		waitColor(555, 65, Color.BLUE);
		// clearLayer drops the blue image but keeps the layer, so re-enabling is not needed.
		e.clearLayer(20);
		waitColor(555, 65, Color.GREEN);
		e.removeLayer(19);
		waitColor(5, 5, background());
		assertTrue(e.hasLayer(20) && e.hasLayer(22));
		e.clear();
		waitFor("no layers", () -> !e.hasLayer(20) && !e.hasLayer(22));
	}

	@Test
	public void imagesMoveGoAndAreOverwrittenById() {
		e.addLayer(false, false, false, 30);
		Image a = image(20, 120, 20, Color.RED, "a");
		e.addImage(a, 30);
		waitColor(25, 125, Color.RED);
		// The old location is cloned before the hitbox changes, so updateImage is told where the
		// image was.
		Location old = a.Hitbox.getLocation().clone();
		a.Hitbox.setLocation(140, 120);
		e.updateImage(30, a, old);
		waitColor(145, 125, Color.RED);
		waitColor(25, 125, background());
		e.removeImage(30, a);
		waitColor(145, 125, background());

		e.addImage(image(20, 120, 20, Color.BLUE, "b"), 30);
		waitColor(25, 125, Color.BLUE);
		e.removeImage(30, "b");
		waitColor(25, 125, background());

		for (String id : new String[] { "x", "y", "z" }) {
			// Images x, y and z are placed at x 210, 240 and 270.
			e.addImage(image(id.equals("x") ? 210 : id.equals("y") ? 240 : 270, 120, 20, Color.RED, id), 30);
		}
		waitColor(275, 125, Color.RED);
		// x keeps its place in green, y moves down to y 150, and z is left out of the list, yet
		// its red must remain.
		e.overwriteLayer(30, new ArrayList<>(Arrays.asList(image(210, 120, 20, Color.GREEN, "x"), image(240, 150, 20, Color.GREEN, "y"))), true);
		waitColor(215, 125, Color.GREEN);
		waitColor(245, 155, Color.GREEN);
		stays(245, 125, background());
		waitColor(275, 125, Color.RED);
		e.removeLayer(30);
	}

	@Test
	public void manyChunksFileEachImageAndOperationOnce() {
		// 8 x 6 = 48 images with the same id; the count shows none are merged or listed twice.
		Layer l = new Layer(false, false, false);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 6; y++) {
				l.addImage(image(x * 80 + 5, y * 80 + 5, 10, Color.MAGENTA, "m"));
			}
		}
		GraphicOperation rect = new GraphicOperation(GraphicOperation.Type_Viereck, new Location(330, 330), new Dimension(40, 40), Color.BLUE);
		l.addGraphicOperation(rect);
		assertEquals(48, l.getImages(0, 0, 640, 480).size());
		assertEquals(Arrays.asList(rect), l.getGraphicOperations(0, 0, 640, 480));
	}

	@Test
	public void chunksAddedWhileOtherThreadsClearAndAdd() throws InterruptedException {
		ChunkManager cm = new Layer(false, false, false).getChunkManager();
		// The threads store their exception here, because an exception on another thread does not
		// fail the test.
		Throwable[] failed = new Throwable[1];
		Thread clearing = new Thread(() -> {
			for (int i = 0; i < 20000; i++) {
				cm.clear(true, true);
			}
		});
		Thread adding = new Thread(() -> {
			for (int x = 1; x < 2000; x++) {
				cm.getChunk(new Location(x * 100, 100));
			}
		});
		for (Thread t : new Thread[] { clearing, adding }) {
			t.setUncaughtExceptionHandler((th, ex) -> failed[0] = ex);
			t.start();
		}
		// The test thread adds chunks too, so three threads touch the manager while clearing runs.
		for (int x = 1; x < 2000 && clearing.isAlive(); x++) {
			cm.getChunk(new Location(x * 100, 0));
		}
		clearing.join();
		adding.join();
		assertNull(failed[0]);
	}

	@Test
	public void textAndRectanglesOnMovableAndImmovableLayers() {
		e.addLayer(false, false, false, 40);
		e.addLayer(false, true, false, 41);
		e.write("Hello", 20, 280, new Font("Dialog", Font.PLAIN, 18), 40, Color.RED);
		e.drawVierEck_notMoving(new Location(100, 260), 40, 40, 40, Color.BLUE);
		e.addGraphicOperation(new GraphicOperation(GraphicOperation.Type_FullViereck, new Location(160, 260), new Dimension(40, 40), Color.GREEN), 40);
		e.addGraphicOperation(new GraphicOperation(GraphicOperation.Type_FullViereck, new Location(220, 260), new Dimension(40, 40), Color.ORANGE), 41);
		waitColor(180, 280, Color.GREEN);
		waitColor(100, 280, Color.BLUE);
		// The blue rectangle is only an outline: its left edge at x 100 is blue, its centre at 120
		// is not.
		assertEquals(background(), at(120, 280));
		waitFor("red text", () -> count(20, 262, 60, 20, Color.RED) > 20);
		// an immovable layer's operations sit where its images would
		waitColor(255, 295, Color.ORANGE);
		assertEquals(background(), at(215, 235));
		e.removeLayer(40);
		e.removeLayer(41);
		waitColor(180, 280, background());
	}

	@Test
	public void sortedLayerDrawsInKeyOrder() {
		e.addLayer(true, false, false, 50);
		int[] keys = { 50, 10, 60 };
		Color[] colors = { Color.RED, Color.BLUE, Color.GREEN };
		for (int i = 0; i < 3; i++) {
			Image I = image(20, 350, 20, colors[i], "k" + keys[i]);
			// The sort key is the y of the position hitbox: 50, 10 and 60.
			I.setPositionHitbox(new Hitbox(0, keys[i], 0, 0));
			e.addImage(I, 50);
			if (i == 1) {
				// Key 10 is added after key 50, yet red must stay on top, so the higher key is
				// drawn over the lower one.
				stays(25, 355, Color.RED);
			}
		}
		stays(25, 355, Color.GREEN);
		e.removeLayer(50);
	}

	@Test
	public void shadowFromTheFirstLight() {
		e.addLayer(false, false, false, 60);
		SpriteSheet sheet = new SpriteSheet(filled(40, 40, Color.RED));
		e.addImage(new Image(new Location(400, 200), new Dimension(40, 40), "s", sheet, SpriteSheet.createShadowSpriteSheet(sheet)), 60);
		waitColor(420, 220, Color.RED);
		// the first light's yaw 198 gives negative extents, so the shadow reaches up and left
		waitFor("shadow up and left of the image", () -> !at(372, 172).equals(background()));
		int lights = e.getLights().size();
		e.addLight(new Light(30, 0));
		assertEquals(lights + 1, e.getLights().size());
		e.removeLayer(60);
	}

	@Test
	public void spriteSheetsAndImageTools() {
		BufferedImage two = filled(64, 32, Color.RED);
		two.createGraphics().drawImage(filled(32, 32, Color.BLUE), 32, 0, null);
		// Cutting the 64 x 32 image into 32 x 32 tiles gives two sprites, the second blue.
		SpriteSheet sheet = new SpriteSheet(two, new Dimension(32, 32));
		assertEquals(2, sheet.getSpriteAmount());
		assertEquals(Color.BLUE.getRGB(), sheet.getSprite(1).getImage().getRGB(5, 5));
		assertEquals(4, new SpriteSheet("/Engine/Mouse/Mouse.png", new Dimension(8, 8)).getSpriteAmount());

		// The sprites are 2 x 2 while the image is 1 x 1; pixel (0, 0) is read from the current
		// state.
		Image I = new Image(new Location(0, 0), new Dimension(1, 1), "", new SpriteSheet(filled(2, 2, Color.RED), filled(2, 2, Color.BLUE)), null);
		I.setSpriteState(1);
		assertEquals(Color.BLUE.getRGB(), I.getImage().getRGB(0, 0));

		assertSame(Image.readImage("/Engine/Mouse/Mouse.png", false), Image.readImage("/Engine/Mouse/Mouse.png", false));
		// With false the same cached image comes back; with true each call gives a new one.
		assertNotSame(Image.readImage("/Engine/Mouse/Mouse.png", true), Image.readImage("/Engine/Mouse/Mouse.png", true));
		// Turned by 180 degrees, the blue half moves to the left.
		assertEquals(Color.BLUE.getRGB(), Image.rotate(two, 180).getRGB(5, 5));
		// Scaling 64 x 32 down to 16 x 8 keeps red in the left half, where (2, 4) lies.
		BufferedImage small = Image.scale(two, 16, 8);
		assertEquals(16, small.getWidth());
		assertEquals(Color.RED.getRGB(), small.getRGB(2, 4));
		assertEquals(0, Image.createEmptyImage(3, 3).getRGB(1, 1));
		// (40, 5) was blue before clear and is 0 afterwards.
		assertEquals(0, Image.clear(two).getRGB(40, 5));
	}
}
