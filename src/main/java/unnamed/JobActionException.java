package unnamed;

/**
 * A failure of a job or of one of its actions, carrying its error code from ErrorCodes.
 */
public class JobActionException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public JobActionException(String errorCode, String message) {
		super(errorCode + ": " + message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
