package unnamed;

/**
 * The error codes that the exceptions and alarms carry.
 */
public final class ErrorCodes {

	public static final String GENERAL_ACTION_EXCEPTION_001 = "GAE-001";
	public static final String GENERAL_ACTION_EXCEPTION_002 = "GAE-002";
	public static final String GENERAL_ACTION_EXCEPTION_005 = "GAE-005";
	public static final String JOB_INITIALISATION_EXCEPTION_001 = "JIE-001";
	public static final String JOB_ABANDONED_EXCEPTION_001 = "JAE-001";

	private ErrorCodes() {
	}
}
