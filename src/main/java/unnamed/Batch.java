/*
 * Carries a list of files between actions, and whether they are compressed; it is Serializable so
 * that an atom holding it can travel as a JMS object message.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A batch of files that travels in an atom.
 */
public class Batch implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<File> files;

	private BatchStatus status = BatchStatus.UNCOMPRESSED;

	public Batch(List<File> files) {
		// Copies the list, so later changes to the caller's list do not reach the batch.
		this.files = new ArrayList<File>(files);
	}

	public List<File> getFiles() {
		return files;
	}

	public void setFiles(List<File> files) {
		this.files = files;
	}

	public BatchStatus getStatus() {
		return status;
	}

	public void setStatus(BatchStatus status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "Batch" + files + " " + status;
	}
}
