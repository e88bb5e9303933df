/*
 * Drives GDLJob runs the way a scheduler would and checks the outcome through the job log, the
 * per-action logs and the failures that JobTestSupport collects. Most tests start execute on its
 * own thread, wait for an action log or a job log line to appear, then call abort, stopAction,
 * startAction or awakeJob and join the thread. The last test runs execute directly to see how
 * retries are counted. Each test builds its own JobTestSupport, so its definitions, logs and
 * gdl.properties live in a fresh temporary home.
 */
package uk.co.teldabex.ascertain.gdl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import uk.co.teldabex.ascertain.gdl.jobs.log.ActionLogFile;
import unnamed.Atom;
import unnamed.Batch;
import unnamed.EtlQueueManager;
import unnamed.JobAbandonedException;
import unnamed.JobLogFile;

/**
 * A running job controlled as a scheduler does: abort, stop and start of an action, a service job
 * awoken, and retries of a failing action.
 */
public class JobControlJUnit {

	/**
	 * The job log entry for PACK with the purple status class; the abort and stop tests both look
	 * for it.
	 */
	private static final String PURPLE = ActionLogFile.STATUS_CLASS_PURPLE + " PACK ";

	/**
	 * Entries with the blue status class are counted or ordered below by action code, so a
	 * trailing space follows.
	 */
	private static final String BLUE = ActionLogFile.STATUS_CLASS_BLUE + " ";

	/**
	 * Defines PACK, which waits up to a minute for atoms on its input queue, with NEXT as its child.
	 */
	private String defineWaitingPack(JobTestSupport support) throws Exception {
		// The queue name carries the unique temp home's name, so each test waits on a queue of its
		// own.
		String queue = "WAIT_" + support.home.getName();
		support.define("gdl", "waiting", "<action code=\"PACK\" class=\"CompressBatchAction\" triggerTimeout=\"60000\"><input id=\"files_to_compress\" queue=\""
				+ queue + "\"/><action code=\"NEXT\" class=\"UncompressBatchAction\"/></action>");
		return queue;
	}

	@Test
	public void testAbortStopsRunningActions() throws Exception {
		JobTestSupport support = new JobTestSupport();
		defineWaitingPack(support);
		GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "waiting");
		JobLogFile jobLogFile = JobTestSupport.jobLog(job);
		Thread thread = support.start(job, jobLogFile);
		// PACK's first action log appearing shows PACK is running, so abort lands mid-action and
		// not before it starts.
		JobTestSupport.await(() -> support.actionLog(jobLogFile, "PACK", 1).exists());

		job.abort();
		thread.join(10000);

		assertFalse(thread.isAlive());
		assertFalse(job.isExecuting());
		// execute reports the abort by throwing, which the thread in start keeps in failures.
		assertTrue(support.failures.toString(), support.failures.get(0) instanceof JobAbandonedException);
		String jobLog = JobTestSupport.read(jobLogFile.getLogFile());
		assertTrue(jobLog, jobLog.contains(PURPLE) && jobLog.trim().endsWith("Job abandoned"));
		// No entry for NEXT shows the child never ran after PACK was abandoned.
		assertFalse(jobLog, jobLog.contains(" NEXT "));
	}

	@Test
	public void testStopThenStartActionWithChild() throws Exception {
		JobTestSupport support = new JobTestSupport();
		String queue = defineWaitingPack(support);
		GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "waiting");
		JobLogFile jobLogFile = JobTestSupport.jobLog(job);
		Thread thread = support.start(job, jobLogFile);
		JobTestSupport.await(() -> support.actionLog(jobLogFile, "PACK", 1).exists());

		// An unknown action code is answered with false.
		assertFalse(job.stopAction("NOPE", 1));
		assertTrue(job.stopAction("PACK", 1));
		JobTestSupport.await(() -> JobTestSupport.read(jobLogFile.getLogFile()).contains(PURPLE));
		// Leaves time for NEXT to start, so its missing log shows stopping PACK held back the
		// child.
		Thread.sleep(500);
		assertFalse(support.actionLog(jobLogFile, "NEXT", 1).exists());

		assertTrue(job.startAction("PACK", 1));
		EtlQueueManager queues = new EtlQueueManager();
		// A batch naming gdl.properties lets the restarted PACK proceed instead of waiting for its
		// 60 second trigger timeout.
		queues.sendAtom(queue, new Atom(new Batch(Arrays.asList(new File(support.home, "gdl.properties")))));
		queues.close();
		thread.join(30000);

		assertTrue(support.failures.toString(), support.failures.isEmpty());
		assertFalse(job.failedActions);
		String jobLog = JobTestSupport.read(jobLogFile.getLogFile());
		int stopped = jobLog.indexOf(PURPLE);
		int packed = jobLog.indexOf(BLUE + "PACK ");
		// The order must be stopped, then PACK's blue entry, then NEXT's, with stopped > 0 meaning
		// the purple entry is not at the very start of the log.
		assertTrue(jobLog, stopped > 0 && packed > stopped && jobLog.indexOf(BLUE + "NEXT ") > packed);
		// Once the job has run to its end, PACK can no longer be started.
		assertFalse(job.startAction("PACK", 1));
	}

	@Test
	public void testServiceJobIdlesUntilAwokenAndEndsWhenAborted() throws Exception {
		JobTestSupport support = new JobTestSupport();
		support.define("service", "listener", "<action code=\"ONE\" class=\"UncompressBatchAction\"/>");
		GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "listener", GDLJob._DEFINITION_TYPE_FLAG, "SERVICE");
		JobLogFile jobLogFile = JobTestSupport.jobLog(job);
		assertTrue(job.isService());
		Thread thread = support.start(job, jobLogFile);

		// Waits for the first pass of ONE to finish with the job idle as a daemon.
		JobTestSupport.await(() -> job.isDaemon() && JobTestSupport.count(JobTestSupport.read(jobLogFile.getLogFile()), BLUE + "ONE ") == 1);
		assertTrue(job.isPersistent());
		job.awakeJob();
		JobTestSupport.await(() -> job.isDaemon() && JobTestSupport.count(JobTestSupport.read(jobLogFile.getLogFile()), BLUE + "ONE ") == 2);
		// The thread still alive after two passes shows a service job idles rather than ending.
		assertTrue(thread.isAlive());
		job.abort();
		thread.join(10000);

		assertFalse(thread.isAlive());
		assertTrue(support.failures.toString(), support.failures.get(0) instanceof JobAbandonedException);
	}

	@Test
	public void testFailedActionRetriedThenChildSkipped() throws Exception {
		// With two retries the action runs three times in all: three red UNZIP entries and two
		// "Action started again" lines.
		JobTestSupport support = new JobTestSupport("retry.attempts=2", "retry.backoff=100");
		// The input directory is never created, so every UncompressAction attempt fails.
		support.define("gdl", "retried", "<action code=\"UNZIP\" class=\"UncompressAction\" parameters=\"-input_directory "
				+ new File(support.home, "missing") + "\"><action code=\"NEXT\" class=\"UncompressBatchAction\"/></action>");
		GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "retried");
		JobLogFile jobLogFile = JobTestSupport.jobLog(job);
		// Runs on the test thread, so the test expects execute to return with failedActions set
		// rather than throw.
		job.execute(new unnamed.AscertainJobId(), jobLogFile);

		assertTrue(job.failedActions);
		String jobLog = JobTestSupport.read(jobLogFile.getLogFile());
		assertEquals(jobLog, 3, JobTestSupport.count(jobLog, ActionLogFile.STATUS_CLASS_RED + " UNZIP "));
		assertFalse(jobLog, jobLog.contains(" NEXT "));
		String actionLog = JobTestSupport.read(support.actionLog(jobLogFile, "UNZIP", 1));
		assertEquals(3, JobTestSupport.count(actionLog, "GAE-001: Input directory"));
		assertEquals(2, JobTestSupport.count(actionLog, "Action started again"));
		assertFalse(support.actionLog(jobLogFile, "NEXT", 1).exists());
	}
}
