package unnamed;

import java.io.Serializable;

/**
 * A unit of data that an action passes on to others over a queue.
 */
public class Atom implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Batch batch;

	public Atom(Batch batch) {
		this.batch = batch;
	}

	public Batch getBatch() {
		return batch;
	}

	@Override
	public String toString() {
		return "Atom[" + batch + "]";
	}
}
