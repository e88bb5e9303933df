/*
 * Holds one version element of a definition, which getVersion picks by name or by environment. Its
 * action elements are the top actions of the version, and each of them may nest child actions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A version of a GDL definition: its name, id, environment and top actions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Version {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String environment;

	@XmlElement(name = "action")
	private List<Action> actions = new ArrayList<Action>();

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getEnvironment() {
		return environment;
	}

	public List<Action> getActions() {
		return actions;
	}
}
