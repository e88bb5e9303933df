package unnamed;

/**
 * The state of a node of an action tree.
 */
public enum NodeStatus {
	WAITING, RUNNING, COMPLETE, FAILED, ABANDONED
}
