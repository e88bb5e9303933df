/*
 * Tests that GDLJob instances, built by JobTestSupport.job from alternating flag and value
 * strings, initialise into the expected action tree and job metadata. The constructor points the
 * gdl.properties system property at a test resource before each test, because JUnit creates a new
 * instance for each one. The version helper adds the "tree" definition to the given flags,
 * initialises the job and checks that the job and its tree agree on the version. The keys helper
 * reduces nodes to their keys so that child and parent order can be checked as lists.
 */
package uk.co.teldabex.ascertain.gdl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import unnamed.ActionTreeNode;
import unnamed.AscertainConfigFileType;
import unnamed.ErrorCodes;
import unnamed.JobInitialisationException;

/*******************************************************************************
 *
 * Job initialisation tests
 *
 ******************************************************************************/
public class GDLJobJUnit {
	public GDLJobJUnit() {
		System.setProperty("gdl.properties", "src/test/resources/gdl.properties");
	}

	/**
	 * Declares the checked ParseException, so a parse failure during the test fails it with an
	 * error instead of needing a catch here.
	 */
	@Test
	public void testInitialiseReturnsActionTreeNode() throws ParseException {
		GDLJob job = JobTestSupport.job(GDLJob._DEFINITION_FLAG, "tree");
		ActionTreeNode root;
		try {
			root = job.initialise();
		} catch (JobInitialisationException e) {
			// Wrapping the checked exception keeps its cause in the failure, since this method
			// declares only ParseException.
			throw new AssertionError(e);
		}
		// List equality makes the order of the children part of the check.
		assertEquals(Arrays.asList("UNZIP_1", "SOLO_1"), keys(root.getChildren()));
		ActionTreeNode unzip = root.getChildren().iterator().next();
		assertEquals(Arrays.asList("PACK_1", "PACK_2"), keys(unzip.getChildren()));
		// The end node's parents are the leaves PACK_1, PACK_2 and SOLO_1, so every branch joins
		// there.
		ActionTreeNode end = job.getActionTree().getEndNode();
		assertEquals(Arrays.asList("PACK_1", "PACK_2", "SOLO_1"), keys(end.getParents()));
		assertTrue(end.getChildren().isEmpty());
		assertEquals("tree", job.getDefinitionName());
		assertEquals("17", job.getDefinitionId());
		assertEquals("3", job.getVersionName());
		assertEquals("32", job.getVersionId());
		assertEquals(AscertainConfigFileType.GDL, job.getConfigType());
		assertEquals("gdl/tree", job.getConfigId());
		assertFalse(job.isService());
		assertFalse(job.isPersistent());
	}

	/**
	 * The version run is the one named, else the one of the execution type, else the last one.
	 */
	@Test
	public void testVersionRule() throws Exception {
		assertEquals("1", version(GDLJob._DEFINITION_VERSION_FLAG, "1", GDLJob._EXECUTION_TYPE_FLAG, "LIVE"));
		assertEquals("2", version(GDLJob._EXECUTION_TYPE_FLAG, "LIVE"));
		// "NOWHERE" matches no execution type, so the last version, 3, is chosen.
		assertEquals("3", version(GDLJob._EXECUTION_TYPE_FLAG, "NOWHERE"));
	}

	@Test
	public void testUnknownDefinitionOrVersionFailsInitialisation() {
		for (String[] parameters : new String[][] { { GDLJob._DEFINITION_FLAG, "nothing" },
				{ GDLJob._DEFINITION_FLAG, "tree", GDLJob._DEFINITION_VERSION_FLAG, "9" } }) {
			try {
				JobTestSupport.job(parameters).initialise();
				fail("initialised " + Arrays.toString(parameters));
			} catch (JobInitialisationException e) {
				// The last parameter is the unknown value, "nothing" or "9", so the message must
				// name what was not found.
				assertTrue(e.getMessage(), e.getMessage().contains(parameters[parameters.length - 1]));
				assertEquals(ErrorCodes.JOB_INITIALISATION_EXCEPTION_001, e.getErrorCode());
			}
		}
	}

	private static String version(String... parameters) throws Exception {
		// copyOf adds two empty slots at the end, which are then filled so the definition pair
		// follows the caller's flags.
		String[] all = Arrays.copyOf(parameters, parameters.length + 2);
		all[parameters.length] = GDLJob._DEFINITION_FLAG;
		all[parameters.length + 1] = "tree";
		GDLJob job = JobTestSupport.job(all);
		job.initialise();
		assertEquals(job.getVersionName(), job.getActionTree().getActiveVersionName());
		return job.getVersionName();
	}

	/**
	 * Keys keep the collection's iteration order.
	 */
	private static List<String> keys(Collection<ActionTreeNode> nodes) {
		List<String> keys = new ArrayList<String>();
		for (ActionTreeNode node : nodes) {
			keys.add(node.getKey());
		}
		return keys;
	}
}
