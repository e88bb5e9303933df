/*
 * Runs the definition daily, whose UNZIP action unpacks files from the in folder into out and
 * moves the packed files to done, with NEXT as its child. The tests check the order and status of
 * both actions in the job log, the files the unpacking leaves, the failures that skip the child
 * and fail the job, and how a parameter string is parsed.
 */
package uk.co.teldabex.ascertain.gdl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

import uk.co.teldabex.ascertain.gdl.jobs.actions.UncompressBatchAction;
import uk.co.teldabex.ascertain.gdl.jobs.log.ActionLogFile;
import unnamed.ActionConfigurationException;
import unnamed.JobLogFile;

/**
 * Runs of GDL jobs from execute to their logs, with UncompressAction as their first action.
 */
public class GDLJobRunJUnit {

	private JobTestSupport support;

	private File in;

	@Before
	public void setUp() throws Exception {
		support = new JobTestSupport();
		in = new File(support.home, "in");
		// The in folder is not created here, so each test decides whether it exists.
		String directories = " -input_directory " + in + " -output_data_directory " + new File(support.home, "out")
				+ " -unloaded_directory " + new File(support.home, "done");
		// NEXT is nested in UNZIP, so it runs only after UNZIP ends.
		support.define("gdl", "daily", "<action code=\"UNZIP\" class=\"UncompressAction\" description=\"Unpack\" parameters=\""
				+ directories + "\"><action code=\"NEXT\" class=\"UncompressBatchAction\"/></action>");
	}

	private JobLogFile run() throws Exception {
		GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "daily");
		JobLogFile jobLogFile = JobTestSupport.jobLog(job);
		job.execute(new unnamed.AscertainJobId(), jobLogFile);
		assertFalse(job.isExecuting());
		return jobLogFile;
	}

	@Test
	public void testExecuteRunsChildAfterParentAndWritesLogs() throws Exception {
		in.mkdirs();
		JobLogFile jobLogFile = run();

		String jobLog = JobTestSupport.read(jobLogFile.getLogFile());
		// UNZIP is logged by its description, Unpack, while NEXT, which has none, is logged by its
		// code, as getDescription falls back.
		int parent = jobLog.indexOf(ActionLogFile.STATUS_CLASS_BLUE + " Unpack " + ActionLogFile.logBrowserURL + jobLogFile.getName() + "/UNZIP_1.log");
		int child = jobLog.indexOf(ActionLogFile.STATUS_CLASS_BLUE + " NEXT " + ActionLogFile.logBrowserURL + jobLogFile.getName() + "/NEXT_1.log");
		// parent > 0 also proves that the line was found, since indexOf gives -1 otherwise.
		assertTrue(jobLog, parent > 0 && child > parent);
		assertTrue(jobLog, jobLog.trim().endsWith("Job complete"));
		String parentLog = JobTestSupport.read(support.actionLog(jobLogFile, "UNZIP", 1));
		// Skips the 24 characters that a yyyy-MM-dd HH:mm:ss.SSS stamp and its space take.
		assertTrue(parentLog, parentLog.substring(24).startsWith("Action: Unpack"));
		assertTrue(parentLog, parentLog.contains("-input_directory " + in));
		assertTrue(parentLog, parentLog.trim().endsWith("Action execution complete"));
		assertTrue(JobTestSupport.read(support.actionLog(jobLogFile, "NEXT", 1)).trim().endsWith("Action execution complete"));
	}

	@Test
	public void testUncompressActionUnpacksGzAndZip() throws Exception {
		in.mkdirs();
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(in, "calls_20261218_1.gz")))) {
			out.write("gzipped".getBytes());
		}
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(in, "sms_20261218_2.zip")))) {
			out.putNextEntry(new ZipEntry("sms_20261218_2.txt"));
			out.write("zipped".getBytes());
		}
		run();

		// The gzip output drops .gz from its name, while the zip output takes its entry's name.
		assertEquals("gzipped", Files.readString(new File(support.home, "out/calls_20261218_1").toPath()));
		assertEquals("zipped", Files.readString(new File(support.home, "out/sms_20261218_2.txt").toPath()));
		assertTrue(new File(support.home, "done/calls_20261218_1.gz").exists());
		assertTrue(new File(support.home, "done/sms_20261218_2.zip").exists());
		assertEquals(0, in.list().length);
	}

	/**
	 * A badly named file and a missing input directory each fail the action with its code and an alarm,
	 * skip its child and fail the job.
	 */
	@Test
	public void testUncompressActionFailures() throws Exception {
		// Both cases share one setup. The first case puts a file with no dataset type in its name
		// into an existing folder; the second deletes that file and the folder.
		String[] codes = { "GAE-005: Failed to extract a valid dataset type: calls.gz", "GAE-001: Input directory " + in + " does not exist" };
		for (String code : codes) {
			if (code.startsWith("GAE-005")) {
				in.mkdirs();
				Files.writeString(new File(in, "calls.gz").toPath(), "x");
			} else {
				Files.delete(new File(in, "calls.gz").toPath());
				Files.delete(in.toPath());
			}
			GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "daily");
			JobLogFile jobLogFile = JobTestSupport.jobLog(job);
			job.execute(new unnamed.AscertainJobId(), jobLogFile);

			assertTrue(job.failedActions);
			String jobLog = JobTestSupport.read(jobLogFile.getLogFile());
			assertTrue(jobLog, jobLog.contains(ActionLogFile.STATUS_CLASS_RED + " Unpack"));
			// No NEXT entry means the child was skipped once its parent failed.
			assertFalse(jobLog, jobLog.contains(" NEXT "));
			assertTrue(jobLog, jobLog.trim().endsWith("Job failed"));
			String actionLog = JobTestSupport.read(support.actionLog(jobLogFile, "UNZIP", 1));
			assertTrue(actionLog, actionLog.contains("ALARM 1 raised by Unpack: unnamed.") && actionLog.contains(code));
		}
	}

	/**
	 * Parameters are -name value pairs; a name without a value is kept with an empty one, and a value
	 * without a name is refused.
	 */
	@Test
	public void testAddParametersFromString() throws Exception {
		UncompressBatchAction action = new UncompressBatchAction();
		// Extra spaces are ignored, and -flag is followed directly by another name, so its value
		// is empty.
		action.addParameters("  -a 1 -flag   -b two ");
		assertEquals("1", action.getParameter("-a"));
		assertEquals("", action.getParameter("-flag"));
		assertEquals("two", action.getParameter("-b"));
		assertEquals(3, action.getParameters().size());
		try {
			// stray follows -c 3 with no name of its own, so the string is refused with a message
			// naming it.
			action.addParameters("-c 3 stray");
			fail("a value without a name was taken");
		} catch (ActionConfigurationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("stray"));
		}
	}
}
