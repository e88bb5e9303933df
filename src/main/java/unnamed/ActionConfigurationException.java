package unnamed;

/**
 * An action is not configured correctly.
 */
public class ActionConfigurationException extends JobActionException {

	private static final long serialVersionUID = 1L;

	public ActionConfigurationException(String errorCode, String message) {
		super(errorCode, message);
	}
}
