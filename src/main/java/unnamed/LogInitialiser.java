package unnamed;

/**
 * Hands out the project's loggers.
 */
public final class LogInitialiser {

	private LogInitialiser() {
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}
}
