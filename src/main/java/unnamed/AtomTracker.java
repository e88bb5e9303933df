package unnamed;

/**
 * Counts the atoms an action took from its inputs and passed on to its outputs.
 */
public class AtomTracker {

	private int consumed;

	private int published;

	public synchronized void addConsumed(int count) {
		consumed += count;
	}

	public synchronized void addPublished(int count) {
		published += count;
	}

	public synchronized int getConsumed() {
		return consumed;
	}

	@Override
	public synchronized String toString() {
		return consumed + " atoms consumed, " + published + " atoms published";
	}
}
