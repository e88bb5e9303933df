package unnamed;

/**
 * The state of the files of a batch.
 */
public enum BatchStatus {
	UNCOMPRESSED, COMPRESSED
}
