package Engine;

import static org.junit.Assert.fail;

import Data.Image.Image;
import Data.Image.SpriteSheet;
import Data.Location;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the one engine of the test JVM (640 x 480, chunks 100 x 100), read back from the
 * screen and driven by a Robot as a person would.
 */
public class Screen {
	/**
	 * Built once per JVM and shared by every test class, so each test removes the layers it adds.
	 */
	public static final Engine_2 ENGINE = new Engine_2(640, 480, new Dimension(100, 100));
	public static final Robot ROBOT = robot();

	private static Robot robot() {
		try {
			Robot r = new Robot();
			// Waits 20 ms after each Robot event.
			r.setAutoDelay(20);
			return r;
		} catch (AWTException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Frame frame() {
		// Relies on the engine's window being the first frame.
		return Frame.getFrames()[0];
	}

	/** Where layer position (x, y) lies on the screen. */
	public static Point onScreen(int x, int y) {
		Point p = frame().getLocationOnScreen();
		// 8 and 31 are the frame's border and title bar; EngineTest sees them as a size of 648 x
		// 511.
		return new Point(p.x + x + 8, p.y + y + 31);
	}

	/** The colour shown at layer position (x, y). */
	public static Color at(int x, int y) {
		Point p = onScreen(x, y);
		return ROBOT.getPixelColor(p.x, p.y);
	}

	public static Color background() {
		return frame().getBackground();
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		// A 5-second limit; fail throws, which ends the loop.
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			ROBOT.delay(20);
		}
	}

	public static void waitColor(int x, int y, Color c) {
		// The "is" part is read once, before waiting, so it shows the first colour seen, not the
		// last.
		waitFor(c + " at " + x + "," + y + " (is " + at(x, y) + ")", () -> at(x, y).equals(c));
	}

	/** Waits a few frames, then checks that (x, y) still shows c. */
	public static void stays(int x, int y, Color c) {
		ROBOT.delay(200);
		waitColor(x, y, c);
	}

	/** How many pixels of the w x h area at layer position (x, y) show c. */
	public static int count(int x, int y, int w, int h, Color c) {
		Point p = onScreen(x, y);
		// One capture of the whole area, rather than one Robot call per pixel.
		BufferedImage shot = ROBOT.createScreenCapture(new java.awt.Rectangle(p.x, p.y, w, h));
		int n = 0;
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				// An exact RGB match, so anti-aliased edge pixels do not count. Callers therefore
				// use thresholds such as "> 10".
				n += shot.getRGB(i, j) == c.getRGB() ? 1 : 0;
			}
		}
		return n;
	}

	public static BufferedImage filled(int w, int h, Color c) {
		BufferedImage bi = Image.createEmptyImage(w, h);
		java.awt.Graphics2D g = bi.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		return bi;
	}

	public static Image image(int x, int y, int size, Color c, String id) {
		return new Image(new Location(x, y), new Dimension(size, size), id, new SpriteSheet(filled(size, size, c)), null);
	}

	public static void click(int x, int y) {
		Point p = onScreen(x, y);
		ROBOT.mouseMove(p.x, p.y);
		ROBOT.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Lets the events be handled before the caller checks their effect.
		ROBOT.waitForIdle();
	}
}
