package uk.co.teldabex.ascertain.gdl.jobs;

import uk.co.teldabex.ascertain.gdl.utilities.ActionTree;

import unnamed.ActionTreeNode;
import unnamed.AscertainConfigFileType;
import unnamed.JobInitialisationException;
import unnamed.Logger;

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
	private static Logger logger;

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

		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionTreeNode cannot be resolved\n\tThe import uk.co.teldabex.ascertain.gdl.utilities.EtlConfigUtils cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe public type GDLJob must be defined in its own file\n\tThe hierarchy of the type GDLJob is inconsistent\n\tLogger cannot be resolved to a type\n\tLogInitialiser cannot be resolved\n\tAscertainConfigFileType cannot be resolved to a type\n\tAscertainConfigFileType cannot be resolved to a type\n\tAscertainConfigFileType cannot be resolved to a type\n\tThe method getParameters() is undefined for the type GDLJob\n\tAscertainConfigFileType cannot be resolved to a type\n\tAscertainConfigFileType cannot be resolved\n\tAscertainConfigFileType cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tThe method getParameters() is undefined for the type GDLJob\n\tThe method getParameters() is undefined for the type GDLJob\n\tLogger cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tAscertainConfigFileType cannot be resolved to a variable\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tSyntax error, insert \"}\" to complete Block\n\tLogger cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tThe method getStartNode() from the type ActionTree refers to the missing type ActionTreeNode\n\tThe method getInstanceDescription() of type GDLJob must override or implement a supertype method\n\tThe method getParameters() is undefined for the type GDLJob\n\tThe method getDescription() is undefined for the type GDLJob\n\tThe method getDefinitionName() of type GDLJob must override or implement a supertype method\n\tThe method getParameters() is undefined for the type GDLJob\n\tThe method getDefinitionId() of type GDLJob must override or implement a supertype method\n\tEtlConfigUtils cannot be resolved\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tThe method getParameters() is undefined for the type GDLJob\n\tThe method getVersionName() of type GDLJob must override or implement a supertype method\n\tThe method getParameters() is undefined for the type GDLJob\n\tEtlConfiguration cannot be resolved to a type\n\tEtlConfigUtils cannot be resolved\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tThe method getParameters() is undefined for the type GDLJob\n\tVersion cannot be resolved to a type\n\tEtlConfigUtils cannot be resolved\n\tThe method getVersionId() of type GDLJob must override or implement a supertype method\n\tEtlConfigUtils cannot be resolved\n\tEtlConfigUtils cannot be resolved\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tThe method getParameters() is undefined for the type GDLJob\n\tThe method isService() of type GDLJob must override or implement a supertype method\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tAscertainConfigFileType cannot be resolved to a variable\n");

	}

	/**
	 * @return the config id
	 */
	public String getConfigId() {

	    throw new Error("Unresolved compilation problem: \n");

	}

	/**
	 * @return the config type
	 */
	public AscertainConfigFileType getConfigType() {

	    throw new Error("Unresolved compilation problems: \n\tAscertainConfigFileType cannot be resolved to a type\n\tAscertainConfigFileType cannot be resolved to a type\n\tThe method getParameters() is undefined for the type GDLJob\n\tAscertainConfigFileType cannot be resolved to a type\n\tAscertainConfigFileType cannot be resolved\n\tAscertainConfigFileType cannot be resolved to a type\n");

	}

	/**
	 * @return the actionTree
	 */
	public ActionTree getActionTree() {

	    throw new Error("Unresolved compilation problem: \n");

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
	    throw new Error("Unresolved compilation problems: \n\tActionTreeNode cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tThe method getParameters() is undefined for the type GDLJob\n\tThe method getParameters() is undefined for the type GDLJob\n\tLogger cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tAscertainConfigFileType cannot be resolved to a variable\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tSyntax error, insert \"}\" to complete Block\n\tLogger cannot be resolved to a type\n\tJobInitialisationException cannot be resolved to a type\n\tThe method getStartNode() from the type ActionTree refers to the missing type ActionTreeNode\n");

	}

	/**
	 * Terminates the action job and all of its services.
	 */
	@Override
	protected void terminate() {

	    // Stays protected like the abstract method it overrides. An override may widen access to
	    // public but may not narrow it.
	    throw new Error("Unresolved compilation problem: \n");

	}

	/**
	 * @return the instance description
	 */
	public String getInstanceDescription() {

	    throw new Error("Unresolved compilation problems: \n\tThe method getInstanceDescription() of type GDLJob must override or implement a supertype method\n\tThe method getParameters() is undefined for the type GDLJob\n\tThe method getDescription() is undefined for the type GDLJob\n");

	}

	/**
	 * @return the gdl definition name
	 */
	public String getDefinitionName() {

	    throw new Error("Unresolved compilation problems: \n\tThe method getDefinitionName() of type GDLJob must override or implement a supertype method\n\tThe method getParameters() is undefined for the type GDLJob\n");

	}

	/**
	 * @return the gdl definition id
	 */
	public String getDefinitionId() {

	    // Ids are returned as String, not a number, so they compare by text: "10" and "010" are
	    // different ids.
	    throw new Error("Unresolved compilation problems: \n\tThe method getDefinitionId() of type GDLJob must override or implement a supertype method\n\tEtlConfigUtils cannot be resolved\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tThe method getParameters() is undefined for the type GDLJob\n");

	}

	/**
	 * @return the gdl version name
	 */
	public String getVersionName() {

	    throw new Error("Unresolved compilation problems: \n\tThe method getVersionName() of type GDLJob must override or implement a supertype method\n\tThe method getParameters() is undefined for the type GDLJob\n\tEtlConfiguration cannot be resolved to a type\n\tEtlConfigUtils cannot be resolved\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tThe method getParameters() is undefined for the type GDLJob\n\tVersion cannot be resolved to a type\n\tEtlConfigUtils cannot be resolved\n");

	}

	/**
	 * @return the gdl version id
	 */
	public String getVersionId() {

	    // Same text comparison as getDefinitionId applies to version ids.
	    throw new Error("Unresolved compilation problems: \n\tThe method getVersionId() of type GDLJob must override or implement a supertype method\n\tEtlConfigUtils cannot be resolved\n\tEtlConfigUtils cannot be resolved\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tThe method getParameters() is undefined for the type GDLJob\n");

	}

	/**
	 * @return whether this job is a service
	 */
	public Boolean isService() {

	    // Returns Boolean rather than boolean, so null is a possible value. A caller writing if
	    // (job.isService()) gets a NullPointerException when it is null.
	    throw new Error("Unresolved compilation problems: \n\tThe method isService() of type GDLJob must override or implement a supertype method\n\tThe method getConfigType() from the type GDLJob refers to the missing type AscertainConfigFileType\n\tAscertainConfigFileType cannot be resolved to a variable\n");

	}

}
