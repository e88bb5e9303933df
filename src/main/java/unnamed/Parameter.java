/*
 * Maps a parameter element's name and value attributes onto a pair; either one is null when its
 * attribute is absent.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A custom parameter of an action.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Parameter {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
