/*
 * Checks plain data classes without the window. Data's own ArrayList is run through random
 * operations beside java.util.ArrayList and compared after each one. Hitbox tests cover
 * containment, overlap, clipping, touching sides and distance, and Location and Direction tests
 * cover neighbours, distances, key and name lookups and rotation.
 */
package Data;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Random;

import org.junit.Test;

/** The engine's own list, and geometry and directions. */
public class DataTest {

	@Test
	public void listMatchesJavaUtilArrayList() {
		// Seed 7 gives the same operations on each run, so a failure repeats.
		Random r = new Random(7);
		for (int run = 0; run < 200; run++) {
			ArrayList<Integer> list = new ArrayList<>();
			java.util.ArrayList<Integer> ref = new java.util.ArrayList<>();
			for (int step = 0; step < 40; step++) {
				// The index is drawn only when the list has items, since nextInt(0) throws; an
				// empty list always gets an add.
				int v = r.nextInt(1000), op = r.nextInt(5), i = ref.isEmpty() ? 0 : r.nextInt(ref.size());
				if (op == 0 || ref.isEmpty()) {
					list.add(v);
					ref.add(v);
				} else if (op == 1) {
					list.add(i, v);
					ref.add(i, v);
				} else if (op == 2) {
					// set reports true for an index in range; the check at 350 expects false on an
					// empty list.
					assertTrue(list.set(i, v));
					ref.set(i, v);
				} else if (op == 3) {
					list.remove(i);
					ref.remove(i);
				} else {
					// o is an Integer, so the call is remove(Object) and drops the first equal
					// value, not the item at an index.
					Integer o = ref.get(i);
					list.remove(o);
					ref.remove(o);
				}
				assertEquals(ref.size(), list.size());
				for (int k = 0; k < ref.size(); k++) {
					assertEquals(ref.get(k), list.get(k));
				}
			}
		}
		assertFalse(new ArrayList<Integer>().set(0, 1));
	}

	@Test
	public void hitboxContainsOverlapsAndTouches() {
		Hitbox box = new Hitbox(0, 0, 100, 100);
		// Edges count as inside: the corner (100, 100) is contained, x = 101 is not.
		assertTrue(box.contains(new Location(100, 100)));
		assertFalse(box.contains(new Point(101, 50)));
		assertTrue(box.overlaps(new Hitbox(90, 90, 20, 20)));
		assertTrue(new Hitbox(0, 40, 100, 20).overlaps(new Hitbox(40, 0, 20, 100)));
		assertTrue(new Hitbox(10, 10, 5, 5).overlaps(box));
		assertFalse(box.overlaps(new Hitbox(101, 0, 5, 5)));

		// toString gives x|y|w|h; a box from x 90 to 110 clipped to 0..100 keeps width 10.
		assertEquals("10|10|20|20", box.getOverlayedHitbox(new Hitbox(10, 10, 20, 20)).toString());
		assertEquals("90|10|10|20", box.getOverlayedHitbox(new Hitbox(90, 10, 20, 20)).toString());
		// A box spanning -10..20 on both axes is clipped to 0..20.
		assertEquals("0|0|20|20", box.getOverlayedHitbox(new Hitbox(-10, -10, 30, 30)).toString());

		// a spans x 10..15 and y 0..20.
		Hitbox a = new Hitbox(10, 0, 5, 20);
		assertFalse(a.Hit(new Hitbox(0, 50, 10, 10)));
		assertNull(a.HitDirection(new Hitbox(0, 50, 10, 10)));
		assertFalse(a.Hit(new Hitbox(15, 50, 10, 10)));
		assertTrue(a.Hit(new Hitbox(0, 5, 10, 10)));
		// The other box ends at x = 10, touching a's left side.
		assertEquals(Direction.LEFT, a.HitDirection(new Hitbox(0, 5, 10, 10)));
		assertEquals(Direction.RIGHT, a.HitDirection(new Hitbox(15, 5, 10, 10)));
		assertEquals(Direction.DOWN, a.HitDirection(new Hitbox(12, 20, 10, 10)));
		assertEquals(Direction.UP, a.HitDirection(new Hitbox(0, -10, 11, 10)));
		// A box wholly inside a touches no side, so no direction is given.
		assertNull(a.HitDirection(new Hitbox(12, 5, 2, 2)));

		// 7 matches the sum of the x and y gaps from a's location (10, 0): 3 + 4.
		assertEquals(7, a.distanceTo(13, 4));
		// The same box given by its two corners in the other order counts as a duplicate.
		assertTrue(a.duplicate(new Hitbox(new Location(15, 20), new Location(10, 0))));
	}

	@Test
	public void locationsAndDirections() {
		Location o = new Location(0, 0);
		assertTrue(o.isNextTo(new Location(1, -1)));
		assertFalse(o.isNextTo(new Location(1, 0)));
		// The 3-4-5 triangle gives 5, and distance_stair adds the steps, 3 + 4 = 7.
		assertEquals(5, o.distance_Math(new Location(3, 4)));
		assertEquals(7, o.distance_stair(new Location(3, -4)));
		for (Location n : new Location[] { new Location(5, 1), new Location(-5, 1), new Location(1, 5), new Location(1, -5) }) {
			assertEquals(o.getPrimeDirection(n), Direction.getDirection(o, n));
		}
		assertEquals(Direction.RIGHT, Direction.getDirection(o, new Location(-5, 1)));
		assertEquals(Direction.LEFT, Direction.getDirection(KeyEvent.VK_LEFT));
		assertNull(Direction.getDirection(KeyEvent.VK_A));
		assertEquals(Direction.RIGHT, Direction.getDirection("Rigth"));
		assertEquals(Direction.UP, Direction.DOWN.rotate(180));
		assertNull(Direction.UP.rotate(90));
	}
}
