/*
 * Unmarshals a definition file into an EtlConfiguration with JAXB, building a new context on each
 * call. Any JAXB failure is wrapped in an EtlConfigurationException that names the file.
 */
package unnamed;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads a GDL definition file.
 */
public final class XmlConfigUtils {

	private XmlConfigUtils() {
	}

	public static EtlConfiguration readConfiguration(File file) throws EtlConfigurationException {
		try {
			return (EtlConfiguration) JAXBContext.newInstance(EtlConfiguration.class).createUnmarshaller().unmarshal(file);
		} catch (JAXBException e) {
			throw new EtlConfigurationException("Cannot read definition " + file + ": " + e, e);
		}
	}
}
