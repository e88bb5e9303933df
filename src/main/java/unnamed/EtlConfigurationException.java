package unnamed;

/**
 * A GDL definition, or the version asked for, could not be found or read.
 */
public class EtlConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public EtlConfigurationException(String message) {
		super(message);
	}

	public EtlConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
