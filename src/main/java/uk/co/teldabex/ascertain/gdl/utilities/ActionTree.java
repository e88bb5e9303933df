package uk.co.teldabex.ascertain.gdl.utilities;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import uk.co.teldabex.ascertain.gdl.jobs.ActionJob;

import unnamed.Action;
import unnamed.ActionTreeNode;
import unnamed.AscertainConfigFileType;
import unnamed.EtlConfiguration;
import unnamed.EtlConfigurationException;
import unnamed.Logger;

public class ActionTree {

	private static final String ROOT_NODE_KEY = "ROOT_NODE_";
	private static final String END_NODE_KEY = "END_NODE_";
	/**
	 * Static, so one logger is shared by every ActionTree instance rather than held per tree.
	 */
	private static Logger logger;
	private Map<String, ActionTreeNode> actionNodes;
	private List<Action> actions;
	private String rootUUID;
	/**
	 * Constructor parameters with the same name hide this field, so a constructor must write it as
	 * this.definitionType to set it.
	 */
	private AscertainConfigFileType definitionType;
	/**
	 * Constructor parameters with the same name hide this field, so a constructor must write it as
	 * this.actionJob to set it.
	 */
	private ActionJob actionJob;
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

	public ActionTree(String versionName, String versionEnvCode, AscertainConfigFileType definitionType, ActionJob actionJob)
			throws JAXBException, IOException, EtlConfigurationException {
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

	ActionTreeNode generateActionTree(EtlConfiguration etlConfig, String environment) throws JAXBException, IOException, EtlConfigurationException  {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	EtlConfiguration cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	Version cannot be resolved to a type\n"
				+ "	EtlConfigUtils cannot be resolved\n"
				+ "	Logger cannot be resolved to a type\n"
				+ "	EtlConfigurationException cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	private ActionTreeNode createActionNodeTree(String attribute, List<Action> actions ) {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	ActionTreeNode createEndNode(String attribute, ActionTreeNode actionNode) {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	void linkEndNode(Set<ActionTreeNode> nodes, ActionTreeNode startNode, ActionTreeNode endNode) {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	ActionTreeNode getActionNode(Action action, int actionIndex) {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	ActionTreeNode createActionNode(Action action, int actionIndex) {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n"
				+ "	Action cannot be resolved to a type\n");
	}

	public ActionTreeNode getStartNode() {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	public ActionTreeNode getEndNode() {
		throw new Error("Unresolved compilation problems: \n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	ActionTreeNode cannot be resolved to a type\n"
				+ "	The method getStartNode() from the type ActionTree refers to the missing type ActionTreeNode\n"
				+ "	ActionTreeNode cannot be resolved to a type\n");
	}

	public String getActiveVersionName() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getActiveVersionId() {
		throw new Error("Unresolved compilation problem: \n");
	}

}
