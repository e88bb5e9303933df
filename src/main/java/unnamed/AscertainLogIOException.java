package unnamed;

/**
 * A log file could not be opened or written.
 */
public class AscertainLogIOException extends Exception {

	private static final long serialVersionUID = 1L;

	public AscertainLogIOException(String message) {
		super(message);
	}

	public AscertainLogIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
