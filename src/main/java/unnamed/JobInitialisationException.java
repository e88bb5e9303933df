package unnamed;

/**
 * A job could not be initialised.
 */
public class JobInitialisationException extends JobActionException {

	private static final long serialVersionUID = 1L;

	public JobInitialisationException(String errorCode, String message) {
		super(errorCode, message);
	}
}
