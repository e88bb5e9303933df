/*
 * Compresses the files of every batch that arrives under the "files_to_compress" input and passes
 * on each atom whose batch compressed successfully. The map-level perform walks the atoms and
 * hands each batch to the batch-level perform. That method compresses the batch file by file, and
 * only after all succeed does it swap in the compressed files and mark the batch COMPRESSED. A
 * missing file fails just that atom, while any other I/O error aborts the whole call. The
 * transaction hooks are empty, so a rollback undoes nothing done here.
 */
package uk.co.teldabex.ascertain.gdl.jobs.actions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.ActionAtomException;
import unnamed.ActionConfigurationException;
import unnamed.ActionResourceException;
import unnamed.Atom;
import unnamed.Batch;
import unnamed.BatchStatus;
import unnamed.CartesianCompress;
import unnamed.ErrorCodes;
import unnamed.LogInitialiser;
import unnamed.Logger;

/*******************************************************************************
 *
 * CompressBatchAction compresses all the files of a batch
 *
 ******************************************************************************/
public class CompressBatchAction extends RunnableAction {
	private static Logger logger = LogInitialiser.getLogger(CompressBatchAction.class.getName());
	/**
	 * Key looked up in the atom map; it must match the id of the input queue the atoms were taken
	 * from.
	 */
	private static final String _INPUT_QUEUE_ID = "files_to_compress";

	/*******************************************************************************
	 *
	 * Constructor
	 *
	 ******************************************************************************/
	public CompressBatchAction() {
		super();
	}

	/*******************************************************************************
	 *
	 * Perform action on the Atoms received
	 *
	 * @param atomMap		the input Atoms
	 *
	 * @return the output Atoms
	 *
	 * @throws InterruptedException
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 * @throws ActionAtomException
	 *
	 ******************************************************************************/
	@Override
	protected List<Atom> perform(Map<String, List<Atom>> atomMap) throws InterruptedException, ActionResourceException, ActionConfigurationException, ActionAtomException {
		List<Atom> outputAtoms = new ArrayList<Atom>();
		List<Atom> atoms = atomMap.get(_INPUT_QUEUE_ID);
		if (atoms == null) {
			// Returning an empty list rather than null means nothing is forwarded, because the
			// base class passes on the input atoms only when null is returned.
			return outputAtoms;
		}
		for (Atom atom : atoms) {
			try {
				// An ActionResourceException is not caught here, so it stops the loop and the
				// remaining atoms are left uncompressed.
				perform(atom.getBatch());
				outputAtoms.add(atom);
			} catch (ActionAtomException e) {
				// the atom fails alone: it is not passed on, and the other atoms go on
				raiseAlarm(e, atom, e.getErrorCode());
			}
		}
		return outputAtoms;
	}

	/*******************************************************************************
	 *
	 * Perform action on a batch
	 *
	 * @param batch		the batch
	 *
	 * @throws ActionConfigurationException
	 * @throws ActionResourceException
	 * @throws ActionAtomException
	 *
	 ******************************************************************************/
	protected void perform(Batch batch) throws ActionResourceException, ActionConfigurationException, ActionAtomException {
		logger.info("Compressing " + batch);
		actionLogFile.writeLine(new Date(), "Compressing " + batch);
		// Results are gathered apart from the batch, so a failure part way through leaves the
		// batch's file list unchanged.
		List<File> compressedFiles = new ArrayList<File>();
		try {
			for (File file : batch.getFiles()) {
				compressedFiles.add(CartesianCompress.compressFile(file));
			}
		} catch (FileNotFoundException e) {
			// FileNotFoundException must be caught before IOException, its superclass, and becomes
			// an atom-level failure: if one of three batches has a missing file, two atoms are
			// output.
			logger.severe("Cannot compress " + batch + ": " + e.getMessage());
			throw new ActionAtomException(ErrorCodes.GENERAL_ACTION_EXCEPTION_005, "Cannot compress " + batch + ": " + e.getMessage());
		} catch (IOException e) {
			// Other I/O errors are treated as a resource problem and propagate out of both perform
			// methods.
			throw new ActionResourceException(ErrorCodes.GENERAL_ACTION_EXCEPTION_002, "Cannot compress " + batch + ": " + e);
		}
		batch.setFiles(compressedFiles);
		batch.setStatus(BatchStatus.COMPRESSED);
	}

	public String getInstanceDescription() {
		return "CompressBatchAction";
	}

	@Override
	protected void validateParameters() {
		logger.fine("CompressBatchAction takes no parameters");
	}

	@Override
	protected void beginTransaction() {
		// There is no buffered work, so begin, complete and rollback have nothing to do.
		;
	}

	@Override
	protected void completeTransaction() {
		;
	}

	@Override
	protected void rollbackTransaction() {
		;
	}
}
