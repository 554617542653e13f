package Data.Components;

import Engine.Engine_2;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks every component at the engine frame rate; for 60 fps the period is 1000/60 = 16 ms.
 */
public class ComponetManager {
	private static ArrayList<CComponent> Componets = new ArrayList<CComponent>();
	private static int LastID = 0;
	private static Boolean iteration = false;
	public ComponetManager() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				ComponetManager.iteration=true;
				for(CComponent c:Componets) {
					c.tick();
				}
				synchronized (ComponetManager.class) {
					ComponetManager.class.notifyAll();
					iteration = false;
				}
			}
		};
		// The engine's fps is read once here, so later changes do not alter the period.
		timer.schedule(task, 1000/Engine_2.getEngine(this, getClass()).getFps(), 1000/Engine_2.getEngine(this, getClass()).getFps());
	}
	public static int register(CComponent c) {
		LastID++;
		// Changes to the list wait until a running tick loop finishes and notifies; the lock is the
		// class, as the flag's Boolean object changes with its value.
		if(iteration) {
			synchronized (ComponetManager.class) {
				try {
					ComponetManager.class.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Componets.add(c);
		return LastID;
	}
	public static void remove(CComponent c) {
		if(iteration) {
			synchronized (ComponetManager.class) {
				try {
					ComponetManager.class.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Componets.remove(c);
	}
}
