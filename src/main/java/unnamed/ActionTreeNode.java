package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A node of an action tree: one instance of an action, keyed by its code and index. The root and end
 * nodes have no action. A node runs once all its parents are terminal.
 */
public class ActionTreeNode {

	private final String key;

	private final Action action;

	private final int index;

	private final Set<ActionTreeNode> parents = new LinkedHashSet<ActionTreeNode>();

	private final Set<ActionTreeNode> children = new LinkedHashSet<ActionTreeNode>();

	private NodeStatus status = NodeStatus.WAITING;

	public ActionTreeNode(String key, Action action, int index) {
		this.key = key;
		this.action = action;
		this.index = index;
	}

	public static String createKey(String code, int index) {
		return code + "_" + index;
	}

	public void addChild(ActionTreeNode child) {
		children.add(child);
		child.parents.add(this);
	}

	public synchronized NodeStatus getStatus() {
		return status;
	}

	public synchronized void setStatus(NodeStatus status) {
		this.status = status;
	}

	/**
	 * Sets the status only when it is the expected one, and says whether it did.
	 */
	public synchronized boolean changeStatus(NodeStatus expected, NodeStatus status) {
		if (this.status != expected) {
			return false;
		}
		this.status = status;
		return true;
	}

	public String getKey() {
		return key;
	}

	public Action getAction() {
		return action;
	}

	public int getIndex() {
		return index;
	}

	public Set<ActionTreeNode> getParents() {
		return parents;
	}

	public Set<ActionTreeNode> getChildren() {
		return children;
	}
}
