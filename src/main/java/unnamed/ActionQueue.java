package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An input or output queue of an action. An input's id is the key of its atoms in the map that the
 * action performs on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ActionQueue {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String queue;

	public String getId() {
		return id;
	}

	public String getQueue() {
		return queue;
	}
}
