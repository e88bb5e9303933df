package uk.co.teldabex.ascertain.gdl.jobs;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import uk.co.teldabex.ascertain.gdl.jobs.actions.RunnableAction;

import unnamed.Action;
import unnamed.ActionTreeNode;
import unnamed.AscertainJobId;
import unnamed.AscertainLogIOException;
import unnamed.GDLProperties;
import unnamed.JobAbandonedException;
import unnamed.JobInitialisationException;
import unnamed.JobLogFile;
import unnamed.Logger;

/**
 * Abstract class to encapsulate a job consisting of a tree of actions to perform. The job is scheduled
 * according to the action tree and loggings are written to a log file.
 * 
 * Note: this class was built from unresolved sources, so every member throws an Error.
 */
public abstract class ActionJob {

	private static final long serialVersionUID = 1L;


	/**
	 * ScheduledThreadPoolExecutor holds to its core pool size, so if this value is used as that
	 * size, at most three actions run at once and the rest wait in its queue.
	 */
	private static final int DEFAULT_THREAD_POOL_SIZE = 3;

	/**
	 * Read as milliseconds, 10 * 1000 is 10,000, or ten seconds.
	 */
	private static final long DEFAULT_WAIT_TIMEOUT = 10 * 1000;

	/**
	 * Read as milliseconds, 30 * 1000 is 30,000, or thirty seconds, which is three times the wait
	 * timeout.
	 */
	private static final long DEFAULT_SHUTDOWN_TIMEOUT = 30 * 1000;

	private static final int THREAD_INSTANCE_STAGGER_MILLIS = 503;

	// define logging
	private static Logger logger;

	// define log file object
	protected JobLogFile jobLogFile;

	// define the executor service for scheduling actions
	private ScheduledThreadPoolExecutor executorService;

	/**
	 * Static, so every job loaded by the same class loader shares one properties value, and
	 * assigning it from one job changes it for all of them.
	 */
	private static GDLProperties properties;

	/**
	 * False until setPersistent is called.
	 */
	private boolean persistent;

	/**
	 * Holds one list of Long values per tree node. Map.get on a node that has no entry yields
	 * null, not an empty list.
	 */
	private Map<ActionTreeNode, List<Long>> retryTimes;

	/**
	 * A ScheduledFuture lets a queued action be cancelled before it starts. For an action that is
	 * already running, cancel interrupts it only when asked to.
	 */
	private Map<ActionTreeNode, ScheduledFuture<?>> actionFutures;

	private Map<ActionTreeNode, RunnableAction> actionRunnables;

	/**
	 * Keyed by String, unlike the node-keyed maps above. Two nodes put under one key cannot both
	 * be held, because the later put replaces the earlier.
	 */
	private Map<String, ActionTreeNode> actionTreeMap;

	/**
	 * A Set keeps one entry per node, so adding a node that is already present leaves the set
	 * unchanged. Node equality decides what counts as the same node.
	 */
	private Set<ActionTreeNode> executionSet;

	private ActionTreeNode rootNode;

	/**
	 * Starts false. It is package-private, so code in this package can set it directly.
	 */
	boolean failedActions = false;

	/**
	 * Zero until assigned.
	 */
	long timeoutMillis;

	/**
	 * Zero until assigned.
	 */
	long shutdownTimeoutMillis;

	/**
	 * Static and boxed, so it is shared by every job instance and is null until assigned. Unboxing
	 * it before then throws NullPointerException.
	 */
	private static Integer retryAttempts;

	/**
	 * Same sharing and null rule as retryAttempts.
	 */
	private static Long retryBackOfftime;

	/**
	 * Kept apart from executionSet, so a node stays in both unless code removes it from one.
	 */
	private Set<ActionTreeNode> terminatedSet;

	/**
	 * Subclasses run this first, as GDLJob does through super().
	 */
	public ActionJob() {

		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.GDLProperties cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.operations cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionAlarmManager cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionTreeNode cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionTreeNode cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tExtendedInternalJob cannot be resolved to a type\n\tDescribable cannot be resolved to a type\n\tConfigurable cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tLogInitialiser cannot be resolved\n\tJobLogFile cannot be resolved to a type\n\tGDLProperties cannot be resolved to a type\n\tGDLProperties cannot be resolved\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tGDLProperties cannot be resolved to a type\n\tGDLProperties cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tThe method abort() of type ActionJob must override or implement a supertype method\n\tExtendedInternalJob cannot be resolved to a type\n\tAscertainJobId cannot be resolved to a type\n\tJobLogFile cannot be resolved to a type\n\tJobAbandonedException cannot be resolved to a type\n\tAscertainLogIOException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tJobLogFile cannot be resolved to a type\n\tQueueOperationsMonitor cannot be resolved\n\tActionTreeNode cannot be resolved to a type\n\tThe method initialise() from the type ActionJob refers to the missing type ActionTreeNode\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tAlarmManager cannot be resolved\n\tJobActionException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tAlarmManager cannot be resolved\n\tLogger cannot be resolved to a type\n\tAlarmManager cannot be resolved\n\tErrorCodes cannot be resolved to a variable\n\tThe method isDaemon() is undefined for the type ActionJob\n\tLogger cannot be resolved to a type\n\tGDLProperties cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tGDLProperties cannot be resolved\n\tLogger cannot be resolved to a type\n\tGDLProperties cannot be resolved\n\tLogger cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tThe method getJobLogFile() is undefined for the type ActionJob\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tAction cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Abstract method to initialise the action tree(s) and any additional requirements for the concrete
	 * implementation to operate.
	 * 
	 * Note: implemented as an abstract method to allow for clean control over the initialisation code for
	 * implementing classes.
	 * 
	 * throws JobInitialisationException when there is a problem initialising all necessary components for the
	 * job to execute
	 * 
	 * @return ActionTreeNode root node with full tree configured
	 * 
	 */
	protected abstract ActionTreeNode initialise() throws JobInitialisationException;

	/**
	 * Abstract method to terminate the action job and all of its services.
	 * 
	 * Note: implemented as an abstract method to allow for clean control over the termination of services
	 */
	protected abstract void terminate();

	/**
	 * Method to abort an action job.
	 */
	public synchronized void abort() {

		// Synchronized on the job instance, so abort cannot run while another thread is inside
		// awakeJob or any other synchronized method of the same job.
		throw new Error("Unresolved compilation problems: \n\tThe method abort() of type ActionJob must override or implement a supertype method\n\tExtendedInternalJob cannot be resolved to a type\n");

	}

	/**
	 * Method to restart an action job when it is sitting idle.
	 */
	public synchronized void awakeJob() {

		// Holds the same instance lock as abort, so an abort and a wake-up on one job are applied
		// one after the other and never interleave.
		throw new Error("Unresolved compilation problem: \n");

	}

	/**
	 * Method to execute the job.
	 * 
	 * @param ascertainJobId
	 * @param jobLogFile
	 * @throws AscertainLogIOException
	 * @throws JobAbandonedException
	 * 
	 */
	public void execute(AscertainJobId ascertainJobId, JobLogFile jobLogFile) throws JobAbandonedException,
			AscertainLogIOException {

		// Not synchronized, so execute does not hold the job lock for the whole run. abort and
		// awakeJob from other threads can still enter while it runs.
		throw new Error("Unresolved compilation problems: \n\tAscertainJobId cannot be resolved to a type\n\tJobLogFile cannot be resolved to a type\n\tJobAbandonedException cannot be resolved to a type\n\tAscertainLogIOException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tJobLogFile cannot be resolved to a type\n\tQueueOperationsMonitor cannot be resolved\n\tActionTreeNode cannot be resolved to a type\n\tThe method initialise() from the type ActionJob refers to the missing type ActionTreeNode\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tAlarmManager cannot be resolved\n\tJobActionException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tAlarmManager cannot be resolved\n\tLogger cannot be resolved to a type\n\tAlarmManager cannot be resolved\n\tErrorCodes cannot be resolved to a variable\n\tThe method isDaemon() is undefined for the type ActionJob\n\tLogger cannot be resolved to a type\n");

	}

	/**
	 * Create the executor service which schedules the actions
	 */
	private synchronized void createExecutorService() {

		// Private and synchronized, so creating and closing the executor can never overlap on one
		// job.
		throw new Error("Unresolved compilation problems: \n\tGDLProperties cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tGDLProperties cannot be resolved\n\tLogger cannot be resolved to a type\n\tGDLProperties cannot be resolved\n\tLogger cannot be resolved to a type\n");

	}

	/**
	 * Close the executor service which schedules the actions
	 */
	private synchronized void closeExecutorService() {

		throw new Error("Unresolved compilation problems: \n\tLogger cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tThe method getJobLogFile() is undefined for the type ActionJob\n");

	}

	/**
	 * Method to mark all child nodes under the given root as complete
	 * 
	 * @param rootNode
	 */
	synchronized void markActionsAsTerminal(ActionTreeNode rootNode) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to mark the given step node as complete
	 * 
	 * @param stepNode
	 */
	synchronized void markActionAsTerminal(ActionTreeNode stepNode) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to process executed actions
	 * 
	 * @param node
	 * @param jobId
	 * @throws Exception
	 */
	synchronized void processActions(ActionTreeNode node, AscertainJobId jobId) throws Exception {

		// Declared to throw Exception, so callers must catch or declare every checked exception.
		// It holds the instance lock while it runs.
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to add all direct children of the given node to the execution set.
	 * 
	 * @param node
	 */
	synchronized void addAllChildrenToExecutionSet(ActionTreeNode node) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to manage the execution set.
	 */
	private boolean manageExecutionSet() {

		// Unlike addAllChildrenToExecutionSet, this takes no lock itself. Callers that touch
		// executionSet alongside the synchronized methods must hold the job lock to be excluded
		// from them.
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to abandon running of a particular action.
	 * 
	 * @param stepNode
	 */
	void abandonAction(ActionTreeNode stepNode) {

		// abandonAction, cancelScheduledFuture, removeActionFromExecutionSet and executeAction
		// take no lock of their own. Any exclusion they get comes from their caller.
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to execute the action steps and perform the tasks of the job.
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	private boolean executeActions() throws Exception {

		// The suppression covers the whole method, so a deprecated call added anywhere in it also
		// goes unreported.
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to cancel the scheduled future of an action.
	 * 
	 * @param actionTreeNode
	 */
	void cancelScheduledFuture(ActionTreeNode actionTreeNode) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to remove the given action tree node from the execution set
	 * 
	 * @param stepNode
	 */
	void removeActionFromExecutionSet(ActionTreeNode stepNode) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to execute an action on the action tree.
	 * 
	 * @param actionTreeNode
	 * @throws Exception
	 * 
	 */
	@SuppressWarnings("unchecked")
	void executeAction(ActionTreeNode actionTreeNode) throws Exception {

		// The unchecked suppression covers every unchecked conversion in the method, not only one.
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to return the runnable associated with a particular action class.
	 * 
	 * @param action
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	RunnableAction getRunnableAction(Action action) throws Exception {

		// Same whole-method scope for the unchecked suppression as executeAction.
		throw new Error("Unresolved compilation problem: \n\tAction cannot be resolved to a type\n");

	}

	/**
	 * @return the persistent
	 */
	public boolean isPersistent() {

		throw new Error("Unresolved compilation problem: \n");

	}

	/**
	 * @param persistent
	 *            the persistent to set
	 */
	public void setPersistent(boolean persistent) {

		throw new Error("Unresolved compilation problem: \n");

	}

	/**
	 * Method to return the action tree node which corresponds to the given code and index
	 * 
	 * @param stepCode
	 * @param retryAttempt
	 */
	private ActionTreeNode getActionTreeNode(String stepCode, int retryAttempt) {

		// Takes the same (String, int) pair as the public stopAction and startAction overloads.
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to visit a node, add it to the map of actions and then visit any children of the given node
	 * 
	 * @param startRoot
	 */
	void readActionTree(ActionTreeNode startRoot) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to stop an action.
	 * 
	 * @param actionCode
	 * @param actionIndex
	 */
	public boolean stopAction(String actionCode, int actionIndex) {

		// These public overloads let callers outside the package address an action by code and
		// index. The node-taking overloads below are package-private.
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");
	}

	/**
	 * Method to enable the execution of a previously abandoned action.
	 * 
	 * @param actionCode
	 * @param actionIndex
	 */
	public boolean startAction(String actionCode, int actionIndex) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to stop an action
	 * 
	 * @param node
	 */
	boolean stopAction(ActionTreeNode node) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to enable the execution of a previously abandoned action.
	 * 
	 * @param node
	 */
	boolean startAction(ActionTreeNode node) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

	/**
	 * Method to start all children of the given node
	 * 
	 * @param node
	 */
	void reStartChildrenAction(ActionTreeNode node) {

		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");

	}

}
