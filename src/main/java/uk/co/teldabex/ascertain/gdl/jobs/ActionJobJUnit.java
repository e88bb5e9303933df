package uk.co.teldabex.ascertain.gdl.jobs;

import unnamed.Test;

/**
 * JUnit test(s) for the action job abstract class
 */
public class ActionJobJUnit {

	/**
	 * JUnit creates a fresh instance through this public no-argument constructor for each test
	 * method, so fields set in one test do not carry into the next.
	 */
	public ActionJobJUnit() {

		throw new Error("Unresolved compilation problems: \n\tThe import org.junit cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionTreeNode cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tAscertainBaseTestCase cannot be resolved to a type\n\tTest cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tThe method getInstanceDescription() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getDefinitionName() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getVersionName() of type new ActionJob(){} must override or implement a supertype method\n\tThe method isService() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getDefinitionId() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getVersionId() of type new ActionJob(){} must override or implement a supertype method\n\tThe method setExecuting(boolean) is undefined for the type ActionJob\n\torg.junit cannot be resolved\n\tThe method isExecuting() is undefined for the type ActionJob\n");

	}

	/**
	 * The runner picks this up only while it stays public, void and without parameters.
	 */
	@Test
	public void testAbortUpdatesJobExecutionStatus() {

		throw new Error("Unresolved compilation problems: \n\tTest cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tThe method getInstanceDescription() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getDefinitionName() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getVersionName() of type new ActionJob(){} must override or implement a supertype method\n\tThe method isService() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getDefinitionId() of type new ActionJob(){} must override or implement a supertype method\n\tThe method getVersionId() of type new ActionJob(){} must override or implement a supertype method\n\tThe method setExecuting(boolean) is undefined for the type ActionJob\n\torg.junit cannot be resolved\n\tThe method isExecuting() is undefined for the type ActionJob\n");

	}

}
