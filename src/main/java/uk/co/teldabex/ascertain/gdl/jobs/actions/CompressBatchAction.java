package uk.co.teldabex.ascertain.gdl.jobs.actions;

import java.util.List;
import java.util.Map;

import unnamed.ActionAtomException;
import unnamed.ActionConfigurationException;
import unnamed.ActionResourceException;
import unnamed.Atom;
import unnamed.Batch;
import unnamed.Logger;

/*******************************************************************************
 *
 * CompressBatchAction compresses all the files of a batch
 *
 ******************************************************************************/
public class CompressBatchAction extends RunnableAction {
	/**
	 * Static, so one logger is shared by every instance of this action.
	 */
	private static Logger logger;
	/**
	 * perform receives its input Atoms keyed by queue. A lookup with this identifier finds nothing
	 * unless the configured queue name matches it exactly, case included.
	 */
	private static final String _INPUT_QUEUE_ID = "files_to_compress";

	/*******************************************************************************
	 *
	 * Constructor
	 *
	 ******************************************************************************/
	public CompressBatchAction() {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe type CompressBatchAction must implement the inherited abstract method RunnableAction.perform(Map<String,List<Atom>>)\n\tLogger cannot be resolved to a type\n\tLogInitialiser cannot be resolved\n\tAtom cannot be resolved to a type\n\tName clash: The method perform(Map<String,List<Atom>>) of type CompressBatchAction has the same erasure as perform(Map<String,List<Atom>>) of type RunnableAction but does not override it\n\tThe method perform(Map<String,List<Atom>>) of type CompressBatchAction must override or implement a supertype method\n\tAtom cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tThe method perform(Map<String,List<Atom>>) from the type CompressBatchAction refers to the missing type Atom\n\tBatch cannot be resolved to a type\n\tBatch cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tCartesianCompress cannot be resolved\n\tBatchStatus cannot be resolved to a variable\n\tLogger cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n\tActionResourceException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n");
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
		// This is the abstract hook that RunnableAction declares. RunnableAction itself cannot
		// reach the Batch overload below, because it declares no such method.
		throw new Error("Unresolved compilation problems: \n\tAtom cannot be resolved to a type\n\tName clash: The method perform(Map<String,List<Atom>>) of type CompressBatchAction has the same erasure as perform(Map<String,List<Atom>>) of type RunnableAction but does not override it\n\tThe method perform(Map<String,List<Atom>>) of type CompressBatchAction must override or implement a supertype method\n\tAtom cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tAtom cannot be resolved to a type\n\tThe method perform(Map<String,List<Atom>>) from the type CompressBatchAction refers to the missing type Atom\n\tBatch cannot be resolved to a type\n");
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
		// This is an overload, not an override, as it has no counterpart in RunnableAction. Unlike
		// the map form it declares no InterruptedException, so it cannot pass an interrupt on as
		// that checked exception.
		throw new Error("Unresolved compilation problems: \n\tBatch cannot be resolved to a type\n\tActionResourceException cannot be resolved to a type\n\tActionConfigurationException cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tLogger cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tCartesianCompress cannot be resolved\n\tBatchStatus cannot be resolved to a variable\n\tLogger cannot be resolved to a type\n\tActionAtomException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n\tActionResourceException cannot be resolved to a type\n\tErrorCodes cannot be resolved to a variable\n");
	}

	public String getInstanceDescription() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * The override declares no checked exceptions, which is allowed. Callers holding a
	 * CompressBatchAction reference therefore need not catch the configuration and resource
	 * exceptions the base declares.
	 */
	@Override
	protected void validateParameters() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * As with validateParameters, this narrows the base declaration to no checked exceptions.
	 */
	@Override
	protected void beginTransaction() {
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	protected void completeTransaction() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * The base rollbackTransaction declares no checked exceptions, so no override may add one. Any
	 * failure while rolling back has to be handled inside or raised as an unchecked exception.
	 */
	@Override
	protected void rollbackTransaction() {
		throw new Error("Unresolved compilation problem: \n");
	}
}
