/*
 * Subclasses the uncompress action but overrides the map-based perform, the description and
 * validation, so the inherited directory check and uncompressing are never reached through them.
 * The map-based perform only returns an empty queue. The batch perform just logs the batch,
 * turning any logging failure into an ActionAtomException. Validation installs an empty parameter
 * map.
 */
package uk.co.teldabex.ascertain.gdl.jobs.actions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import unnamed.ActionAtomException;
import unnamed.ActionConfigurationException;
import unnamed.ActionResourceException;
import unnamed.Atom;
import unnamed.Batch;
import unnamed.ErrorCodes;
import unnamed.LogInitialiser;
import unnamed.Logger;

public class UncompressBatchAction extends UncompressAction
{
	private static Logger logger						= LogInitialiser.getLogger(UncompressBatchAction.class.getName());
	private static final String _INPUT_QUEUE_ID				= "files_to_inflate";	

	//~ Constructors -------------------------------------------------------------

	/**
	 * Constructs a new <code>UncompressBatchAction</code> object.
	 */
	public UncompressBatchAction()
	{
		;
	}	
	
	/* (non-Javadoc)
	 * @see UncompressAction#perform(java.util.Map)
	 */
	@Override
	protected List<Atom> perform(Map<String, List<Atom>> data) throws InterruptedException, ActionResourceException, ActionAtomException
	{
		// Finally, set the output queue
		List<Atom> outputQueue								= new ArrayList<Atom>();
		
		// Always empty, so this action puts nothing on its output queue whatever the input data
		// holds.
		return(outputQueue);
	}	
	
	public void perform(Batch batch) throws ActionResourceException, ActionAtomException
	{
		try
		{
			logger.logp(Level.INFO, this.getClass().getName(), "perform", "Processing batch " + batch);
			actionLogFile.writeLine(new Date(), "Processing batch " + batch);
		}

		catch (Exception e)
		{
			logger.logp(Level.SEVERE, this.getClass().getName(), "perform", "Error: " + e.getMessage());
			
			// Reuses error code 005, the same code the parent uses when a file cannot be
			// uncompressed.
			throw new ActionAtomException(ErrorCodes.GENERAL_ACTION_EXCEPTION_005, e.getMessage());				 
		}
	}	

	@Override
	public String getInstanceDescription()
	{
		return 			("UncompressBatchAction");
	}
	
	/* (non-Javadoc)
	 * @see RunnableAction#validateParameters()
	 */
	@Override
	protected void validateParameters() throws ActionConfigurationException
	{
		try
		{
			Map<String, Object> validatedParameters			= new HashMap<String, Object>();					
			
			// No parameters are read, so the inherited input directory fields stay unset.
			this.thisJobParameters = validatedParameters;	
			
		}
		
		catch (Exception e)
		{
			throw new ActionConfigurationException(ErrorCodes.GENERAL_ACTION_EXCEPTION_001, e.getMessage());
		}
	}	
}
