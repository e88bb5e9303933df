package uk.co.teldabex.ascertain.gdl.jobs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import uk.co.teldabex.ascertain.gdl.jobs.actions.RunnableAction;

import unnamed.Action;
import unnamed.ActionTreeNode;
import unnamed.AscertainJobId;
import unnamed.AscertainLogIOException;
import unnamed.ErrorCodes;
import unnamed.ExtendedInternalJob;
import unnamed.GDLProperties;
import unnamed.JobAbandonedException;
import unnamed.JobActionException;
import unnamed.JobInitialisationException;
import unnamed.JobLogFile;
import unnamed.LogInitialiser;
import unnamed.Logger;
import unnamed.NodeStatus;

/**
 * Abstract class to encapsulate a job consisting of a tree of actions to perform. The job is scheduled
 * according to the action tree and loggings are written to a log file.
 * 
 * Note: a job run by execute ends when its end node is reached, or, when persistent, when it is aborted.
 */
public abstract class ActionJob extends ExtendedInternalJob {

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
	private static Logger logger = LogInitialiser.getLogger(ActionJob.class.getName());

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
	 * The id of the run that execute was given.
	 */
	private AscertainJobId ascertainJobId;

	/**
	 * Subclasses run this first, as GDLJob does through super().
	 */
	public ActionJob() {

		retryTimes = new HashMap<ActionTreeNode, List<Long>>();
		actionFutures = new HashMap<ActionTreeNode, ScheduledFuture<?>>();
		actionRunnables = new HashMap<ActionTreeNode, RunnableAction>();
		actionTreeMap = new HashMap<String, ActionTreeNode>();
		executionSet = new LinkedHashSet<ActionTreeNode>();
		terminatedSet = new HashSet<ActionTreeNode>();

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
		super.abort();
		for (ActionTreeNode node : new ArrayList<ActionTreeNode>(executionSet)) {
			abandonAction(node);
		}
		notifyAll();

	}

	/**
	 * Method to restart an action job when it is sitting idle.
	 */
	public synchronized void awakeJob() {

		// Holds the same instance lock as abort, so an abort and a wake-up on one job are applied
		// one after the other and never interleave.
		if (isDaemon()) {
			setDaemon(false);
			notifyAll();
		}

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
		this.ascertainJobId = ascertainJobId;
		this.jobLogFile = jobLogFile;
		setExecuting(true);
		jobLogFile.writeLine(new Date(), "Job " + ascertainJobId + " started: " + getInstanceDescription());
		try {
			rootNode = initialise();
			readActionTree(rootNode);
			createExecutorService();
			do {
				synchronized (this) {
					terminatedSet.clear();
					executionSet.clear();
					actionFutures.clear();
					actionRunnables.clear();
					retryTimes.clear();
					reStartChildrenAction(rootNode);
					markActionAsTerminal(rootNode);
					addAllChildrenToExecutionSet(rootNode);
				}
				executeActions();
				// a persistent job sits idle (as a daemon) until it is awoken or aborted
				synchronized (this) {
					setDaemon(isPersistent() && isExecuting());
					if (isDaemon()) {
						jobLogFile.writeLine(new Date(), "Job idle");
					}
					while (isDaemon() && isExecuting()) {
						wait();
					}
				}
			} while (isPersistent() && isExecuting());
		} catch (JobInitialisationException e) {
			logger.severe(e.getMessage());
			jobLogFile.writeLine(new Date(), "Job could not be initialised: " + e.getMessage());
			failedActions = true;
		} catch (Exception e) {
			logger.severe("Job " + ascertainJobId + " failed: " + e);
			jobLogFile.writeLine(new Date(), "Job failed: " + e);
			failedActions = true;
		} finally {
			if (executorService != null) {
				closeExecutorService();
			}
			terminate();
		}
		if (!isExecuting()) {
			jobLogFile.writeLine(new Date(), "Job abandoned");
			jobLogFile.closeFile();
			throw new JobAbandonedException(ErrorCodes.JOB_ABANDONED_EXCEPTION_001 + ": job " + ascertainJobId + " was abandoned");
		}
		setExecuting(false);
		jobLogFile.writeLine(new Date(), failedActions ? "Job failed" : "Job complete");
		jobLogFile.closeFile();

	}

	/**
	 * Create the executor service which schedules the actions
	 */
	private synchronized void createExecutorService() {

		// Private and synchronized, so creating and closing the executor can never overlap on one
		// job.
		properties = GDLProperties.getInstance();
		timeoutMillis = properties.getLong("wait.timeout", DEFAULT_WAIT_TIMEOUT);
		shutdownTimeoutMillis = properties.getLong("shutdown.timeout", DEFAULT_SHUTDOWN_TIMEOUT);
		retryAttempts = (int) properties.getLong("retry.attempts", 0);
		retryBackOfftime = properties.getLong("retry.backoff", 0);
		executorService = new ScheduledThreadPoolExecutor((int) properties.getLong("thread.pool.size", DEFAULT_THREAD_POOL_SIZE));
		executorService.setRemoveOnCancelPolicy(true);
		logger.info("Executor of " + executorService.getCorePoolSize() + " threads, " + retryAttempts + " retries");

	}

	/**
	 * Close the executor service which schedules the actions
	 */
	private synchronized void closeExecutorService() {

		executorService.shutdown();
		long deadline = System.currentTimeMillis() + shutdownTimeoutMillis;
		try {
			for (Map.Entry<ActionTreeNode, RunnableAction> entry : new ArrayList<Map.Entry<ActionTreeNode, RunnableAction>>(actionRunnables.entrySet())) {
				// waiting gives up the job lock, so that running actions can end and notify
				while (entry.getValue().isRunning() && System.currentTimeMillis() < deadline) {
					wait(Math.max(1, deadline - System.currentTimeMillis()));
				}
				if (entry.getValue().isRunning()) {
					logger.warning("Action " + entry.getKey().getKey() + " still running at shutdown");
					getJobLogFile().writeLine(new Date(), "Action " + entry.getKey().getKey() + " still running at shutdown");
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		executorService.shutdownNow();
		logger.info("Executor closed");

	}

	/**
	 * Method to mark all child nodes under the given root as complete
	 * 
	 * @param rootNode
	 */
	synchronized void markActionsAsTerminal(ActionTreeNode rootNode) {

		for (ActionTreeNode child : rootNode.getChildren()) {
			if (child.getAction() != null) {
				markActionAsTerminal(child);
				markActionsAsTerminal(child);
			}
		}
		addAllChildrenToExecutionSet(rootNode);

	}

	/**
	 * Method to mark the given step node as complete
	 * 
	 * @param stepNode
	 */
	synchronized void markActionAsTerminal(ActionTreeNode stepNode) {

		removeActionFromExecutionSet(stepNode);
		terminatedSet.add(stepNode);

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
		if (node.getStatus() == NodeStatus.COMPLETE) {
			markActionAsTerminal(node);
			addAllChildrenToExecutionSet(node);
			return;
		}
		List<Long> retries = retryTimes.get(node);
		if (retries == null) {
			retries = new ArrayList<Long>();
			retryTimes.put(node, retries);
		}
		if (retries.size() < retryAttempts) {
			retries.add(System.currentTimeMillis());
			logger.info("Job " + jobId + " retries action " + node.getKey() + ", attempt " + retries.size());
			node.setStatus(NodeStatus.WAITING);
			executeAction(node);
		} else {
			logger.severe("Job " + jobId + ": action " + node.getKey() + " failed");
			failedActions = true;
			markActionAsTerminal(node);
			markActionsAsTerminal(node);
		}

	}

	/**
	 * Method to add all direct children of the given node to the execution set.
	 * 
	 * @param node
	 */
	synchronized void addAllChildrenToExecutionSet(ActionTreeNode node) {

		for (ActionTreeNode child : node.getChildren()) {
			if (!terminatedSet.contains(child) && terminatedSet.containsAll(child.getParents())) {
				executionSet.add(child);
			}
		}

	}

	/**
	 * Method to manage the execution set.
	 */
	private boolean manageExecutionSet() {

		// Unlike addAllChildrenToExecutionSet, this takes no lock itself. Callers that touch
		// executionSet alongside the synchronized methods must hold the job lock to be excluded
		// from them.
		boolean changed = true;
		while (changed) {
			changed = false;
			for (ActionTreeNode node : new ArrayList<ActionTreeNode>(executionSet)) {
				if (node.getAction() == null) {
					// the end node: all its parents are terminal
					return true;
				}
				RunnableAction runnable = actionRunnables.get(node);
				NodeStatus status = node.getStatus();
				if (runnable != null && runnable.isRunning()) {
					continue;
				}
				try {
					if (status == NodeStatus.WAITING && !actionFutures.containsKey(node)) {
						executeAction(node);
						changed = true;
					} else if (status == NodeStatus.COMPLETE || status == NodeStatus.FAILED) {
						processActions(node, ascertainJobId);
						changed = true;
					}
				} catch (Exception e) {
					logger.severe("Cannot run action " + node.getKey() + ": " + e);
					jobLogFile.writeLine(new Date(), "Cannot run action " + node.getKey() + ": " + e);
					node.setStatus(NodeStatus.FAILED);
					changed = true;
				}
			}
		}
		return false;

	}

	/**
	 * Method to abandon running of a particular action.
	 * 
	 * @param stepNode
	 */
	void abandonAction(ActionTreeNode stepNode) {

		// abandonAction, cancelScheduledFuture, removeActionFromExecutionSet and executeAction
		// take no lock of their own. Any exclusion they get comes from their caller.
		stepNode.setStatus(NodeStatus.ABANDONED);
		cancelScheduledFuture(stepNode);
		RunnableAction runnable = actionRunnables.get(stepNode);
		if (runnable != null && !runnable.isRunning()) {
			// it is not running, so its log is closed here
			runnable.tidyUp();
		}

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
		synchronized (this) {
			while (isExecuting()) {
				if (manageExecutionSet()) {
					return !failedActions;
				}
				wait(timeoutMillis);
			}
		}
		return false;

	}

	/**
	 * Method to cancel the scheduled future of an action.
	 * 
	 * @param actionTreeNode
	 */
	void cancelScheduledFuture(ActionTreeNode actionTreeNode) {

		ScheduledFuture<?> future = actionFutures.remove(actionTreeNode);
		if (future != null) {
			// not interrupted: a running action sees that it was stopped and ends itself, and a JMS
			// call is never cut off half way
			future.cancel(false);
		}

	}

	/**
	 * Method to remove the given action tree node from the execution set
	 * 
	 * @param stepNode
	 */
	void removeActionFromExecutionSet(ActionTreeNode stepNode) {

		executionSet.remove(stepNode);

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
		RunnableAction runnable = getRunnableAction(actionTreeNode.getAction());
		runnable.setJob(this);
		actionRunnables.put(actionTreeNode, runnable);
		try {
			runnable.initialise(actionTreeNode);
		} catch (JobActionException e) {
			// initialise has marked the node failed and raised the alarm
			runnable.tidyUp();
			return;
		}
		long delay = retryTimes.get(actionTreeNode) != null ? retryBackOfftime
				: (actionTreeNode.getIndex() - 1) * THREAD_INSTANCE_STAGGER_MILLIS;
		ScheduledFuture<?> future = executorService.schedule(runnable, delay, TimeUnit.MILLISECONDS);
		runnable.setFuture(future);
		actionFutures.put(actionTreeNode, future);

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
		Class<RunnableAction> actionClass = (Class<RunnableAction>) Class.forName(action.getClassName());
		return actionClass.getDeclaredConstructor().newInstance();

	}

	/**
	 * @return the persistent
	 */
	public boolean isPersistent() {

		return persistent;

	}

	/**
	 * @param persistent
	 *            the persistent to set
	 */
	public void setPersistent(boolean persistent) {

		this.persistent = persistent;

	}

	/**
	 * Method to return the action tree node which corresponds to the given code and index
	 * 
	 * @param stepCode
	 * @param actionIndex
	 */
	private ActionTreeNode getActionTreeNode(String stepCode, int actionIndex) {

		// Takes the same (String, int) pair as the public stopAction and startAction overloads.
		return actionTreeMap.get(ActionTreeNode.createKey(stepCode, actionIndex));

	}

	/**
	 * Method to visit a node, add it to the map of actions and then visit any children of the given node
	 * 
	 * @param startRoot
	 */
	void readActionTree(ActionTreeNode startRoot) {

		if (actionTreeMap.put(startRoot.getKey(), startRoot) == null) {
			for (ActionTreeNode child : startRoot.getChildren()) {
				readActionTree(child);
			}
		}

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
		return stopAction(getActionTreeNode(actionCode, actionIndex));
	}

	/**
	 * Method to enable the execution of a previously abandoned action.
	 * 
	 * @param actionCode
	 * @param actionIndex
	 */
	public boolean startAction(String actionCode, int actionIndex) {

		return startAction(getActionTreeNode(actionCode, actionIndex));

	}

	/**
	 * Method to stop an action
	 * 
	 * @param node
	 */
	boolean stopAction(ActionTreeNode node) {

		synchronized (this) {
			if (node == null || !executionSet.contains(node) || node.getStatus() == NodeStatus.ABANDONED) {
				return false;
			}
			abandonAction(node);
			notifyAll();
			return true;
		}

	}

	/**
	 * Method to enable the execution of a previously abandoned action.
	 * 
	 * @param node
	 */
	boolean startAction(ActionTreeNode node) {

		synchronized (this) {
			if (node == null || node.getStatus() != NodeStatus.ABANDONED || !isExecuting()) {
				return false;
			}
			node.setStatus(NodeStatus.WAITING);
			notifyAll();
			return true;
		}

	}

	/**
	 * Method to start all children of the given node
	 * 
	 * @param node
	 */
	void reStartChildrenAction(ActionTreeNode node) {

		for (ActionTreeNode child : node.getChildren()) {
			child.setStatus(NodeStatus.WAITING);
			reStartChildrenAction(child);
		}

	}

	/**
	 * @return the log of the job's run
	 */
	@Override
	public JobLogFile getJobLogFile() {
		return jobLogFile;
	}

}
