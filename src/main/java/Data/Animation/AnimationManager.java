/*
 * Keeps a static list of animations and, once an instance is constructed, ticks every active one
 * on a 1 ms timer. If any tick fired a step during a pass, the engine updates once for that pass.
 * register hands out increasing IDs starting at 1.
 */
package Data.Animation;

import Engine.Engine_2;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AnimationManager {
	private static ArrayList<Animation> Anims = new ArrayList<Animation>();
	private static int LastID=0;
	public static Boolean animating = false;
	public AnimationManager() {
		System.out.println("new AnimationManager");
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				AnimationManager.animating = true;
				boolean hasRun = false;
				for(int i = 0; i < Anims.size(); i++) {
					Animation anim = Anims.get(i);
					if(anim.isActive()) {
						if(anim.tick()) {
							hasRun=true;
						}
					}
				}
				if(hasRun) Engine_2.getEngine(this, getClass()).update();
				// Waiting threads are notified on the Boolean object before the flag is reset.
				synchronized (AnimationManager.animating) {
					AnimationManager.animating.notify();
					AnimationManager.animating = false;
				}
			}
		};
		timer.schedule(task, 1, 1);
	}
	public static int register(Animation anim) {
		LastID++;
		Anims.add(anim);
		return LastID;
	}
	public static void remove(Animation anim) {
		Anims.remove(anim);
	}
}
