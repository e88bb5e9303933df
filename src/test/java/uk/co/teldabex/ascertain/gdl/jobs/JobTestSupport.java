package uk.co.teldabex.ascertain.gdl.jobs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AscertainJobId;
import unnamed.JobLogFile;

/**
 * Settings, definitions and job runs for the tests: each test gets a home folder of its own, named by
 * gdl.properties, with its definitions and logs in it.
 */
public class JobTestSupport {

	static final String ACTIONS = "uk.co.teldabex.ascertain.gdl.jobs.actions.";

	final File home;

	final List<Throwable> failures = new ArrayList<Throwable>();

	JobTestSupport(String... settings) throws IOException {
		home = Files.createTempDirectory("gdl").toFile();
		StringBuilder properties = new StringBuilder("definitions.directory=" + new File(home, "definitions") + "\ngdl.home=" + home + "\n");
		for (String setting : settings) {
			properties.append(setting).append('\n');
		}
		File file = new File(home, "gdl.properties");
		Files.writeString(file.toPath(), properties);
		System.setProperty("gdl.properties", file.getPath());
	}

	/**
	 * Writes a definition of one version holding the given actions.
	 */
	void define(String type, String name, String actions) throws IOException {
		File file = new File(home, "definitions/" + type + "/" + name + ".xml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "<etlConfiguration name=\"" + name + "\" id=\"1\"><version name=\"1\" id=\"1\">"
				+ actions.replace("class=\"", "class=\"" + ACTIONS) + "</version></etlConfiguration>");
	}

	static GDLJob job(String... parameters) {
		GDLJob job = new GDLJob();
		for (int index = 0; index < parameters.length; index += 2) {
			job.getParameters().put(parameters[index], parameters[index + 1]);
		}
		return job;
	}

	static JobLogFile jobLog(GDLJob job) throws Exception {
		return new JobLogFile(new AscertainJobId(), job.getDefinitionName());
	}

	/**
	 * Runs execute on a thread of its own, as a scheduler does; what it throws is kept in failures.
	 */
	Thread start(GDLJob job, JobLogFile jobLogFile) {
		Thread thread = new Thread(() -> {
			try {
				job.execute(new AscertainJobId(), jobLogFile);
			} catch (Throwable e) {
				failures.add(e);
			}
		});
		thread.start();
		return thread;
	}

	static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
		}
	}

	static String read(File file) throws IOException {
		return file.exists() ? Files.readString(file.toPath()) : "";
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	File actionLog(JobLogFile jobLogFile, String code, int index) {
		return new File(home, "logs/actions/" + jobLogFile.getName() + "/" + code + "_" + index + ".log");
	}
}
