/*
 * Cycles an image through a list of sprite states, one step each time the elapsed time it has
 * added up reaches the duration. The constructor registers the instance with AnimationManager,
 * whose timer calls tick on active instances. start must run first so lastTime holds a real
 * timestamp. Moving or resizing changes the image's Hitbox and then asks the engine to redraw.
 */
package Data.Animation;

import Data.Events.Action;
import Data.Image.Image;
import Data.Location;

import Engine.Engine_2;

import java.awt.Dimension;

public class Animation {
	protected double lastTime;
	protected double time;
	protected double duration;
	protected Action anim;
	
	protected boolean active = false;
	
	protected Image image;
	protected int id=0;
	protected int layer;
	protected int index=0;
	protected int spriteIDs[];
	
	public Animation(boolean newImage, double duration, int layer, Image image, int ... spriteIDs) {
		this.layer = layer;
		// The id comes from AnimationManager.register, which also adds this instance to the list
		// its timer walks.
		id = AnimationManager.register(this);
		this.duration = duration;
		this.image = image;
		this.spriteIDs = spriteIDs;
		if(newImage) {
			Engine_2.getEngine(this, getClass()).addImage(image,layer);
		}
		Image I = image;
		anim = new Action() {
			@Override
			public void act(Object o, Object...objects) {
				// The index wraps to 0 before it is used, so after the last ID the cycle starts
				// again at the first.
				if(Animation.this.index>=Animation.this.spriteIDs.length) Animation.this.index = 0;
				I.setSpriteState(Animation.this.spriteIDs[Animation.this.index]);
				Animation.this.index++;
			}
		};
	}
	public Animation start() {
		active = true;
		lastTime = System.currentTimeMillis();
		return this;
	}
	public boolean tick() {
		// Wall-clock milliseconds since the previous tick are added up, so a step fires once the
		// total reaches duration.
		time += System.currentTimeMillis()-lastTime;
		lastTime = System.currentTimeMillis();
		if(duration <= time) {
			anim.act(this);
			// Subtracting instead of zeroing carries the overshoot into the next period: time 503
			// with duration 500 leaves 3.
			time-=duration;
			return true;
		}
		return false;
	}
	public void setAction(Action a) {
		anim = a;
	}
	public Location getLocation() {
		return image.Hitbox.getLocation();
	}
	public Dimension getDimension() {
		return image.Hitbox.getDimension();
	}
	public void setLocation(Location location) {
		// The old location is cloned before the move so updateImage receives the position from
		// before the change.
		Location oldLocation = image.Hitbox.getLocation().clone();
		image.Hitbox.setLocation(location); 
		Engine_2.getEngine(this, getClass()).updateImage(layer, image,oldLocation);
	}
	public void setDimension(Dimension dimension) {
		image.Hitbox.setDimension(dimension);
		Engine_2.getEngine(this, getClass()).update();
		Engine_2.getEngine(this, getClass()).updateImage(layer, image, image.Hitbox.getLocation());
	}
	public void setIds(int ... ids) {
		// Resetting index keeps it inside the new, possibly shorter, array.
		index=0;
		spriteIDs = ids;
	}
	public double getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void stop() {
		active = false;
		// A stopped animation always shows sprite state 0.
		image.setSpriteState(0);
	}
	public boolean isActive() {
		return active;
	}
	public void setLocation(int x, int y) {
		Location oldLocation = image.Hitbox.getLocation().clone();
		image.Hitbox.setLocation(x,y); 
		Engine_2.getEngine(this, getClass()).updateImage(layer, image,oldLocation);
	}
	public void setImage(int index) {
		image.setSpriteState(index);
		Engine_2.getEngine(this, getClass()).update();
	}
}
