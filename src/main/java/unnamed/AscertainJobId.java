package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The id of one run of a job: the time it was made in milliseconds, kept unique within the JVM.
 */
public class AscertainJobId implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final AtomicLong lastId = new AtomicLong();

	private final long id;

	public AscertainJobId() {
		long now = System.currentTimeMillis();
		id = lastId.updateAndGet(last -> Math.max(last + 1, now));
	}

	@Override
	public String toString() {
		return String.valueOf(id);
	}
}
