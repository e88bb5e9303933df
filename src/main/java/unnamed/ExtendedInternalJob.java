package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The scheduler's side of a job: its parameters, its executing and daemon (sitting idle) state, its
 * description and log, and what the scheduler asks to describe it.
 */
public abstract class ExtendedInternalJob implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> parameters = new HashMap<String, String>();

	private volatile boolean executing;

	private volatile boolean daemon;

	private String description;

	public void abort() {
		setExecuting(false);
	}

	public boolean isExecuting() {
		return executing;
	}

	public void setExecuting(boolean executing) {
		this.executing = executing;
	}

	public boolean isDaemon() {
		return daemon;
	}

	public void setDaemon(boolean daemon) {
		this.daemon = daemon;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public abstract JobLogFile getJobLogFile();

	public abstract String getInstanceDescription();

	public abstract String getDefinitionName();

	public abstract String getDefinitionId();

	public abstract String getVersionName();

	public abstract String getVersionId();

	public abstract Boolean isService();
}
