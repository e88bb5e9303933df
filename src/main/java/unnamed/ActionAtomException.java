package unnamed;

/**
 * An atom could not be processed.
 */
public class ActionAtomException extends JobActionException {

	private static final long serialVersionUID = 1L;

	public ActionAtomException(String errorCode, String message) {
		super(errorCode, message);
	}
}
