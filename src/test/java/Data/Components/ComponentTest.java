/*
 * Drives the shared window through a Robot and checks what reaches the screen, polling pixel
 * colours and counts because drawing is not immediate. The drawing tests each add their own layer
 * (80, 90, 100 or 110) and remove it at the end, so their layers do not collide. The tests cover
 * an animation's state cycle and stop, and a button's click, hover, move, hide and disable. They
 * also cover a text field's drawing and truncation and a text input's focus, typing and editing
 * keys. The last two cover the InputManager's held keys, held buttons and listeners, and a custom
 * cursor sprite.
 */
package Data.Components;

import static Engine.Screen.*;
import static org.junit.Assert.*;

import Data.Animation.Animation;
import Data.Events.InputManager;
import Data.Image.Image;
import Data.Image.Sprite;
import Data.Image.SpriteSheet;
import Data.Location;
import Data.Resource;

import Engine.Engine_2;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import javax.swing.JFrame;

import org.junit.Test;

/** Animation, button, text field, text input, input state and cursor, driven by a Robot. */
public class ComponentTest {
	/**
	 * Every test shares the one engine from Screen, so state left by one test is seen by the next.
	 */
	private final Engine_2 e = ENGINE;

	@Test
	public void animationCyclesItsStatesAndStopShowsStateZero() {
		e.addLayer(false, false, false, 80);
		Image I = new Image(new Location(500, 20), new Dimension(20, 20), "anim", new SpriteSheet(filled(20, 20, Color.RED), filled(20, 20, Color.BLUE), filled(20, 20, Color.GREEN)), null);
		// The animation runs sprite states 1 and 2 on layer 80, so red state 0 must not appear
		// while it runs.
		Animation a = new Animation(true, 100, 80, I, 1, 2).start();
		waitColor(505, 25, Color.BLUE);
		waitColor(505, 25, Color.GREEN);
		// Blue after green shows the cycle wraps from state 2 back to state 1 and skips state 0.
		waitColor(505, 25, Color.BLUE);
		a.stop();
		// stop is expected to show state 0, and stays waits 200 ms so a late animation tick would
		// be caught.
		stays(505, 25, Color.RED);
		a.setLocation(540, 20);
		waitColor(545, 25, Color.RED);
		waitColor(505, 25, background());
		e.removeLayer(80);
	}

	@Test
	public void buttonClickedWhereDrawnHoveredMovedAndHidden() {
		e.addLayer(false, true, false, 90);
		CButton b = new CButton(new Dimension(100, 30), new Location(300, 100), "Go", 90);
		b.setBackgroundColor(Color.LIGHT_GRAY);
		// One-element arrays let the lambdas change the counts.
		int[] clicks = { 0 }, hovers = { 0 };
		b.addActionListener((c, o) -> clicks[0]++);
		b.addHoverAction((c, o) -> hovers[0]++);
		waitColor(305, 105, Color.LIGHT_GRAY);
		// More than ten black pixels inside the 100 x 30 box is taken as the label being drawn.
		waitFor("label in the button", () -> count(300, 100, 100, 30, Color.BLACK) > 10);
		click(350, 115);
		waitFor("one click", () -> clicks[0] == 1);
		// 115 - 31 = 84 lies above the button's top edge at 100, so this click misses it.
		click(350, 115 - 31);
		ROBOT.delay(200);
		assertEquals(1, clicks[0]);
		// the pointer is outside the button now: no hover
		int h = hovers[0];
		ROBOT.delay(200);
		assertEquals(h, hovers[0]);
		Point p = onScreen(350, 115);
		ROBOT.mouseMove(p.x, p.y);
		// More than five further calls while the pointer rests shows hover is reported repeatedly,
		// not once.
		waitFor("hover", () -> hovers[0] > h + 5);

		b.setLocation(new Location(300, 240));
		waitColor(305, 245, Color.LIGHT_GRAY);
		// The old area must also be free of black, so the label moved with the button.
		waitFor("label inside the moved button", () -> count(300, 240, 100, 30, Color.BLACK) > 10 && count(300, 100, 100, 30, Color.BLACK) == 0);

		b.view(false);
		waitColor(305, 245, background());
		waitFor("no label", () -> count(300, 240, 100, 30, Color.BLACK) == 0);
		// A hidden button must not count this click.
		click(350, 255);
		ROBOT.delay(200);
		assertEquals(1, clicks[0]);
		b.view(true);
		// Calling view(true) twice, then view(false) once at 174, checks that the calls do not
		// stack.
		b.view(true);
		waitColor(305, 245, Color.LIGHT_GRAY);
		waitFor("label back", () -> count(300, 240, 100, 30, Color.BLACK) > 10);
		click(350, 255);
		waitFor("a click after view(true)", () -> clicks[0] == 2);
		// A disabled button is still drawn, but the click must not be counted.
		b.enabled = false;
		click(350, 255);
		ROBOT.delay(200);
		assertEquals(2, clicks[0]);
		b.view(false);
		waitFor("no label after one view(false)", () -> count(300, 240, 100, 30, Color.BLACK) == 0);
		b.dispose();
		e.removeLayer(90);
	}

	@Test
	public void textFieldShowsItsTextInItsBox() {
		e.addLayer(false, true, false, 100);
		CTextField f = new CTextField(new Dimension(150, 30), new Location(200, 20), "Field", 100);
		f.setBackgroundColor(Color.WHITE);
		waitColor(202, 22, Color.WHITE);
		waitFor("text in the box", () -> count(200, 20, 150, 30, Color.BLACK) > 10);
		assertEquals(0, count(200, 0, 150, 20, Color.BLACK));
		f.setColor(Color.RED);
		f.setFont(new Font("Dialog", Font.BOLD, 15));
		assertTrue(f.getFont().isBold());
		f.setLocation(new Location(200, 60));
		waitFor("red text in the moved box", () -> count(200, 60, 150, 30, Color.RED) > 10 && count(200, 20, 150, 30, Color.RED) == 0);
		f.setText("a text far too long for a box that is 150 pixels wide");
		assertTrue(f.getText(), f.getText().endsWith("...") && f.getText().length() < 40);
		e.removeLayer(100);
	}

	/**
	 * A negative code means the key is typed with Shift held, and Math.abs gives the key itself;
	 * for example -VK_H types an upper-case H.
	 */
	private static void type(int... keys) {
		for (int k : keys) {
			boolean shift = k < 0;
			if (shift) {
				ROBOT.keyPress(KeyEvent.VK_SHIFT);
			}
			ROBOT.keyPress(Math.abs(k));
			ROBOT.keyRelease(Math.abs(k));
			if (shift) {
				ROBOT.keyRelease(KeyEvent.VK_SHIFT);
			}
		}
	}

	@Test
	public void textInputTakesClicksTypingAndEditingKeys() {
		e.addLayer(false, true, false, 110);
		CTextInput in = new CTextInput(new Dimension(150, 30), new Location(400, 300), "", 110);
		in.setBackgroundColor(Color.WHITE);
		waitColor(402, 302, Color.WHITE);
		// The click lands outside the input, which spans 400..550 by 300..330, so the typed A must
		// not reach it.
		click(100, 470);
		type(KeyEvent.VK_A);
		ROBOT.delay(200);
		assertEquals("", in.getInput());
		click(470, 315);
		type(-KeyEvent.VK_H, KeyEvent.VK_I, KeyEvent.VK_SPACE, -KeyEvent.VK_X);
		waitFor("Hi X", () -> in.getInput().equals("Hi X"));
		// Backspace turns "Hi X" into "Hi ", Left puts the caret before the space, and Delete
		// removes the space, leaving "Hi".
		type(KeyEvent.VK_BACK_SPACE, KeyEvent.VK_LEFT, KeyEvent.VK_DELETE);
		waitFor("Hi", () -> in.getInput().equals("Hi"));
		waitFor("Hi drawn", () -> count(400, 300, 150, 30, Color.BLACK) > 10);

		in.setLocation(new Location(400, 340));
		// The caret is expected 5 pixels right of the box's left edge plus the width of "Hi" in
		// the input's font.
		int caret = 400 + 5 + (int) in.getFont().getStringBounds("Hi", new FontRenderContext(new AffineTransform(), false, true)).getWidth();
		// 45 = 3 x 15, so every pixel of the strip below the moved top edge (340 + 3) must be
		// black.
		waitFor("caret after the text", () -> count(caret, 343, 3, 15, Color.BLACK) == 45);
		e.removeLayer(110);
		// Clicking the same empty spot as at 218 leaves focus away from the input for the
		// following tests.
		click(100, 470);
	}

	@Test
	public void inputStateAndListeners() {
		InputManager im = Engine_2.getInputManager();
		// The slots count key presses, mouse presses, component moves and window deactivations.
		int[] n = { 0, 0, 0, 0 };
		KeyAdapter kl = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent k) {
				n[0]++;
			}
		};
		MouseAdapter ml = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent m) {
				n[1]++;
			}
		};
		ComponentAdapter cl = new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent c) {
				n[2]++;
			}
		};
		WindowAdapter wl = new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent w) {
				n[3]++;
			}
		};
		im.addKeyLister(kl);
		im.addMouseListener(ml);
		im.addComponentListener(cl);
		im.addWindowListener(wl);
		// This click and the press at 275 make the expected two mouse presses.
		click(600, 450);
		ROBOT.keyPress(KeyEvent.VK_A);
		waitFor("A held", () -> im.getKeyDown().contains(KeyEvent.VK_A));
		ROBOT.keyRelease(KeyEvent.VK_A);
		waitFor("no key held", () -> im.getKeyDown().isEmpty());
		Point p = onScreen(100, 100);
		ROBOT.mouseMove(p.x, p.y);
		ROBOT.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		waitFor("button 1 held", () -> im.getMouseButton().contains(MouseEvent.BUTTON1));
		// MousePosition reports layer coordinates, so it matches the 100 given to onScreen.
		assertEquals(100, im.MousePosition().x);
		ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor("no button held", () -> im.getMouseButton().isEmpty());
		JFrame frame = (JFrame) frame();
		// Moving the frame by one pixel raises componentMoved, and the deactivation event is sent
		// straight to the frame.
		frame.setLocation(frame.getX() + 1, frame.getY());
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_DEACTIVATED));
		waitFor("each listener called", () -> n[0] == 1 && n[1] == 2 && n[2] > 0 && n[3] == 1);

		im.removeKeyListener(kl);
		im.removeMouseListener(ml);
		im.removeComponentListener(cl);
		im.removeWindowListener(wl);
		frame.setLocation(frame.getX() - 1, frame.getY());
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_DEACTIVATED));
		click(600, 450);
		type(KeyEvent.VK_A);
		ROBOT.delay(200);
		// After removal, none of the key, mouse or window counts may rise.
		assertTrue(n[0] == 1 && n[1] == 2 && n[3] == 1);
	}

	@Test
	public void mouseCursorSprite() {
		Sprite s = new Sprite(Resource.MOUSE.getImage(), false);
		Engine_2.getMouse().setSprite(s);
		assertSame(s, Engine_2.getMouse().getSprite());
		// Setting the sprite is expected to put a custom cursor on the frame's content pane.
		assertEquals(Cursor.CUSTOM_CURSOR, ((JFrame) frame()).getContentPane().getCursor().getType());
	}
}
