package uk.co.teldabex.ascertain.gdl.jobs.actions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import javax.naming.NamingException;

import uk.co.teldabex.ascertain.gdl.jobs.ActionJob;
import uk.co.teldabex.ascertain.gdl.jobs.log.ActionLogFile;

import unnamed.Action;
import unnamed.ActionAtomException;
import unnamed.ActionConfigurationException;
import unnamed.ActionResourceException;
import unnamed.ActionTreeNode;
import unnamed.Atom;
import unnamed.AtomTracker;
import unnamed.EtlQueueJmxMonitor;
import unnamed.EtlQueueManager;
import unnamed.JMSException;
import unnamed.JobActionException;
import unnamed.JobLogFile;
import unnamed.Logger;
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
	private static Logger logger;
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


	/*******************************************************************************
	 *
	 * Constructor
	 *
	 ******************************************************************************/
	public RunnableAction() {
		throw new Error("Unresolved compilation problems: \n\tThe import javax.jms cannot be resolved\n\tThe import org.apache cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionAlarmManager cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionTreeNode cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionTreeNode cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.AtomTracker cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.jms cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.jms cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.jms cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tLogger cannot be resolved to a type\n\tLogInitialiser cannot be resolved\n\tAtomTracker cannot be resolved to a type\n\tParameter cannot be resolved to a type\n\tParameter cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tEtlQueueManager cannot be resolved to a type\n\tEtlQueueManager cannot be resolved to a type\n\tEtlQueueJmxMonitor cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tAtomTracker cannot be resolved to a type\n\tAtomTracker cannot be resolved to a type\n\tThe method validateParameters() from the type RunnableAction refers to the missing type ActionConfigurationException\n\tActionConfigurationException cannot be resolved to a type\n\tNodeStatus cannot be resolved to a variable\n\tActionResourceException cannot be resolved to a type\n\tNodeStatus cannot be resolved to a variable\n\tActionTreeNode cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tThe method beginTransaction() from the type RunnableAction refers to the missing type ActionConfigurationException\n\tThe method isExecuting() is undefined for the type ActionJob\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tJobAbandonedException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method completeTransaction() from the type RunnableAction refers to the missing type ActionAtomException\n\tActionAtomException cannot be resolved to a type\n\tEtlQueueManager cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tLogger cannot be resolved to a type\n\tEtlQueueManager cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tThe method closeFile() from the type ActionLogFile refers to the missing type AscertainLogIOException\n\tActionResourceException cannot be resolved to a type\n\tAction cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tThe method getJobLogFile() is undefined for the type ActionJob\n\tThe method getJobLogFile() is undefined for the type ActionJob\n\tJobActionException cannot be resolved to a type\n\tJobLogFile cannot be resolved to a type\n\tParameter cannot be resolved to a type\n\tThe method getActionNode() from the type RunnableAction refers to the missing type ActionTreeNode\n\tParameter cannot be resolved to a type\n\tParameter cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tAction cannot be resolved to a type\n\tThe method raiseAlarm(String, Atom, Integer) from the type RunnableAction refers to the missing type Atom\n\tThe method raiseAlarm(String, Atom, Integer) from the type RunnableAction refers to the missing type Atom\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tThe method raiseAlarm(String, Atom, String) from the type RunnableAction refers to the missing type Atom\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtomTracker cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problems: \n\tActionTreeNode cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tAtomTracker cannot be resolved to a type\n\tAtomTracker cannot be resolved to a type\n\tThe method validateParameters() from the type RunnableAction refers to the missing type ActionConfigurationException\n\tActionConfigurationException cannot be resolved to a type\n\tNodeStatus cannot be resolved to a variable\n\tActionResourceException cannot be resolved to a type\n\tNodeStatus cannot be resolved to a variable\n");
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
		throw new Error("Unresolved compilation problems: \n\tActionTreeNode cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tThe method beginTransaction() from the type RunnableAction refers to the missing type ActionConfigurationException\n\tThe method isExecuting() is undefined for the type ActionJob\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tJobAbandonedException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method completeTransaction() from the type RunnableAction refers to the missing type ActionAtomException\n\tActionAtomException cannot be resolved to a type\n\tEtlQueueManager cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tLogger cannot be resolved to a type\n\tEtlQueueManager cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Clear off the dummy queues
	 *
	 ******************************************************************************/
	void clearDummyQueues(ActionTreeNode actionNode) throws ActionConfigurationException, ActionResourceException, JMSException, NamingException {
		// Besides the action exceptions it declares JMSException and NamingException, so callers
		// must also handle messaging failures and naming-lookup failures.
		throw new Error("Unresolved compilation problem: \n\tActionConfigurationException cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Tidy up once the action has run
	 *
	 ******************************************************************************/
	public final void tidyUp() {
		// Final, so subclasses cannot change the tidy-up. It is public so that whatever holds the
		// action can call it once the action has run.
		throw new Error("Unresolved compilation problem: \n\tThe method closeFile() from the type ActionLogFile refers to the missing type AscertainLogIOException\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionResourceException cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tAction cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionConfigurationException cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionResourceException cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionResourceException cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionResourceException cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionResourceException cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tThe method getJobLogFile() is undefined for the type ActionJob\n");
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
		throw new Error("Unresolved compilation problem: \n\tThe method getJobLogFile() is undefined for the type ActionJob\n");
	}

	/*******************************************************************************
	 *
	 * Get the action LogFile for this Runnable
	 *
	 ******************************************************************************/
	public ActionLogFile getLogFile() {
		throw new Error("Unresolved compilation problem: \n");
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
		throw new Error("Unresolved compilation problem: \n\tJobActionException cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tJobLogFile cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Collates the parameters of the action
	 *
	 ******************************************************************************/
	private void colateParameters() {
		throw new Error("Unresolved compilation problem: \n\tParameter cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Set the description of the Action with which this action is associated
	 *
	 * @param description	description of the the Action that represents this node
	 *
	 ******************************************************************************/
	public void setDescription(String description) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Get the description of the Action that is associated with this node
	 *
	 * @return description of the Action associated with this node
	 *
	 ******************************************************************************/
	public String getDescription() {
		throw new Error("Unresolved compilation problem: \n\tThe method getActionNode() from the type RunnableAction refers to the missing type ActionTreeNode\n");
	}

	/*******************************************************************************
	 *
	 * Get the value of the parameter identified by name
	 *
	 * @param name			name of the parameter to retrieve
	 *
	 ******************************************************************************/
	public String getParameter(String name) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Get the custom parameter identified by name
	 *
	 * @param name			name of the parameter to retrieve
	 *
	 ******************************************************************************/
	public Parameter getCustomParameter(String name) {
		throw new Error("Unresolved compilation problem: \n\tParameter cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Gets all the parameters
	 *
	 ******************************************************************************/
	public Map<String, String> getParameters() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Gets all the custom parameters
	 *
	 ******************************************************************************/
	public Map<String, Parameter> getCustomParameters() {
		throw new Error("Unresolved compilation problem: \n\tParameter cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Adds the parameters
	 *
	 * @param parameters	the parameters mapped via their name
	 *
	 ******************************************************************************/
	public void addParameters(Map<String, String> parameters) {
		throw new Error("Unresolved compilation problem: \n");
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
		throw new Error("Unresolved compilation problem: \n\tActionConfigurationException cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Used to determine if a given parameter exists
	 *
	 * @param key		 	the key of the parameter
	 *
	 ******************************************************************************/
	public boolean checkParamsKey(String key) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Return a reference to the ActionTreeNode that owns this Action
	 *
	 ******************************************************************************/
	public ActionTreeNode getActionNode() {
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tActionTreeNode cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Return a reference to the Action of this action's node
	 *
	 ******************************************************************************/
	public Action getAction() {
		throw new Error("Unresolved compilation problem: \n\tAction cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Get a reference to the Job to which this action instance is attached
	 *
	 ******************************************************************************/
	public ActionJob getJob() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Sets the Job to which this action belongs
	 *
	 ******************************************************************************/
	public void setJob(ActionJob job) {
		throw new Error("Unresolved compilation problem: \n");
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
		throw new Error("Unresolved compilation problem: \n\tThe method raiseAlarm(String, Atom, Integer) from the type RunnableAction refers to the missing type Atom\n");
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
		throw new Error("Unresolved compilation problem: \n\tThe method raiseAlarm(String, Atom, Integer) from the type RunnableAction refers to the missing type Atom\n");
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
		throw new Error("Unresolved compilation problem: \n\tAtom cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tAtom cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tThe method raiseAlarm(String, Atom, String) from the type RunnableAction refers to the missing type Atom\n");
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
		throw new Error("Unresolved compilation problem: \n\tAtom cannot be resolved to a type\n");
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
		throw new Error("Unresolved compilation problem: \n\tAtom cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Set the Action Log file
	 *
	 * @param actionLogFile			The file to which the log entries are stored
	 *
	 ******************************************************************************/
	public void setActionLogFile(ActionLogFile actionLogFile) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Return the Action Log file
	 *
	 ******************************************************************************/
	public ActionLogFile getActionLogFile() {
		throw new Error("Unresolved compilation problem: \n");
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
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Return the Atom tracker for this action
	 *
	 ******************************************************************************/
	public AtomTracker getAtomTracker() {
		throw new Error("Unresolved compilation problem: \n\tAtomTracker cannot be resolved to a type\n");
	}

	/*******************************************************************************
	 *
	 * Return the time the current activity was started
	 *
	 ******************************************************************************/
	public long getActivityStartTime() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Return true if the action is running
	 *
	 ******************************************************************************/
	public boolean isRunning() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/*******************************************************************************
	 *
	 * Set the future for this action
	 *
	 ******************************************************************************/
	public void setFuture(ScheduledFuture<?> future) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
