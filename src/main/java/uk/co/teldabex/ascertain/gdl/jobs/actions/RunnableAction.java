package uk.co.teldabex.ascertain.gdl.jobs.actions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import javax.jms.JMSException;
import javax.naming.NamingException;

import uk.co.teldabex.ascertain.gdl.jobs.ActionJob;
import uk.co.teldabex.ascertain.gdl.jobs.log.ActionLogFile;

import unnamed.Action;
import unnamed.ActionAtomException;
import unnamed.ActionConfigurationException;
import unnamed.ActionQueue;
import unnamed.ActionResourceException;
import unnamed.ActionTreeNode;
import unnamed.AscertainLog;
import unnamed.AscertainLogIOException;
import unnamed.Atom;
import unnamed.AtomTracker;
import unnamed.EtlQueueJmxMonitor;
import unnamed.ErrorCodes;
import unnamed.EtlQueueManager;
import unnamed.JobAbandonedException;
import unnamed.JobActionException;
import unnamed.JobLogFile;
import unnamed.LogInitialiser;
import unnamed.Logger;
import unnamed.NodeStatus;
import unnamed.Parameter;

/*******************************************************************************
 *
 * Base class for runnable actions
 *
 ******************************************************************************/
public abstract class RunnableAction implements Runnable {
	/**
	 * Static, so one logger is shared by every instance of every action subclass.
	 */
	private static Logger logger = LogInitialiser.getLogger(RunnableAction.class.getName());
	/**
	 * Protected, so subclasses reach the tracker directly.
	 */
	protected AtomTracker atomTracker;
	/**
	 * This is a compile-time constant, so other classes get the "JOB_ID" text copied in when they
	 * compile. Changing it means recompiling every class that uses it.
	 */
	public static final String _PARAMETER_JOB_ID = "JOB_ID";
	/**
	 * Plain name-to-value parameters. The field is protected, so subclasses can read the map
	 * without going through getParameter.
	 */
	protected Map<String, String> parameters;
	/**
	 * Structured parameters keyed by name, kept apart from the plain string ones.
	 */
	protected Map<String, Parameter> customParameters;
	private int alarmCount;
	private ActionTreeNode actionNode;
	protected ActionLogFile actionLogFile;
	private int performsPerTransaction;
	private long triggerTimer;
	private long activityStartTime;
	private String description;
	private ActionJob job;
	/**
	 * Volatile, so a thread calling isRunning sees the last value written by the thread running
	 * the action without taking a lock. It gives visibility only: a check followed by a set is not
	 * atomic.
	 */
	private volatile boolean isRunning;
	/**
	 * Handle stored by setFuture. A ScheduledFuture can cancel a pending or repeating run.
	 */
	private ScheduledFuture<?> future;
	protected EtlQueueManager etlQueueManager;
	protected EtlQueueJmxMonitor jmxMonitor;
	/**
	 * How long an action waits between looks at its input queues for atoms.
	 */
	private static final long TRIGGER_POLL_MILLIS = 200;
	/**
	 * An output queue whose name starts with this is a dummy: what is published there is cleared off
	 * once the action has run.
	 */
	private static final String DUMMY_QUEUE_PREFIX = "DUMMY";


	/*******************************************************************************
	 *
	 * Constructor
	 *
	 ******************************************************************************/
	public RunnableAction() {
		parameters = new HashMap<String, String>();
		customParameters = new HashMap<String, Parameter>();
	}

	/*******************************************************************************
	 *
	 * Initialise the action with its action tree node
	 *
	 * @param actionNode	the action tree node
	 *
	 * @throws ActionResourceException
	 * @throws ActionConfigurationException
	 *
	 ******************************************************************************/
	public final void initialise(ActionTreeNode actionNode) throws ActionConfigurationException, ActionResourceException {
		// Final, so every subclass goes through the same initialisation. The exceptions thrown
		// here are the same two that validateParameters declares.
		setActionNode(actionNode);
		atomTracker = new AtomTracker();
		try {
			try {
				addParameters(actionNode.getAction().getParameters());
			} finally {
				// the log opens even when the parameters are wrong, so that the failure is written there
				setUpAction();
			}
			validateParameters();
		} catch (ActionConfigurationException | ActionResourceException e) {
			actionNode.setStatus(NodeStatus.FAILED);
			raiseAlarm(e, 0);
			throw e;
		}
	}

	/*******************************************************************************
	 *
	 * Run the action as a Runnable
	 *
	 ******************************************************************************/
	@Override
	public final void run() {
		// Runnable.run declares no checked exceptions, so the checked exceptions declared by the
		// hooks and helpers cannot leave this method and must be caught inside it. Under a
		// periodic ScheduledExecutorService schedule, an exception or error escaping here also
		// cancels every later run.
		ActionTreeNode actionNode = getActionNode();
		Map<String, List<Atom>> atomMap = new HashMap<String, List<Atom>>();
		NodeStatus status = NodeStatus.COMPLETE;
		isRunning = true;
		try {
			if (!actionNode.changeStatus(NodeStatus.WAITING, NodeStatus.RUNNING)) {
				// stopped before it started
				return;
			}
			if (!getAction().getInputs().isEmpty() || !getAction().getOutputs().isEmpty()) {
				etlQueueManager = new EtlQueueManager();
				jmxMonitor = new EtlQueueJmxMonitor(etlQueueManager);
			}
			triggerTimer = System.currentTimeMillis();
			while (!isTriggered(actionNode)) {
				if (isTriggerTimedOut(getAction())) {
					actionLogFile.writeLine(new Date(), "No atoms arrived on the input queues before the trigger timeout: nothing done");
					return;
				}
				Thread.sleep(TRIGGER_POLL_MILLIS);
				if (!job.isExecuting() || actionNode.getStatus() != NodeStatus.RUNNING) {
					throw new JobAbandonedException(ErrorCodes.JOB_ABANDONED_EXCEPTION_001 + ": the action or its job was stopped");
				}
			}
			beginTransaction();
			consumeAtoms(atomMap);
			if (!job.isExecuting()) {
				throw new JobAbandonedException(ErrorCodes.JOB_ABANDONED_EXCEPTION_001 + ": the job is no longer executing");
			}
			publishAtoms(forwardMessages(actionNode, atomMap, registerAndPerform(atomMap)));
			completeTransaction();
			clearDummyQueues(actionNode);
		} catch (InterruptedException | JobAbandonedException e) {
			rollbackTransaction();
			actionLogFile.writeLine(new Date(), "Action abandoned: " + e.getMessage());
			status = NodeStatus.ABANDONED;
		} catch (Exception e) {
			rollbackTransaction();
			raiseAlarm(e, atomTracker.getConsumed());
			status = NodeStatus.FAILED;
		} finally {
			if (etlQueueManager != null) {
				etlQueueManager.close();
			}
			actionNode.changeStatus(NodeStatus.RUNNING, status);
			tidyUp();
			isRunning = false;
			synchronized (job) {
				job.notifyAll();
			}
		}
	}

	/*******************************************************************************
	 *
	 * Forward the Atoms to elsewhere in the tree
	 *
	 * @param actionNode
	 * @param atomMap
	 * @param outgoingAtoms	the Atoms we wish to forward
	 *
	 ******************************************************************************/
	List<Atom> forwardMessages(ActionTreeNode actionNode, Map<String, List<Atom>> atomMap, List<Atom> outgoingAtoms) {
		if (outgoingAtoms != null) {
			return outgoingAtoms;
		}
		// an action that returns no list passes on the atoms it was given
		List<Atom> atoms = new ArrayList<Atom>();
		for (List<Atom> inputAtoms : atomMap.values()) {
			atoms.addAll(inputAtoms);
		}
		return atoms;
	}

	/*******************************************************************************
	 *
	 * Clear off the dummy queues
	 *
	 ******************************************************************************/
	void clearDummyQueues(ActionTreeNode actionNode) throws ActionConfigurationException, ActionResourceException, JMSException, NamingException {
		// Besides the action exceptions it declares JMSException and NamingException, so callers
		// must also handle messaging failures and naming-lookup failures.
		for (ActionQueue output : actionNode.getAction().getOutputs()) {
			if (output.getQueue().startsWith(DUMMY_QUEUE_PREFIX)) {
				etlQueueManager.clearQueue(output.getQueue());
			}
		}
	}

	/*******************************************************************************
	 *
	 * Tidy up once the action has run
	 *
	 ******************************************************************************/
	public final void tidyUp() {
		// Final, so subclasses cannot change the tidy-up. It is public so that whatever holds the
		// action can call it once the action has run.
		synchronized (this) {
			if (actionLogFile == null) {
				return;
			}
			actionLogFile.writeLine(new Date(), "Atoms: " + atomTracker);
			logActionStatus(job.getJobLogFile(), actionLogFile);
			try {
				actionLogFile.closeFile();
			} catch (AscertainLogIOException e) {
				logger.warning(e.getMessage());
			}
			actionLogFile = null;
		}
	}

	/*******************************************************************************
	 *
	 * Determine whether the action has been triggered
	 *
	 * @param actionNode	the action tree node
	 *
	 * @return whether the action has been triggered
	 *
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	boolean isTriggered(ActionTreeNode actionNode) throws ActionResourceException {
		try {
			for (ActionQueue input : actionNode.getAction().getInputs()) {
				if (jmxMonitor.getQueueSize(input.getQueue()) > 0) {
					return true;
				}
			}
		} catch (JMSException e) {
			throw new ActionResourceException(ErrorCodes.GENERAL_ACTION_EXCEPTION_002, "Cannot read the input queues: " + e);
		}
		return actionNode.getAction().getInputs().isEmpty();
	}

	/*******************************************************************************
	 *
	 * Determines if the trigger has timed out
	 *
	 * @param action		the Action to examine
	 *
	 * @return true if the trigger has timed out
	 *
	 ******************************************************************************/
	boolean isTriggerTimedOut(Action action) {
		Long triggerTimeout = action.getTriggerTimeout();
		return triggerTimeout == null || System.currentTimeMillis() - triggerTimer >= triggerTimeout;
	}

	/*******************************************************************************
	 *
	 * Consume the Atoms we wish to operate on
	 *
	 * @param atomMap		the map of Atoms
	 *
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	private boolean consumeAtoms(Map<String, List<Atom>> atomMap) throws ActionConfigurationException, ActionResourceException {
		try {
			for (ActionQueue input : getAction().getInputs()) {
				List<Atom> atoms = etlQueueManager.receiveAtoms(input.getQueue());
				atomMap.computeIfAbsent(input.getId(), id -> new ArrayList<Atom>()).addAll(atoms);
				atomTracker.addConsumed(atoms.size());
				actionLogFile.writeLine(new Date(), atoms.size() + " atoms taken from " + input.getQueue());
			}
		} catch (JMSException e) {
			throw new ActionResourceException(ErrorCodes.GENERAL_ACTION_EXCEPTION_002, "Cannot take atoms: " + e);
		}
		return atomTracker.getConsumed() > 0;
	}

	/*******************************************************************************
	 *
	 * Publish the Atoms
	 *
	 * @param atoms			the Atoms we wish to publish
	 *
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	private void publishAtoms(List<Atom> atoms) throws ActionResourceException, ActionConfigurationException {
		// Private. Subclasses publish through the final publishAtom and publishAtoms overloads,
		// which they cannot override.
		for (Atom atom : atoms) {
			publishAtom(atom);
		}
	}

	/*******************************************************************************
	 *
	 * Publish the Atom
	 *
	 * @param atom			the Atom we wish to publish
	 *
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	protected final void publishAtom(Atom atom) throws ActionResourceException, ActionConfigurationException {
		// Final, so every subclass publishes a single Atom the same way.
		for (int outputForwarderIndex = 0; outputForwarderIndex < getAction().getOutputs().size(); outputForwarderIndex++) {
			publishAtom(atom, outputForwarderIndex, null);
		}
	}

	/*******************************************************************************
	 *
	 * Publish the Atoms
	 *
	 * @param atoms					the Atoms we wish to publish
	 * @param outputForwarderIndex	index of the output forwarder
	 *
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	protected final void publishAtoms(List<Atom> atoms, int outputForwarderIndex) throws ActionResourceException, ActionConfigurationException {
		// outputForwarderIndex is a plain int that the caller chooses to pick which output
		// forwarder receives the Atoms.
		for (Atom atom : atoms) {
			publishAtom(atom, outputForwarderIndex, null);
		}
	}

	/*******************************************************************************
	 *
	 * Publish the Atom
	 *
	 * @param atomToPublish			the Atom we wish to publish
	 * @param outputForwarderIndex	index of the output forwarder
	 * @param startingRow			the starting row
	 *
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	final Integer publishAtom(Atom atomToPublish, int outputForwarderIndex, Integer startingRow) throws ActionResourceException, ActionConfigurationException {
		// startingRow and the result are boxed Integers, so either may be null. Unboxing a null
		// into an int throws NullPointerException.
		List<ActionQueue> outputs = getAction().getOutputs();
		if (outputForwarderIndex < 0 || outputForwarderIndex >= outputs.size()) {
			throw new ActionConfigurationException(ErrorCodes.GENERAL_ACTION_EXCEPTION_001, "No output forwarder " + outputForwarderIndex);
		}
		try {
			etlQueueManager.sendAtom(outputs.get(outputForwarderIndex).getQueue(), atomToPublish);
		} catch (JMSException e) {
			throw new ActionResourceException(ErrorCodes.GENERAL_ACTION_EXCEPTION_002, "Cannot publish " + atomToPublish + ": " + e);
		}
		atomTracker.addPublished(1);
		return startingRow == null ? null : startingRow + 1;
	}

	/*******************************************************************************
	 *
	 * Validates the parameters
	 *
	 ******************************************************************************/
	protected abstract void validateParameters() throws ActionConfigurationException, ActionResourceException;

	/*******************************************************************************
	 *
	 * Perform the requested work.
	 *
	 * @param atoms			the input Atoms keyed by queue
	 *
	 * @return the output Atoms
	 *
	 * @throws ActionAtomException
	 * @throws ActionResourceException
	 * @throws InterruptedException
	 * @throws ActionConfigurationException
	 *
	 ******************************************************************************/
	protected abstract List<Atom> perform(Map<String, List<Atom>> atoms) throws ActionAtomException, ActionConfigurationException, ActionResourceException, InterruptedException;

	/*******************************************************************************
	 *
	 * Begin a transaction to be used to store Atoms and update log files
	 *
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	protected abstract void beginTransaction() throws ActionConfigurationException, ActionResourceException;

	/*******************************************************************************
	 *
	 * Complete transaction to be used to store Atoms and update log files
	 *
	 * @throws ActionAtomException
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 *
	 ******************************************************************************/
	protected abstract void completeTransaction() throws ActionAtomException, ActionConfigurationException, ActionResourceException;

	/*******************************************************************************
	 *
	 * Rollback transaction used to store Atoms and update log files
	 *
	 ******************************************************************************/
	protected abstract void rollbackTransaction();

	/*******************************************************************************
	 *
	 * Set up the action
	 *
	 ******************************************************************************/
	private void setUpAction() {
		colateParameters();
		if (job.getJobLogFile() != null) {
			setupLogFile();
		}
	}

	/*******************************************************************************
	 *
	 * Set up the action log file
	 *
	 ******************************************************************************/
	public final synchronized void setupLogFile() {
		// Synchronized on this instance, so two threads cannot run the set-up together. The lock
		// orders only callers of this method, because setActionLogFile, getActionLogFile and
		// getLogFile do not take it.
		try {
			actionLogFile = new ActionLogFile(job.getJobLogFile(), actionNode, parameters);
		} catch (AscertainLogIOException e) {
			logger.severe("Cannot open the action log: " + e.getMessage());
		}
	}

	/*******************************************************************************
	 *
	 * Get the action LogFile for this Runnable
	 *
	 ******************************************************************************/
	public ActionLogFile getLogFile() {
		return actionLogFile;
	}

	/*******************************************************************************
	 *
	 * Registers the Atoms and performs the requested work
	 *
	 * @param atomMap		the map of Atoms
	 *
	 * @return as per abstract method
	 *
	 * @throws JobActionException
	 * @throws InterruptedException			if the thread is interrupted
	 *
	 ******************************************************************************/
	private List<Atom> registerAndPerform(Map<String, List<Atom>> atomMap) throws JobActionException, InterruptedException {
		// Declares InterruptedException separately from JobActionException, so an interrupt
		// reaches the caller as itself and is not mistaken for a failed action.
		activityStartTime = System.currentTimeMillis();
		actionLogFile.writeLine(new Date(), "Performing on " + atomTracker.getConsumed() + " atoms");
		return perform(atomMap);
	}

	/*******************************************************************************
	 *
	 * Logs the action status
	 *
	 * @param jobLogFile	the log file for the job
	 * @param actionLogFile	the log file for the action
	 *
	 ******************************************************************************/
	void logActionStatus(JobLogFile jobLogFile, ActionLogFile actionLogFile) {
		NodeStatus status = getActionNode().getStatus();
		String statusClass = status == NodeStatus.COMPLETE ? ActionLogFile.STATUS_CLASS_BLUE
				: status == NodeStatus.FAILED ? ActionLogFile.STATUS_CLASS_RED : ActionLogFile.STATUS_CLASS_PURPLE;
		jobLogFile.writeLine(new Date(), statusClass + " " + getDescription() + " "
				+ ActionLogFile.logBrowserURL + actionLogFile.getName() + AscertainLog.LOG_EXTENSION);
	}

	/*******************************************************************************
	 *
	 * Collates the parameters of the action
	 *
	 ******************************************************************************/
	private void colateParameters() {
		for (Parameter parameter : getAction().getCustomParameters()) {
			customParameters.put(parameter.getName(), parameter);
		}
	}

	/*******************************************************************************
	 *
	 * Set the description of the Action with which this action is associated
	 *
	 * @param description	description of the the Action that represents this node
	 *
	 ******************************************************************************/
	public void setDescription(String description) {
		this.description = description;
	}

	/*******************************************************************************
	 *
	 * Get the description of the Action that is associated with this node
	 *
	 * @return description of the Action associated with this node
	 *
	 ******************************************************************************/
	public String getDescription() {
		if (description == null) {
			description = getActionNode().getAction().getDescription();
		}
		return description;
	}

	/*******************************************************************************
	 *
	 * Get the value of the parameter identified by name
	 *
	 * @param name			name of the parameter to retrieve
	 *
	 ******************************************************************************/
	public String getParameter(String name) {
		return parameters.get(name);
	}

	/*******************************************************************************
	 *
	 * Get the custom parameter identified by name
	 *
	 * @param name			name of the parameter to retrieve
	 *
	 ******************************************************************************/
	public Parameter getCustomParameter(String name) {
		return customParameters.get(name);
	}

	/*******************************************************************************
	 *
	 * Gets all the parameters
	 *
	 ******************************************************************************/
	public Map<String, String> getParameters() {
		return parameters;
	}

	/*******************************************************************************
	 *
	 * Gets all the custom parameters
	 *
	 ******************************************************************************/
	public Map<String, Parameter> getCustomParameters() {
		return customParameters;
	}

	/*******************************************************************************
	 *
	 * Adds the parameters
	 *
	 * @param parameters	the parameters mapped via their name
	 *
	 ******************************************************************************/
	public void addParameters(Map<String, String> parameters) {
		this.parameters.putAll(parameters);
	}

	/*******************************************************************************
	 *
	 * Adds the parameters using the string supplied
	 *
	 * @param parameterString	the parameter string
	 *
	 * @throws ActionConfigurationException
	 *
	 ******************************************************************************/
	public void addParameters(String parameterString) throws ActionConfigurationException {
		// Unlike the map form, this one can fail with ActionConfigurationException, since the
		// string has to be parsed first.
		if (parameterString == null) {
			return;
		}
		String[] tokens = parameterString.trim().split("\\s+");
		for (int index = 0; index < tokens.length && !tokens[index].isEmpty(); index++) {
			if (!tokens[index].startsWith("-")) {
				throw new ActionConfigurationException(ErrorCodes.GENERAL_ACTION_EXCEPTION_001,
						"Parameter value " + tokens[index] + " has no -name before it in: " + parameterString);
			}
			boolean hasValue = index + 1 < tokens.length && !tokens[index + 1].startsWith("-");
			parameters.put(tokens[index], hasValue ? tokens[++index] : "");
		}
	}

	/*******************************************************************************
	 *
	 * Used to determine if a given parameter exists
	 *
	 * @param key		 	the key of the parameter
	 *
	 ******************************************************************************/
	public boolean checkParamsKey(String key) {
		return parameters.containsKey(key);
	}

	/*******************************************************************************
	 *
	 * Return a reference to the ActionTreeNode that owns this Action
	 *
	 ******************************************************************************/
	public ActionTreeNode getActionNode() {
		return actionNode;
	}

	/*******************************************************************************
	 *
	 * Set the ActionTreeNode that owns this Action
	 *
	 * @param actionNode		The new ActionTreeNode
	 *
	 ******************************************************************************/
	protected void setActionNode(ActionTreeNode actionNode) {
		// Protected, so only subclasses and classes in this package can change the owning node.
		this.actionNode = actionNode;
	}

	/*******************************************************************************
	 *
	 * Return a reference to the Action of this action's node
	 *
	 ******************************************************************************/
	public Action getAction() {
		return actionNode.getAction();
	}

	/*******************************************************************************
	 *
	 * Get a reference to the Job to which this action instance is attached
	 *
	 ******************************************************************************/
	public ActionJob getJob() {
		return job;
	}

	/*******************************************************************************
	 *
	 * Sets the Job to which this action belongs
	 *
	 ******************************************************************************/
	public void setJob(ActionJob job) {
		this.job = job;
	}

	/*******************************************************************************
	 *
	 * Raise an alarm
	 *
	 * @param exception		the Exception
	 * @param numberAtoms	the number of Atoms consumed
	 *
	 ******************************************************************************/
	protected void raiseAlarm(Throwable exception, Integer numberAtoms) {
		// Overloads that differ only by an Integer count or a String details argument are chosen
		// at compile time from the static type of the arguments.
		raiseAlarm(exception.toString(), (Atom) null, numberAtoms);
	}

	/*******************************************************************************
	 *
	 * Raise an alarm
	 *
	 * @param msg			the error
	 * @param numberAtoms	the number of Atoms consumed
	 *
	 ******************************************************************************/
	protected void raiseAlarm(String msg, Integer numberAtoms) {
		// Passing a null literal where only Integer and String differ is ambiguous and is rejected
		// at compile time. This applies to raiseAlarm(msg, null) and raiseAlarm(msg, atom, null);
		// cast the null to the intended type.
		raiseAlarm(msg, (Atom) null, numberAtoms);
	}

	/*******************************************************************************
	 *
	 * Raise an alarm
	 *
	 * @param exception		the Exception the action wishes to report against
	 * @param atom			the Atom
	 * @param numberAtoms	the number of Atoms consumed
	 *
	 ******************************************************************************/
	protected void raiseAlarm(Throwable exception, Atom atom, Integer numberAtoms) {
		raiseAlarm(exception.toString(), atom, numberAtoms);
	}

	/*******************************************************************************
	 *
	 * Raise an alarm
	 *
	 * @param msg			the error
	 * @param atom			the Atom
	 * @param numberAtoms	the number of Atoms consumed
	 *
	 ******************************************************************************/
	protected void raiseAlarm(String msg, Atom atom, Integer numberAtoms) {
		raiseAlarm(msg, atom, numberAtoms + " atoms consumed");
	}

	/*******************************************************************************
	 *
	 * Raise an alarm
	 *
	 * @param msg			the error
	 * @param details		the details
	 *
	 ******************************************************************************/
	protected long raiseAlarm(String msg, String details) {
		// The forms taking details return a long, while the forms taking a count return nothing.
		return raiseAlarm(msg, (Atom) null, details);
	}

	/*******************************************************************************
	 *
	 * Raise an alarm of an exception thrown during processing of an atom
	 *
	 * @param exception		the Exception
	 * @param atom			the Atom
	 * @param details		the details
	 *
	 ******************************************************************************/
	protected long raiseAlarm(Throwable exception, Atom atom, String details) {
		return raiseAlarm(exception.toString(), atom, details);
	}

	/*******************************************************************************
	 *
	 * Raise an alarm
	 *
	 * @param msg			the error
	 * @param atom			the Atom
	 * @param details		the details
	 *
	 ******************************************************************************/
	protected long raiseAlarm(String msg, Atom atom, String details) {
		long alarmNumber = ++alarmCount;
		String alarm = "ALARM " + alarmNumber + " raised by " + getDescription() + ": " + msg
				+ (atom != null ? " [" + atom + "]" : "") + (details != null ? " (" + details + ")" : "");
		logger.severe(alarm);
		if (actionLogFile != null) {
			actionLogFile.writeLine(new Date(), alarm);
		}
		return alarmNumber;
	}

	/*******************************************************************************
	 *
	 * Set the Action Log file
	 *
	 * @param actionLogFile			The file to which the log entries are stored
	 *
	 ******************************************************************************/
	public void setActionLogFile(ActionLogFile actionLogFile) {
		this.actionLogFile = actionLogFile;
	}

	/*******************************************************************************
	 *
	 * Return the Action Log file
	 *
	 ******************************************************************************/
	public ActionLogFile getActionLogFile() {
		return actionLogFile;
	}

	/*******************************************************************************
	 *
	 * Strips hyphens from the parameter keys
	 *
	 * @param parameters		the parameters
	 *
	 ******************************************************************************/
	public static Map<String, String> stripHyphens(Map<String, String> parameters) {
		// Keys that differ only by hyphens end up equal, and a Map keeps one value per key. For
		// example, "JOB-ID" and "JOBID" both become "JOBID", so only one of their two values can
		// survive.
		Map<String, String> stripped = new HashMap<String, String>();
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			stripped.put(parameter.getKey().replace("-", ""), parameter.getValue());
		}
		return stripped;
	}

	/*******************************************************************************
	 *
	 * Return the Atom tracker for this action
	 *
	 ******************************************************************************/
	public AtomTracker getAtomTracker() {
		return atomTracker;
	}

	/*******************************************************************************
	 *
	 * Return the time the current activity was started
	 *
	 ******************************************************************************/
	public long getActivityStartTime() {
		return activityStartTime;
	}

	/*******************************************************************************
	 *
	 * Return true if the action is running
	 *
	 ******************************************************************************/
	public boolean isRunning() {
		return isRunning;
	}

	/*******************************************************************************
	 *
	 * Set the future for this action
	 *
	 ******************************************************************************/
	public void setFuture(ScheduledFuture<?> future) {
		this.future = future;
	}
}
