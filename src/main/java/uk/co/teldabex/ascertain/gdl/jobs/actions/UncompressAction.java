package uk.co.teldabex.ascertain.gdl.jobs.actions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionAtomException;
import unnamed.ActionConfigurationException;
import unnamed.ActionResourceException;
import unnamed.AscertainProperties;
import unnamed.Atom;
import unnamed.CartesianCompress;
import unnamed.ErrorCodes;
import unnamed.LogInitialiser;
import unnamed.Logger;

/**
 * Uncompresses the gzipped or zipped files found in the input directory
 * prior to loading.
 */
public class UncompressAction extends RunnableAction
{
	private static Logger logger		= LogInitialiser.getLogger(UncompressAction.class.getName());
	
	//~ Static fields/initializers -----------------------------------------------
	private static final String INPUT_DIRECTORY_FLAG	= "-input_directory";
	
	//~ Instance fields ----------------------------------------------------------
	private String			inputDirectory	= null;
	private File			inputDir		= null;

	/**
	 * The validated parameters, the directories among them as File values.
	 */
	protected Map<String, Object>	thisJobParameters;

	/**
	 * find() rather than matches(), so the name only has to contain the pattern. For example,
	 * "ab_12345678_7.gz.tmp" is still taken as gzip. Gzip is tested before zip.
	 */
	private static Pattern	P_GZIP			= Pattern.compile("([a-zA-Z_]+)_([0-9]{8})_([0-9]+)\\.gz");
	private static Pattern	P_ZIP			= Pattern.compile("([a-zA-Z_]+)_([0-9]{8})_([0-9]+)\\.zip");

	//~ Constructors -------------------------------------------------------------
	/**
	 * Constructs a new <code>UncompressAction</code> object.
	 */
	public UncompressAction()
	{
		;
	}

	//~ Methods ------------------------------------------------------------------

	@Override
	protected List<Atom> perform(Map<String, List<Atom>> data) throws InterruptedException, ActionResourceException,
			ActionAtomException
	{
		logger.logp(Level.INFO, this.getClass().getName(), "perform", "#### About to call uncompressFiles()");
		actionLogFile.writeLine(new Date(), "####### " + this.getClass().getSimpleName() + " #######");

		// Verify existence of the input directory
		if (!inputDir.isDirectory())
		{
			String message	= String.format("Input directory %s does not exist.  Please ensure that the %s parameter is \n"
					+ "correctly set to the expected input directory", inputDirectory, INPUT_DIRECTORY_FLAG);

			logger.logp(Level.SEVERE, this.getClass().getName(), "perform", message);
			actionLogFile.writeLine(new Date(), message);

			throw new ActionResourceException(ErrorCodes.GENERAL_ACTION_EXCEPTION_001, message);
		}

		// Now uncompress all of the files in the input directory
		uncompressFiles(inputDir.listFiles());

		// Finally, set the output queue
		List<Atom> outputQueue = new ArrayList<Atom>();
		
		return(outputQueue);
	}

	/**
	 * Uncompresses a list of files found within an input directory.
	 * 
	 * @param inputFiles the files to uncompress
	 * @throws ActionResourceException : an error creating a new (required) resource
	 * @throws ActionAtomException : an error occurred in processing an Atom
	 */	
	protected void uncompressFiles(File[] inputFiles) throws ActionResourceException, ActionAtomException
	{
		// Every directory entry, subdirectories included, goes through uncompressFile. The first
		// failure ends the loop, so entries listed before it stay uncompressed and later ones are
		// not attempted.
		for (File f : inputFiles)
		{
			actionLogFile.writeLine(new Date(), "Attempting to uncompress " + f.toString());

			uncompressFile(f);

			actionLogFile.writeLine(new Date(), "Finished uncompressing " + f.toString());
		}
	}

	/**
	 * Uncompresses a file found within an input directory and places it into the output directory.
	 * 
	 * @param inputFile the file to uncompress
	 * @return the uncompressed file
	 * 
	 * @throws ActionResourceException : an error creating a new (required) resource
	 * @throws ActionAtomException : an error occurred in processing an Atom
	 */	
	protected File uncompressFile(File inputFile) throws ActionResourceException, ActionAtomException
	{	
		File outputFile		= null;
		// The casts throw ClassCastException if a stored value is not a File. The parameter map
		// comes from validateParameters.
		File outputDir		= (File) thisJobParameters.get("output_data_directory");			
		File unloadedDir	= (File) thisJobParameters.get("unloaded_directory");
		String inputFileStr	= inputFile.getName();

		Matcher mGZip = P_GZIP.matcher(inputFileStr);
		
		// A name matching neither pattern fails here, before CartesianCompress is called, so no
		// output file is written for it.
		if (mGZip.find( ))
		    {
			actionLogFile.writeLine(new Date(), "Input dataset appears to be gzipped");
		    }
		else
		    {	
			Matcher mZip = P_ZIP.matcher(inputFileStr);
			if (mZip.find( ))
			    {
				actionLogFile.writeLine(new Date(), "Input dataset appears to be zipped");
			    }
			else
			    {
				actionLogFile.writeLine(new Date(), "Failed to extract a valid dataset type: " + inputFileStr);
				throw new ActionAtomException(ErrorCodes.GENERAL_ACTION_EXCEPTION_005, "Failed to extract a valid dataset type: " + inputFileStr);
			    }
		    }
		
		try
		{
			// Any exception is reduced to its message and rethrown as ActionAtomException with
			// code 005.
			outputFile			= CartesianCompress.uncompressFile(inputFile, outputDir, unloadedDir);
		}
		catch (Exception e)
		{
			actionLogFile.writeLine(new Date(), "Failed to uncompress " + inputFileStr + ": " + e.getMessage());
			
			throw new ActionAtomException(ErrorCodes.GENERAL_ACTION_EXCEPTION_005, "Failed to uncompress " + inputFileStr + " - " + e.getMessage());
		}
		
		actionLogFile.writeLine(new Date(), "Uncompressed " + inputFileStr + " to " + outputFile.getName());

		return(outputFile);
	}
	
	public String getInstanceDescription()
	{
		return 			("UncompressAction s=[" + inputDirectory + "]");
	}	
	
	@Override
	protected void validateParameters() throws ActionConfigurationException
	{
		try
		{
			actionLogFile.writeLine(new Date(), "Attempting to validate actions parameters");

			Map<String, Object> validatedParameters			= new HashMap<String, Object>();					
			// This local shadows the thisJobParameters field until the assignment below.
			AscertainProperties thisJobParameters			= new AscertainProperties(this.parameters, this.getClass().getSimpleName());				

			validatedParameters.putAll(thisJobParameters);

			// A missing "-input_directory" entry makes new File(null) throw NullPointerException,
			// which is rethrown as ActionConfigurationException.
			inputDirectory	= (String) validatedParameters.get(INPUT_DIRECTORY_FLAG);
			inputDir		= new File(inputDirectory);

			// Assigned only after every lookup succeeded, so a failure leaves the previous map in
			// place.
			this.thisJobParameters = validatedParameters;	
		}

		catch (Exception e)
		{
			actionLogFile.writeLine(new Date(), e.getMessage());

			throw new ActionConfigurationException(ErrorCodes.GENERAL_ACTION_EXCEPTION_001, e.getMessage());
		}
	}
	
	/* (non-Javadoc)
	 * @see RunnableAction#beginTransaction()
	 */
	@Override
	protected void beginTransaction()
	{
		;
	}	
	
	/* (non-Javadoc)
	 * @see RunnableAction#completeTransaction()
	 */
	@Override
	protected void completeTransaction()
	{
		;
	}
	
	/* (non-Javadoc)
	 * @see RunnableAction#rollbackTransaction()
	 */
	@Override
	protected void rollbackTransaction()
	{
		;
	}	
}
