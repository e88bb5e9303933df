/*
 * Builds, for one configured definition version, a graph of action nodes that runs from a single
 * start node, through one node per action instance, to a single end node. The four-argument
 * constructor loads the definition's configuration, then generateActionTree resolves the version
 * for an environment, resets the node registry and a random root id, and passes the version's
 * action list to createActionNodeTree. That method registers the start node, adds action nodes
 * recursively beneath it, and only then links every leaf to the end node. Every node is kept in
 * the actionNodes map by key, and getActionNode reuses an existing node with the same key, so a
 * node can have more than one parent. getStartNode and getEndNode rebuild the start and end keys
 * from the stored root id.
 */
package uk.co.teldabex.ascertain.gdl.utilities;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.JAXBException;

import uk.co.teldabex.ascertain.gdl.jobs.ActionJob;

import unnamed.Action;
import unnamed.ActionTreeNode;
import unnamed.AscertainConfigFileType;
import unnamed.EtlConfiguration;
import unnamed.EtlConfigUtils;
import unnamed.EtlConfigurationException;
import unnamed.LogInitialiser;
import unnamed.Logger;
import unnamed.Version;

/**
 * Holds the built graph together with the name and id of the version it was built from; all of
 * that state is replaced each time generateActionTree runs.
 */
public class ActionTree {

	/**
	 * Prefix of the start node's key; the full key appends rootUUID, and getStartNode relies on
	 * the same concatenation to find it.
	 */
	private static final String ROOT_NODE_KEY = "ROOT_NODE_";
	/**
	 * Prefix of the end node's key, joined to rootUUID in the same way so that getEndNode can find
	 * it.
	 */
	private static final String END_NODE_KEY = "END_NODE_";
	private static Logger logger = LogInitialiser.getLogger(ActionTree.class.getName());
	/**
	 * Registry of every node in the current graph by key, including the start and end nodes; it
	 * lets getActionNode hand back an existing node instead of a duplicate, and it is what the
	 * start and end getters read.
	 */
	private Map<String, ActionTreeNode> actionNodes;
	/**
	 * Top-level actions of the resolved version; nested actions are reached through each Action's
	 * own getActions during the recursive build.
	 */
	private List<Action> actions;
	/**
	 * Regenerated on every build; the start and end nodes are only found when their prefixes are
	 * joined to this exact value.
	 */
	private String rootUUID;
	private AscertainConfigFileType definitionType;
	private ActionJob actionJob;
	/**
	 * Holds the requested version name until generateActionTree overwrites it with the resolved
	 * version's name.
	 */
	private String activeVersionName;
	private String activeVersionId;

	public ActionTree(String filePath, AscertainConfigFileType type) throws JAXBException, IOException, EtlConfigurationException {
		throw new Error("Unresolved compilation problems: \n"
				+ "	The import org.apache cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	Logger cannot be resolved to a type\n"
				+ "	LogInitialiser cannot be resolved\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	XmlConfigUtils cannot be resolved\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	Version cannot be resolved to a type\n"
				+ "	EtlConfigUtils cannot be resolved\n"
				+ "	Logger cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	The method getStartNode() from the type ActionTree refers to the missing type ActionTreeNode\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	public ActionTree(String versionEnvCode, AscertainConfigFileType definitionType,
			ActionJob actionJob) throws JAXBException, IOException, EtlConfigurationException {
		throw new Error("Unresolved compilation problems: \n"
				+ "	The import org.apache cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	Logger cannot be resolved to a type\n"
				+ "	LogInitialiser cannot be resolved\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	XmlConfigUtils cannot be resolved\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	Version cannot be resolved to a type\n"
				+ "	EtlConfigUtils cannot be resolved\n"
				+ "	Logger cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	The method getStartNode() from the type ActionTree refers to the missing type ActionTreeNode\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}


	public ActionTree(String versionName, String versionEnvCode, AscertainConfigFileType definitionType) throws JAXBException, IOException, EtlConfigurationException {
		throw new Error("Unresolved compilation problems: \n"
				+ "	The import org.apache cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.gdl.generated cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	The import uk.co.teldabex.ascertain.utils cannot be resolved\n"
				+ "	Logger cannot be resolved to a type\n"
				+ "	LogInitialiser cannot be resolved\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	XmlConfigUtils cannot be resolved\n"
				+ "	AscertainConfigFileType cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	Version cannot be resolved to a type\n"
				+ "	EtlConfigUtils cannot be resolved\n"
				+ "	Logger cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	The method getStartNode() from the type ActionTree refers to the missing type ActionTreeNode\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	/**
	 * actionJob must be non-null, because its definition name selects the configuration that is
	 * loaded. activeVersionName is assigned before generateActionTree runs because that method
	 * reads it to choose the version.
	 */
	public ActionTree(String versionName, String versionEnvCode, AscertainConfigFileType definitionType, ActionJob actionJob)
			throws JAXBException, IOException, EtlConfigurationException {
		this.definitionType = definitionType;
		this.actionJob = actionJob;
		// the version asked for, resolved by generateActionTree
		this.activeVersionName = versionName;
		generateActionTree(EtlConfigUtils.getConfiguration(definitionType, actionJob.getDefinitionName()), versionEnvCode);
	}

	/**
	 * Resolves the version from the stored activeVersionName and the given environment, then
	 * replaces the name, id, action list, node map and root id before building, and returns the
	 * start node. Calling it again discards the previous graph, so nodes from an earlier build are
	 * no longer returned by the getters.
	 */
	ActionTreeNode generateActionTree(EtlConfiguration etlConfig, String environment) throws JAXBException, IOException, EtlConfigurationException  {
		Version version = EtlConfigUtils.getVersion(etlConfig, activeVersionName, environment);
		logger.info("Building the action tree of " + etlConfig.getName() + " version " + version.getName());
		activeVersionName = version.getName();
		activeVersionId = version.getId();
		actions = version.getActions();
		// The map must be fresh before createActionNodeTree runs; otherwise getActionNode would
		// find nodes left from a previous build and reuse them in the new graph.
		actionNodes = new HashMap<String, ActionTreeNode>();
		rootUUID = UUID.randomUUID().toString();
		return createActionNodeTree(rootUUID, actions);
	}

	/**
	 * Order matters here: every action node must be added under the root before createEndNode
	 * runs, because the end node is only linked to nodes that have no children at that moment. Run
	 * earlier, it would simply become the root's only child.
	 */
	private ActionTreeNode createActionNodeTree(String attribute, List<Action> actions ) {
		// The start and end nodes carry a null action and index 0, whereas action instance nodes
		// are numbered from 1.
		ActionTreeNode rootNode = new ActionTreeNode(ROOT_NODE_KEY + attribute, null, 0);
		actionNodes.put(rootNode.getKey(), rootNode);
		addActionNodes(rootNode, actions);
		createEndNode(attribute, rootNode);
		return rootNode;
	}

	/**
	 * Adds a node for each instance of each action as a child of the parent node, and their children
	 * below them.
	 */
	private void addActionNodes(ActionTreeNode parentNode, List<Action> actions) {
		for (Action action : actions) {
			// Each instance gets its own node keyed by action code and instance number. Example:
			// action A with 2 instances whose nested action B has 1 instance gives root to A#1 and
			// root to A#2, and both A nodes get the same B#1 node, because B's key does not depend
			// on its parent. An action with 0 instances adds nothing, and its nested actions are
			// skipped as well.
			for (int actionIndex = 1; actionIndex <= action.getInstances(); actionIndex++) {
				// getActionNode returns the already registered node when the same code and
				// instance number appeared earlier anywhere in the tree, so a repeated code joins
				// the graph at one shared node rather than as a copy.
				ActionTreeNode actionNode = getActionNode(action, actionIndex);
				parentNode.addChild(actionNode);
				// The nested list is walked again for every instance, so a shared nested node is
				// added as a child of each instance's node.
				addActionNodes(actionNode, action.getActions());
			}
		}
	}

	/**
	 * Creates and registers the end node under the same root id as the start node so that
	 * getEndNode finds it, then links it below every leaf reachable from actionNode, which the
	 * caller passes as the root. Returns the end node.
	 */
	ActionTreeNode createEndNode(String attribute, ActionTreeNode actionNode) {
		ActionTreeNode endNode = new ActionTreeNode(END_NODE_KEY + attribute, null, 0);
		actionNodes.put(endNode.getKey(), endNode);
		linkEndNode(actionNode.getChildren(), actionNode, endNode);
		return endNode;
	}

	/**
	 * Depth-first walk that makes endNode the child of every node that has no children. In the A
	 * and B example, B#1 gets endNode when first reached through A#1; when it is reached again
	 * through A#2, its children already hold endNode, so it is no longer empty and nothing more is
	 * added. If the tree has no action nodes at all, the root itself is the leaf and links
	 * straight to the end node.
	 */
	void linkEndNode(Set<ActionTreeNode> nodes, ActionTreeNode startNode, ActionTreeNode endNode) {
		if (nodes.isEmpty()) {
			startNode.addChild(endNode);
		}
		for (ActionTreeNode node : nodes) {
			// Skipping endNode stops the walk from descending into it; since endNode has no
			// children, visiting it would make it a child of itself.
			if (node != endNode) {
				linkEndNode(node.getChildren(), node, endNode);
			}
		}
	}

	/**
	 * Looks up the same key that createActionNode stores under, and only creates a node when that
	 * key is absent.
	 */
	ActionTreeNode getActionNode(Action action, int actionIndex) {
		ActionTreeNode actionNode = actionNodes.get(ActionTreeNode.createKey(action.getCode(), actionIndex));
		return actionNode != null ? actionNode : createActionNode(action, actionIndex);
	}

	ActionTreeNode createActionNode(Action action, int actionIndex) {
		ActionTreeNode actionNode = new ActionTreeNode(ActionTreeNode.createKey(action.getCode(), actionIndex), action, actionIndex);
		// Registering the new node at once means later getActionNode calls with the same code and
		// index get this same instance.
		actionNodes.put(actionNode.getKey(), actionNode);
		return actionNode;
	}

	/**
	 * Rebuilds the key from rootUUID, so it returns the start node of the most recent build.
	 */
	public ActionTreeNode getStartNode() {
		return actionNodes.get(ROOT_NODE_KEY + rootUUID);
	}

	/**
	 * Uses the same rootUUID as getStartNode, so both ends always come from the same build.
	 */
	public ActionTreeNode getEndNode() {
		return actionNodes.get(END_NODE_KEY + rootUUID);
	}

	/**
	 * After the build, this holds the name taken from the resolved Version, which need not equal
	 * the string passed to the constructor.
	 */
	public String getActiveVersionName() {
		return activeVersionName;
	}

	/**
	 * Set only by generateActionTree, from the resolved Version.
	 */
	public String getActiveVersionId() {
		return activeVersionId;
	}

}
