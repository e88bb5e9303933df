package unnamed;

/**
 * A resource that an action needs is missing or failed.
 */
public class ActionResourceException extends JobActionException {

	private static final long serialVersionUID = 1L;

	public ActionResourceException(String errorCode, String message) {
		super(errorCode, message);
	}
}
