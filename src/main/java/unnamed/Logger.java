package unnamed;

/**
 * The project's java.util.logging logger, handed out by LogInitialiser.
 */
public class Logger extends java.util.logging.Logger {

	Logger(String name) {
		super(name, null);
		setParent(java.util.logging.Logger.getLogger(""));
	}
}
