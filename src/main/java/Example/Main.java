/*
 * Builds a small demo on Engine_2 with a 640 x 480 window and two layers. Layer 0 holds a red
 * image, a blinking image, a line of text and a rectangle frame, and a key listener scrolls it.
 * Layer 1 holds a text field, a text input and a button whose listener rewrites the field's text.
 * A window listener ends the program on close, and filled makes the solid 60 x 60 sprites both
 * images share.
 */
package Example;

import Data.Animation.Animation;
import Data.Components.CButton;
import Data.Components.CTextField;
import Data.Components.CTextInput;
import Data.Direction;
import Data.Image.Image;
import Data.Image.SpriteSheet;
import Data.Location;

import Engine.Engine_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

/**
 * A short game on the engine: layer 0 moves with the arrow keys, layer 1 holds the UI.
 */
public class Main {
	public static void main(String[] args) {
		Engine_2 engine = new Engine_2(640, 480, new Dimension(100, 100));
		engine.setTitle("Engine_2 example");
		engine.addLayer(false, false, false, 0);
		engine.addLayer(false, true, false, 1);

		// Sprite state 0 is red and state 1 is blue.
		SpriteSheet sheet = new SpriteSheet(filled(Color.RED), filled(Color.BLUE));
		engine.addImage(new Image(new Location(100, 100), new Dimension(60, 60), "red", sheet, null), 0);
		// The blink image is not passed to addImage; the animation gets layer 0 and sprite states
		// 0 and 1, and nothing here keeps it to stop it later.
		new Animation(true, 500, 0, new Image(new Location(200, 100), new Dimension(60, 60), "blink", sheet, null), 0, 1).start();
		engine.write("Arrow keys scroll this layer", 100, 220, new Font("Dialog", Font.PLAIN, 18), 0, Color.BLACK);
		// The 180 x 80 frame from (90, 90) spans x 90..270 and y 90..170, so it surrounds both 60
		// x 60 images at (100, 100) and (200, 100) with a 10 pixel margin.
		engine.drawVierEck_notMoving(new Location(90, 90), 180, 80, 0, Color.BLACK);

		CTextField field = new CTextField(new Dimension(200, 30), new Location(20, 340), "Not clicked yet", 1);
		field.setBackgroundColor(Color.WHITE);
		CButton button = new CButton(new Dimension(120, 30), new Location(20, 400), "Click me", 1);
		button.setBackgroundColor(Color.LIGHT_GRAY);
		button.addActionListener((container, objects) -> field.setText("Clicked"));
		CTextInput input = new CTextInput(new Dimension(200, 30), new Location(300, 400), "", 1);
		input.setBackgroundColor(Color.WHITE);

		Engine_2.getInputManager().addKeyLister(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// getDirection gives null for keys that are not arrows, such as A, so only arrow
				// keys scroll.
				Direction d = Direction.getDirection(e.getKeyCode());
				if (d != null) {
					// The direction's components are negated and multiplied by 10, so each press
					// shifts layer 0 ten pixels against the direction's vector.
					engine.move(-d.getX() * 10, -d.getY() * 10, 0);
				}
			}
		});
		Engine_2.getInputManager().addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	private static BufferedImage filled(Color color) {
		BufferedImage image = Image.createEmptyImage(60, 60);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 60, 60);
		return image;
	}
}
