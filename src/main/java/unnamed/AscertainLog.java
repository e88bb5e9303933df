package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A text log under the gdl.home setting, each line prefixed with its date and time. A log that
 * already exists is appended to.
 */
public abstract class AscertainLog {

	public static final String LOG_EXTENSION = ".log";

	private final SimpleDateFormat lineDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	private final String name;

	protected File logFile;

	protected PrintWriter writer;

	protected boolean isNewFile;

	protected boolean closeInProgress;

	/**
	 * @param directory	the folder of the log under gdl.home, such as /logs/jobs
	 * @param name		the path of the log in that folder, without its extension
	 */
	protected AscertainLog(String directory, String name) throws AscertainLogIOException {
		this.name = name;
		logFile = new File(GDLProperties.getInstance().getProperty("gdl.home", ".") + directory, name + LOG_EXTENSION);
		isNewFile = !logFile.exists();
		try {
			logFile.getParentFile().mkdirs();
			writer = new PrintWriter(new FileWriter(logFile, true), true);
		} catch (IOException e) {
			throw new AscertainLogIOException("Cannot open log file " + logFile, e);
		}
	}

	protected void writeHeader() {
	}

	public synchronized void writeLine(Date date, String description) {
		writer.println(lineDateFormat.format(date) + " " + description);
	}

	public synchronized void closeFile() throws AscertainLogIOException {
		closeInProgress = true;
		writer.close();
		if (writer.checkError()) {
			throw new AscertainLogIOException("Cannot write log file " + logFile);
		}
	}

	public File getLogFile() {
		return logFile;
	}

	public String getName() {
		return name;
	}
}
