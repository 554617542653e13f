/*
 * Forwards a JFrame's key, mouse, component and window events to listener lists registered here,
 * and tracks which keys and mouse buttons are held and where the pointer last was. The constructor
 * attaches one anonymous adapter per event kind to the frame. For key and mouse-button events,
 * each adapter updates the held state first and then passes the same event to every registered
 * listener in registration order. Callers poll state through getters that return the live lists
 * and Point rather than copies, so values change as events arrive. Mouse motion only updates the
 * position and has no listener list of its own.
 */
package Data.Events;

import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JFrame;

public class InputManager {
	private ArrayList<KeyListener> KeyListener = new ArrayList<KeyListener>();
	private ArrayList<MouseListener> MouseListener = new ArrayList<MouseListener>();
	private ArrayList<ComponentListener> ComponentListener = new ArrayList<ComponentListener>();
	private ArrayList<WindowListener> WindowListener = new ArrayList<WindowListener>();

	/**
	 * Key codes currently pressed, each at most once: a press adds a code only if it is absent,
	 * and a release removes it.
	 */
	private ArrayList<Integer> keyDown = new ArrayList<Integer>();
	/**
	 * Button numbers from MouseEvent.getButton that are currently held, kept free of duplicates
	 * the same way as keyDown.
	 */
	private ArrayList<Integer> MouseButton = new ArrayList<Integer>();
	/**
	 * One Point is updated in place, so a reference obtained from MousePosition() reflects later
	 * moves.
	 */
	private Point MousePosition = new Point(0, 0);

	/**
	 * Returns the live list, so a caller that modifies it changes the tracked key state.
	 */
	public ArrayList<Integer> getKeyDown() {
		return keyDown;
	}

	public ArrayList<Integer> getMouseButton() {
		return MouseButton;
	}

	public Point MousePosition() {
		return MousePosition;
	}

	public InputManager(JFrame f) {
		f.addMouseMotionListener(new MouseMotionListener() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// Subtracts 8 from x and 32 from y, so an event at (108, 132) is stored as (100,
				// 100); dragging uses the same offset so the position keeps following the pointer
				// while a button is held.
				InputManager.this.MousePosition.setLocation(e.getX() - 8, e.getY() - 32);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				InputManager.this.MousePosition.setLocation(e.getX() - 8, e.getY() - 32);
			}
		});
		f.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Typed events carry no key code; only pressed keys are held.
				for (KeyListener kl : KeyListener) {
					kl.keyTyped(e);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// The Integer cast selects remove(Object), which removes the key code by value;
				// without it remove(int) would treat the code as a list index.
				if (keyDown.contains(e.getKeyCode())) {
					keyDown.remove((Integer) e.getKeyCode());
				}
				for (KeyListener kl : KeyListener) {
					kl.keyReleased(e);
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// The contains check keeps a single entry per key even when key repeat delivers
				// repeated pressed events.
				if (!keyDown.contains(e.getKeyCode())) {
					keyDown.add(e.getKeyCode());
				}
				for (KeyListener kl : KeyListener) {
					kl.keyPressed(e);
				}
			}
		});
		f.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Cast to Integer for the same reason as with key codes: the button number is
				// removed by value, not by index.
				if (MouseButton.contains(e.getButton())) {
					MouseButton.remove((Integer) e.getButton());
				}
				for (MouseListener ml : MouseListener) {
					ml.mouseReleased(e);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				if (!MouseButton.contains(e.getButton())) {
					MouseButton.add(e.getButton());
				}
				for (MouseListener ml : MouseListener) {
					ml.mousePressed(e);
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				for (MouseListener ml : MouseListener) {
					ml.mouseExited(e);
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				for (MouseListener ml : MouseListener) {
					ml.mouseEntered(e);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				for (MouseListener ml : MouseListener) {
					ml.mouseClicked(e);
				}
			}
		});
		// Component and window events are only fanned out to the registered listeners; no state is
		// recorded for them.
		f.addComponentListener(new ComponentListener() {
			@Override
			public void componentShown(ComponentEvent e) {
				for (ComponentListener cl : ComponentListener) {
					cl.componentShown(e);
				}
			}

			@Override
			public void componentResized(ComponentEvent e) {
				for (ComponentListener cl : ComponentListener) {
					cl.componentResized(e);
				}
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				for (ComponentListener cl : ComponentListener) {
					cl.componentMoved(e);
				}
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				for (ComponentListener cl : ComponentListener) {
					cl.componentHidden(e);
				}
			}
		});
		f.addWindowListener(new WindowListener() {

			@Override
			public void windowOpened(WindowEvent e) {
				for (WindowListener wl : WindowListener) {
					wl.windowOpened(e);
				}
			}

			@Override
			public void windowIconified(WindowEvent e) {
				for (WindowListener wl : WindowListener) {
					wl.windowIconified(e);
				}
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				for (WindowListener wl : WindowListener) {
					wl.windowDeiconified(e);
				}
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
				for (WindowListener wl : WindowListener) {
					wl.windowDeactivated(e);
				}
			}

			@Override
			public void windowClosing(WindowEvent e) {
				for (WindowListener wl : WindowListener) {
					wl.windowClosing(e);
				}
			}

			@Override
			public void windowClosed(WindowEvent e) {
				for (WindowListener wl : WindowListener) {
					wl.windowClosed(e);
				}
			}

			@Override
			public void windowActivated(WindowEvent e) {
				for (WindowListener wl : WindowListener) {
					wl.windowActivated(e);
				}
			}

		});
	}

	/**
	 * Listeners are appended, so one added twice receives each event twice; the matching remove
	 * drops only the first occurrence.
	 */
	public void addKeyLister(KeyListener kl) {
		this.KeyListener.add(kl);
	}

	public void addMouseListener(MouseListener ml) {
		this.MouseListener.add(ml);
	}

	public void addComponentListener(ComponentListener cl) {
		this.ComponentListener.add(cl);
	}

	public void addWindowListener(WindowListener wl) {
		this.WindowListener.add(wl);
	}

	public void removeKeyListener(KeyListener kl) {
		this.KeyListener.remove(kl);
	}

	public void removeMouseListener(MouseListener ml) {
		this.MouseListener.remove(ml);
	}

	public void removeComponentListener(ComponentListener cl) {
		this.ComponentListener.remove(cl);
	}

	public void removeWindowListener(WindowListener wl) {
		this.WindowListener.remove(wl);
	}
}
