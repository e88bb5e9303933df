package unnamed;

/**
 * The job was abandoned before its actions completed.
 */
public class JobAbandonedException extends Exception {

	private static final long serialVersionUID = 1L;

	public JobAbandonedException(String message) {
		super(message);
	}
}
