/*
 * Most public drawing and layer methods do not act at once: each queues the name of a protected
 * method ending in P, with its arguments, and a java.util.Timer thread drains that queue in order.
 * The timer invokes each queued method by reflection on the static engine instance, then repaints
 * the Window on every tick. WorkingState coordinates the caller and timer threads. P methods that
 * take a layer id skip it unless the Window has that layer, except addLayerP, which adds only
 * missing ids. The input manager, mouse and chunk size are static and are replaced by each new
 * instance.
 */
package Engine;

import Data.Animation.AnimationManager;
import Data.Components.ComponetManager;
import Data.Components.Mouse;
import Data.Events.InputManager;
import Data.Image.Image;
import Data.Light;
import Data.Location;

import Engine.Layer.GraphicOperation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Engine_2 {
	/**
	 * Seeded with one light by the constructor; Window.drawShadow reads entry 0, and addLight
	 * appends directly without the queue.
	 */
	private ArrayList<Light> lights = new ArrayList<>();

	private Window window;

	/**
	 * Holds the newest instance; the timer invokes queued methods on this field, not on the
	 * instance that queued them.
	 */
	private static Engine_2 engine;

	/**
	 * Both parameters are ignored; returns the most recently constructed engine, or null before
	 * any exists.
	 */
	public static Engine_2 getEngine(Object parent, Class<?>... owner) {
		return engine;
	}

	private static InputManager InputM;

	public static InputManager getInputManager() {
		return InputM;
	}

	private static Dimension CHUNKSIZE;

	public static Dimension getChunkSize() {
		return CHUNKSIZE;
	}

	/**
	 * Read once when the timer is scheduled: the default 500 gives a period of 1000 / 500 = 2 ms,
	 * and setFps afterwards changes only what getFps returns.
	 */
	private int fps = 500;
	private AnimationManager AnimM;

	private ComponetManager ComponentM;

	/**
	 * Set to true after the timer drains the queue and by update(), and reset to false after every
	 * repaint the timer requests.
	 */
	private boolean changed = false;

	/**
	 * Pending calls in arrival order; the timer reads index 0 and removes it only after its invoke
	 * returned.
	 */
	private Data.ArrayList<Assignment> MethodsInvoked = new Data.ArrayList<>();

	/**
	 * 0 means idle, 2 means calls wait in the queue, and 1 means the timer thread is draining it.
	 */
	private Integer WorkingState = 0;

	private static Mouse mouse;

	public static Mouse getMouse() {
		return mouse;
	}

	/**
	 * The window is built before the managers that take it, and the timer starts last, so its
	 * first tick finds every field set.
	 */
	public Engine_2(int Width, int heigth, Dimension ChunkSize) {
		engine = this;
		CHUNKSIZE = ChunkSize;
		lights.add(new Light(45, 198));
		this.window = new Window(Width, heigth, this);
		this.ComponentM = new ComponetManager();
		this.AnimM = new AnimationManager();
		InputM = new InputManager(this.window);
		mouse = new Mouse(this.window);
		startFrameRefresh();
	}

	// Queues a call that the refresh timer later invokes by reflection;
	// waits while the timer is working through the queue.
	private void addMethodsInvoked(String Name, Object... objects) {
		// Only an explicit null array gets here; it is still queued, and ToClass stops the program
		// when the timer reaches it.
		if (objects == null) {
			System.out.println("stop");
		}
		// While the timer holds state 1, the caller blocks on that boxed value, the same cached
		// Integer object the timer notifies before resetting the state to 0.
		if (this.WorkingState == 1) {
			synchronized (this.WorkingState) {
				try {
					this.WorkingState.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		MethodsInvoked.add(new Assignment(Name, objects));
		// Marks the queue as pending so the next tick drains it.
		this.WorkingState = 2;
	}

	private void startFrameRefresh() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// Ticks with nothing queued go straight to the repaint.
				if (WorkingState == 2) {
					WorkingState = 1;
					while (MethodsInvoked.size() > 0) {
						Assignment assignment = MethodsInvoked.get(0);
						if (assignment == null) {
							System.out.println(MethodsInvoked.size() + "|" + assignment);
						}
						try {
							// Lookup uses the exact runtime class of each argument, so write(...)
							// finds writeP(String, Integer, Integer, Font, Integer, Color); an
							// argument of a subclass type, or a P method declared only on a
							// superclass of the engine's runtime class, is not found and the
							// program exits.
							engine.getClass()
									.getDeclaredMethod(assignment.getBezeichnung(),
											ToClass(assignment.getObjects()))
									.invoke(engine, assignment.getObjects());
							MethodsInvoked.remove(0);
						} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
								| NoSuchMethodException | SecurityException e) {
							e.printStackTrace();
							System.exit(0);
						}
					}
					// Wakes one caller blocked in addMethodsInvoked, which then appends and sets
					// the state back to 2 for the next tick.
					synchronized (WorkingState) {
						WorkingState.notify();
						WorkingState = 0;
					}
					engine.changed = true;
				}

				// Runs on every tick, queued work or not; Window.paint draws only after this call.
				window.repaint();
				engine.changed = false;
			}

			// Every element must be non-null because its getClass() is taken; an empty array, as
			// from clear(), yields no parameter types and finds clearP().
			private Class<?>[] ToClass(Object[] obj) {
				if (obj == null) {
					System.out.println("Error");
					System.exit(0);
				}
				Class<?>[] ObjC = new Class<?>[obj.length];
				for (int i = 0; i < obj.length; i++) {
					ObjC[i] = obj[i].getClass();
				}
				return ObjC;
			}
		};

		// Runs every 1000/fps milliseconds, starting after one period
		timer.schedule(task, 1000 / fps, 1000 / fps);
	}

	public void addImage(Image I, Integer layer) {
		addMethodsInvoked("addImageP", I, layer);
	}

	/**
	 * Calls run in queue order, so an addLayer queued earlier has already created the layer;
	 * otherwise the image is dropped without notice.
	 */
	protected void addImageP(Image I, Integer layer) {
		if (window.hasLayer(layer)) {
			window.addImage(I, layer);
		}
	}

	public void write(String text, Integer x, Integer y, Font f, Integer layer, Color c) {
		addMethodsInvoked("writeP", text, x, y, f, layer, c);
	}

	protected void writeP(String text, Integer x, Integer y, Font f, Integer layer, Color c) {
		if (window.hasLayer(layer)) {
			window.addGraphicOperation(new GraphicOperation(GraphicOperation.Type_Text, new Location(x, y), null, text, f, c), layer);
		}
	}
	
	public void drawVierEck_notMoving(Location loc, Integer width, Integer heigth, Integer layer, Color c) {
		addMethodsInvoked("drawVierEck_notMovingP", loc, width, heigth, layer, c);
	}
	
	protected void drawVierEck_notMovingP(Location loc, Integer width, Integer heigth, Integer layer, Color c) {
		if (window.hasLayer(layer)) {
			window.addGraphicOperation(new GraphicOperation(GraphicOperation.Type_Viereck, loc, new Dimension(width, heigth), c), layer);
		}
	}

	public void addGraphicOperation(GraphicOperation gO, Integer layer) {
		addMethodsInvoked("addGraphicOperationP", gO, layer);
	}

	protected void addGraphicOperationP(GraphicOperation gO, Integer layer) {
		if (window.hasLayer(layer)) {
			window.addGraphicOperation(gO, layer);
		}
	}

	public void move(Integer x, Integer y, Integer... layer) {
		// The Integer[] of ids is queued as one argument, and its class Integer[] matches the
		// varargs parameter of moveP.
		addMethodsInvoked("moveP", x, y, layer);
	}

	protected void moveP(Integer x, Integer y, Integer... layer) {
		for (Integer l : layer) {
			if (window.hasLayer(l)) {
				// Offsets are negated: move(5, 0, 1) shifts layer 1 by -5 on x.
				window.moveLayer(-x, -y, l);
			}
		}
	}

	public void overwriteLayer(Integer layer, ArrayList<Image> Images, Boolean idUsed) {
		// The list must be exactly java.util.ArrayList for the reflective lookup to match the
		// parameter type.
		addMethodsInvoked("overwriteLayerP", layer, Images, idUsed);
	}

	protected void overwriteLayerP(Integer layer, ArrayList<Image> Images, Boolean idUsed) {
		if (window.hasLayer(layer)) {
			window.overwriteLayer(layer, Images, idUsed);
		}
	}

	public void removeLayer(Integer layer) {
		addMethodsInvoked("removeLayerP", layer);
	}

	protected void removeLayerP(Integer layer) {
		if (window.hasLayer(layer)) {
			window.removeLayer(layer);
		}
	}

	public void addLayer(Boolean sorted, Boolean immovable, Boolean disabled, Integer... id) {
		addMethodsInvoked("addLayerP", sorted, immovable, disabled, id);
	}

	protected void addLayerP(Boolean sorted, Boolean immovable, Boolean disabled, Integer... id) {
		// Ids that already have a layer are skipped, so repeating addLayer keeps the existing
		// layer and its content.
		for (int i : id) {
			if (!this.window.hasLayer(i)) {
				window.addLayer(i, sorted, immovable, disabled);
			}
		}
	}

	/**
	 * Asks the window directly instead of queuing, so it does not see layers whose addLayer call
	 * still waits in the queue.
	 */
	public boolean hasLayer(Integer layer) {
		return this.window.hasLayer(layer);
	}

	public void setLayerOffset(Integer layer, Location location) {
		addMethodsInvoked("setLayerOffsetP", layer, location);
	}

	protected void setLayerOffsetP(Integer layer, Location location) {
		if (this.window.hasLayer(layer)) {
			this.window.setLayerOffset(layer, location);
		}
	}

	public void clearLayer(Integer layer) {
		addMethodsInvoked("clearLayerP", layer);
	}

	protected void clearLayerP(Integer layer) {
		if (this.window.hasLayer(layer)) {
			this.window.clearLeyer(layer);
		}
	}

	public void enableLayer(Integer layer) {
		addMethodsInvoked("enableLayerP", layer);
	}

	protected void enableLayerP(Integer layer) {
		if (this.window.hasLayer(layer)) {
			// The two nulls leave sorted and immovable as they are; only the disabled flag
			// changes.
			this.window.changeLayerState(layer, null, null, false);
		}
	}

	public void disableLayer(Integer layer) {
		addMethodsInvoked("disableLayerP", layer);
	}

	protected void disableLayerP(Integer layer) {
		if (this.window.hasLayer(layer)) {
			this.window.changeLayerState(layer, null, null, true);
		}
	}

	/**
	 * The queued call resolves to the Image, String or GraphicOperation overload by the runtime
	 * class of o; any other type cannot be found.
	 */
	public void removeImage(Integer layer, Object o) {
		addMethodsInvoked("removeImageP", layer, o);
	}

	protected void removeImageP(Integer layer, Image o) {
		if (this.window.hasLayer(layer)) {
			this.window.removeImage(layer, o);
		}
	}

	protected void removeImageP(Integer layer, String o) {
		if (this.window.hasLayer(layer)) {
			this.window.removeImage(layer, o);
		}
	}

	protected void removeImageP(Integer layer, GraphicOperation o) {
		if (this.window.hasLayer(layer)) {
			this.window.removeImage(layer, o);
		}
	}

	public void update() {
		this.changed = true;
	}

	public int getFps() {
		return fps;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getWidth() {
		return window.getWidth();
	}

	public int getHeight() {
		return window.getHeight();
	}

	public void updateImage(Integer layer, Image I, Location oldLocation) {
		addMethodsInvoked("updateImageP", layer, I, oldLocation);
	}

	protected void updateImageP(Integer layer, Image I, Location oldLocation) {
		if (this.window.hasLayer(layer)) {
			this.window.updateImage(layer, I, oldLocation);
		}
	}

	public void addLight(Light light) {
		this.lights.add(light);
	}

	public ArrayList<Light> getLights() {
		return this.lights;
	}

	public void clear() {
		addMethodsInvoked("clearP");
	}

	protected void clearP() {
		// Drops every layer, so later layer calls are skipped until addLayer runs again.
		this.window.clear();
	}

	public void setTitle(String title) {
		// Applied at once on the caller's thread rather than queued.
		this.window.setTitle(title);
	}
}
