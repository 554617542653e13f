/*
 * Pairs a method name with the argument array of a call that Engine_2 queues and later invokes by
 * reflection.
 */
package Engine;

public class Assignment {
	private String bezeichnung;
	private Object[] objs;

	public Assignment(String bezeichnung, Object... objects) {
		this.bezeichnung = bezeichnung;
		this.objs = objects;
	}

	public String getBezeichnung() {
		return this.bezeichnung;
	}

	public Object[] getObjects() {
		return this.objs;
	}
}
