/*
 * Checks that aborting an action job clears its executing flag. It uses an anonymous subclass
 * whose overrides return null or false, since execute is never called and no action tree is read.
 */
package uk.co.teldabex.ascertain.gdl.jobs;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import unnamed.ActionTreeNode;

/**
 * JUnit test(s) for the action job abstract class
 */
public class ActionJobJUnit {

	public ActionJobJUnit() {


	}

	@Test
	public void testAbortUpdatesJobExecutionStatus() {

		ActionJob job = new ActionJob() {
			@Override
			protected ActionTreeNode initialise() {
				return null;
			}

			@Override
			protected void terminate() {
			}

			@Override
			public String getInstanceDescription() {
				return null;
			}

			@Override
			public String getDefinitionName() {
				return null;
			}

			@Override
			public String getVersionName() {
				return null;
			}

			@Override
			public Boolean isService() {
				return false;
			}

			@Override
			public String getDefinitionId() {
				return null;
			}

			@Override
			public String getVersionId() {
				return null;
			}
		};
		job.setExecuting(true);
		// Because execute never ran, the execution set is empty, so abort abandons no actions
		// before calling the inherited abort and notifyAll.
		job.abort();
		assertFalse(job.isExecuting());

	}

}
