/*
 * Is the root element that XmlConfigUtils unmarshals from a definition file. Its versions keep
 * document order, and EtlConfigUtils.getVersion relies on that when it falls back to the last
 * version.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A GDL definition: its name, id and versions.
 */
@XmlRootElement(name = "etlConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class EtlConfiguration {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String id;

	@XmlElement(name = "version")
	private List<Version> versions = new ArrayList<Version>();

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public List<Version> getVersions() {
		return versions;
	}
}
