/*
 * Holds one action element read by JAXB from a definition file: its attributes give the code,
 * class, description, parameter string, instance count and trigger timeout. Its nested elements
 * give the custom parameters, the input and output queues and the child actions, and children are
 * Actions again, so actions nest to any depth. The getters fill in defaults for a missing
 * description and instance count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * An action of a GDL definition: the class that runs it, its parameters, queues and child actions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Action {

	@XmlAttribute
	private String code;

	@XmlAttribute(name = "class")
	private String className;

	@XmlAttribute
	private String description;

	@XmlAttribute
	private String parameters;

	@XmlAttribute
	private Integer instances;

	@XmlAttribute
	private Long triggerTimeout;

	@XmlElement(name = "parameter")
	private List<Parameter> customParameters = new ArrayList<Parameter>();

	@XmlElement(name = "input")
	private List<ActionQueue> inputs = new ArrayList<ActionQueue>();

	@XmlElement(name = "output")
	private List<ActionQueue> outputs = new ArrayList<ActionQueue>();

	@XmlElement(name = "action")
	private List<Action> actions = new ArrayList<Action>();

	public String getCode() {
		return code;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * @return the description, or the code where there is none
	 */
	public String getDescription() {
		// Falls back to the code, so an action without a description attribute is still shown by a
		// name, as in a job log line.
		return description != null ? description : code;
	}

	public String getParameters() {
		return parameters;
	}

	public int getInstances() {
		// The Integer field is null when the attribute is absent, which counts as one instance; an
		// explicit 0 is returned as 0.
		return instances != null ? instances : 1;
	}

	public Long getTriggerTimeout() {
		return triggerTimeout;
	}

	public List<Parameter> getCustomParameters() {
		return customParameters;
	}

	public List<ActionQueue> getInputs() {
		return inputs;
	}

	public List<ActionQueue> getOutputs() {
		return outputs;
	}

	public List<Action> getActions() {
		return actions;
	}
}
