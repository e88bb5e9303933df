/*
 * Tests the batch actions end to end. Each test writes a one-action definition with one input
 * queue and one output queue, puts Batch atoms on the input, runs the job, then reads the output
 * queue and the action log. The run helper also asserts that no action failed and that the job log
 * shows ACT with the blue status, so every test starts from a completed action.
 */
package uk.co.teldabex.ascertain.gdl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uk.co.teldabex.ascertain.gdl.jobs.log.ActionLogFile;
import unnamed.AscertainJobId;
import unnamed.Atom;
import unnamed.Batch;
import unnamed.BatchStatus;
import unnamed.EtlQueueManager;
import unnamed.JobLogFile;

/**
 * The batch actions in jobs, taking Batch atoms from their input queues and publishing to their outputs.
 */
public class BatchActionsJUnit {

	private JobTestSupport support;

	private EtlQueueManager queues;

	private String input;

	private String output;

	@Before
	public void setUp() throws Exception {
		support = new JobTestSupport();
		queues = new EtlQueueManager();
		// The queue names take the home folder's name, so tests whose home folders differ never
		// share queues on the JVM-wide connection.
		input = "IN_" + support.home.getName();
		output = "OUT_" + support.home.getName();
	}

	@After
	public void tearDown() {
		// Closes only this test's session; the shared connection stays open.
		queues.close();
	}

	private JobLogFile run(String actionClass, long triggerTimeout, Batch... batches) throws Exception {
		// The input id files_to_compress is the key under which the action finds its atoms.
		support.define("gdl", "batches", "<action code=\"ACT\" class=\"" + actionClass + "\" triggerTimeout=\"" + triggerTimeout
				+ "\"><input id=\"files_to_compress\" queue=\"" + input + "\"/><output queue=\"" + output + "\"/></action>");
		// The atoms are queued before the job runs, so the action finds them waiting within its
		// trigger timeout.
		for (Batch batch : batches) {
			queues.sendAtom(input, new Atom(batch));
		}
		GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "batches");
		JobLogFile jobLogFile = JobTestSupport.jobLog(job);
		job.execute(new AscertainJobId(), jobLogFile);
		assertFalse(job.failedActions);
		assertTrue(JobTestSupport.read(jobLogFile.getLogFile()).contains(ActionLogFile.STATUS_CLASS_BLUE + " ACT "));
		return jobLogFile;
	}

	private List<File> files(String... names) throws Exception {
		List<File> files = new ArrayList<File>();
		for (String name : names) {
			File file = new File(support.home, name);
			// Each file holds its own name as text, so the compress test can check the gunzipped
			// content against the name.
			Files.writeString(file.toPath(), name);
			files.add(file);
		}
		return files;
	}

	@Test
	public void testCompressBatchActionCompressesBatchesAndPublishesThem() throws Exception {
		run("CompressBatchAction", 10000, new Batch(files("a1", "a2")), new Batch(files("b1")));

		List<Atom> published = queues.receiveAtoms(output);
		assertEquals(2, published.size());
		for (Atom atom : published) {
			assertEquals(BatchStatus.COMPRESSED, atom.getBatch().getStatus());
			for (File file : atom.getBatch().getFiles()) {
				assertTrue(file.getName(), file.getName().endsWith(".gz"));
				assertFalse(new File(file.getPath().replace(".gz", "")).exists());
				try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
					assertEquals(file.getName().replace(".gz", ""), new String(in.readAllBytes()));
				}
			}
		}
		// Every input atom was consumed, so the input queue is now empty.
		assertTrue(queues.receiveAtoms(input).isEmpty());
	}

	@Test
	public void testMissingBatchFileFailsItsAtomAlone() throws Exception {
		Batch missing = new Batch(Arrays.asList(new File(support.home, "missing")));
		// A batch naming a file that does not exist comes before a good one: only the good batch
		// reaches the output, and the bad one raises a GAE-005 alarm.
		JobLogFile jobLogFile = run("CompressBatchAction", 10000, missing, new Batch(files("c1")));

		List<Atom> published = queues.receiveAtoms(output);
		assertEquals(1, published.size());
		assertEquals(new File(support.home, "c1.gz"), published.get(0).getBatch().getFiles().get(0));
		String actionLog = JobTestSupport.read(support.actionLog(jobLogFile, "ACT", 1));
		assertTrue(actionLog, actionLog.contains("ALARM 1 raised by ACT: unnamed.ActionAtomException: GAE-005: Cannot compress"));
		assertTrue(actionLog, actionLog.contains("(GAE-005)"));
	}

	@Test
	public void testNoAtomsBeforeTriggerTimeoutEndsTheActionDoingNothing() throws Exception {
		// With no batches and a 300 millisecond timeout, the action waits, finds nothing and stops
		// without performing.
		JobLogFile jobLogFile = run("CompressBatchAction", 300);

		String actionLog = JobTestSupport.read(support.actionLog(jobLogFile, "ACT", 1));
		assertTrue(actionLog, actionLog.contains("before the trigger timeout: nothing done"));
		assertFalse(actionLog, actionLog.contains("Performing"));
	}

	@Test
	public void testUncompressBatchActionTakesBatchesAndPublishesNothing() throws Exception {
		JobLogFile jobLogFile = run("UncompressBatchAction", 10000, new Batch(files("d1")));

		assertTrue(queues.receiveAtoms(output).isEmpty());
		assertTrue(queues.receiveAtoms(input).isEmpty());
		String actionLog = JobTestSupport.read(support.actionLog(jobLogFile, "ACT", 1));
		assertTrue(actionLog, actionLog.contains("1 atoms consumed, 0 atoms published"));
	}
}
