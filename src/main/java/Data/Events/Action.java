package Data.Events;

/**
 * Action Interface 
 */
public interface Action {
	/**
	 * Should execute the implemented action with the given object<p>
	 * 
	 * <b>How To use Action Implementation / Example:</b><p>
	 * {@code
	 * public void setMin(Object container, Object... objects) {
	 * 		if(container instanceof Slider) {
	 *			Slider s = (Slider)container;
	 *			s.setMinValue((float)objects[0]);
	 *		}
	 * }
	 * public class PlayAction implements Action {
			public void act(Object container, Object... objects) {
				((Menu_1)container).actionPlay();
			}
		}
	 * }
	 * @param objects the meant object should be in objects[0]
	 */
	public abstract void act(Object container, Object... objects);
}
