package uk.co.teldabex.ascertain.gdl.jobs;

import uk.co.teldabex.ascertain.gdl.utilities.ActionTree;

import unnamed.ActionTreeNode;
import unnamed.AscertainConfigFileType;
import unnamed.AscertainJobId;
import unnamed.ErrorCodes;
import unnamed.EtlConfigUtils;
import unnamed.EtlConfigurationException;
import unnamed.JobAbandonedException;
import unnamed.JobInitialisationException;
import unnamed.JobLogFile;
import unnamed.LogInitialiser;
import unnamed.Logger;
import unnamed.Version;

/**
 * The GDLJob class executes a GDL file defining a job.
 */
public class GDLJob extends ActionJob {

	private static final long serialVersionUID = 1L;

	/**
	 * These are public constants, so any code that compares against them or builds arguments from
	 * them sees every change to the text, including the leading hyphen.
	 */
	public static final String _DEFINITION_TYPE_FLAG = "-definition_type"; 

	/**
	 * "-definition" is a prefix of both "-definition_type" and "-definition_version", so a
	 * startsWith check instead of equals would confuse the three.
	 */
	public static final String _DEFINITION_FLAG = "-definition"; 

	public static final String _DEFINITION_VERSION_FLAG = "-definition_version"; 

	public static final String _EXECUTION_TYPE_FLAG = "-execution_type"; 

	/**
	 * A separate static logger is needed because ActionJob's logger is private and a subclass
	 * cannot reach it.
	 */
	private static Logger logger = LogInitialiser.getLogger(GDLJob.class.getName());

    /**
     * Unlike the flags above, this is neither final nor initialised. It is null until assigned,
     * and any class can reassign it.
     */
    public static String _JOB_ID_FLAG;

	private AscertainConfigFileType configType;

	private String configId;

	private ActionTree actionTree;

	/**
	 * Default constructor
	 */
	public GDLJob() {

		// ActionJob's constructor runs first, so its field setup happens before anything GDLJob
		// does here.
		super();


	}

	/**
	 * @return the config id
	 */
	public String getConfigId() {

	    return configId;

	}

	/**
	 * @return the config type
	 */
	public AscertainConfigFileType getConfigType() {

	    if (configType == null) {
	        String definitionType = getParameters().get(_DEFINITION_TYPE_FLAG);
	        configType = definitionType == null ? AscertainConfigFileType.GDL : AscertainConfigFileType.valueOf(definitionType.toUpperCase());
	    }
	    return configType;

	}

	/**
	 * @return the actionTree
	 */
	public ActionTree getActionTree() {

	    return actionTree;

	}

	/**
	 * Initialises the action tree for this job.
	 * 
	 * throws JobInitialisationException when there is a problem initialising all necessary components for the
	 * job to execute
	 * 
	 * @return ActionTreeNode root node with full tree configured
	 * 
	 */
	@Override
	protected ActionTreeNode initialise() throws JobInitialisationException {

	    // @Override turns a signature mismatch with ActionJob.initialise into a compile error,
	    // instead of silently adding a second method.
	    try {
	        actionTree = new ActionTree(getParameters().get(_DEFINITION_VERSION_FLAG), getParameters().get(_EXECUTION_TYPE_FLAG), getConfigType(), this);
	    } catch (Exception e) {
	        logger.severe("Cannot initialise job " + getDefinitionName() + ": " + e.getMessage());
	        throw new JobInitialisationException(ErrorCodes.JOB_INITIALISATION_EXCEPTION_001, e.getMessage());
	    }
	    configId = getConfigType().name().toLowerCase() + "/" + getDefinitionName();
	    setPersistent(isService());
	    return actionTree.getStartNode();

	}

	/**
	 * Terminates the action job and all of its services.
	 */
	@Override
	protected void terminate() {

	    // Stays protected like the abstract method it overrides. An override may widen access to
	    // public but may not narrow it.
	    logger.info("Job " + getInstanceDescription() + " terminated");

	}

	/**
	 * @return the instance description
	 */
	public String getInstanceDescription() {

	    return getParameters().get(_DEFINITION_FLAG) + (getDescription() != null ? " - " + getDescription() : "");

	}

	/**
	 * @return the gdl definition name
	 */
	public String getDefinitionName() {

	    return getParameters().get(_DEFINITION_FLAG);

	}

	/**
	 * @return the gdl definition id
	 */
	public String getDefinitionId() {

	    // Ids are returned as String, not a number, so they compare by text: "10" and "010" are
	    // different ids.
	    try {
	        return EtlConfigUtils.getConfiguration(getConfigType(), getDefinitionName()).getId();
	    } catch (EtlConfigurationException e) {
	        logger.warning(e.getMessage());
	        return null;
	    }

	}

	/**
	 * @return the gdl version name
	 */
	public String getVersionName() {

	    Version version = getVersion();
	    return version != null ? version.getName() : null;

	}

	/**
	 * @return the gdl version id
	 */
	public String getVersionId() {

	    // Same text comparison as getDefinitionId applies to version ids.
	    Version version = getVersion();
	    return version != null ? version.getId() : null;

	}

	/**
	 * @return whether this job is a service
	 */
	public Boolean isService() {

	    // Returns Boolean rather than boolean, so null is a possible value. A caller writing if
	    // (job.isService()) gets a NullPointerException when it is null.
	    return getConfigType() == AscertainConfigFileType.SERVICE;

	}

	/**
	 * @return the version to run: the one named by -definition_version, else the one of the
	 *         -execution_type environment, else the last one; null where there is none
	 */
	private Version getVersion() {
	    try {
	        return EtlConfigUtils.getVersion(EtlConfigUtils.getConfiguration(getConfigType(), getDefinitionName()),
	                getParameters().get(_DEFINITION_VERSION_FLAG), getParameters().get(_EXECUTION_TYPE_FLAG));
	    } catch (EtlConfigurationException e) {
	        logger.warning(e.getMessage());
	        return null;
	    }
	}

	/**
	 * Starts a job as the scheduler does: -flag value arguments become the job's parameters; the exit
	 * status is 0 when every action completed, 1 when one failed and 2 when the job was abandoned.
	 */
	public static void main(String[] args) throws Exception {
	    GDLJob job = new GDLJob();
	    for (int index = 0; index + 1 < args.length; index += 2) {
	        job.getParameters().put(args[index], args[index + 1]);
	    }
	    if (job.getDefinitionName() == null) {
	        System.err.println("usage: GDLJob " + _DEFINITION_FLAG + " NAME [" + _DEFINITION_VERSION_FLAG + " V] ["
	                + _DEFINITION_TYPE_FLAG + " T] [" + _EXECUTION_TYPE_FLAG + " ENV]");
	        System.exit(2);
	    }
	    AscertainJobId jobId = new AscertainJobId();
	    JobLogFile jobLogFile = new JobLogFile(jobId, job.getDefinitionName());
	    System.out.println("Job log: " + jobLogFile.getLogFile().getPath());
	    try {
	        job.execute(jobId, jobLogFile);
	    } catch (JobAbandonedException e) {
	        System.err.println(e.getMessage());
	        System.exit(2);
	    }
	    System.exit(job.failedActions ? 1 : 0);
	}

}
