package unnamed;

import java.io.File;
import java.util.List;

/**
 * Finds a GDL definition by type and name under the definitions.directory setting, and the version of it
 * to run.
 */
public final class EtlConfigUtils {

	private EtlConfigUtils() {
	}

	public static EtlConfiguration getConfiguration(AscertainConfigFileType type, String name) throws EtlConfigurationException {
		File file = new File(GDLProperties.getInstance().getProperty("definitions.directory", "definitions"),
				type.name().toLowerCase() + File.separator + name + ".xml");
		if (!file.isFile()) {
			throw new EtlConfigurationException("No " + type + " definition " + name + ": " + file + " not found");
		}
		return XmlConfigUtils.readConfiguration(file);
	}

	/**
	 * @return the version named versionName, else the one of the given environment, else the last one
	 */
	public static Version getVersion(EtlConfiguration config, String versionName, String environment) throws EtlConfigurationException {
		List<Version> versions = config.getVersions();
		for (Version version : versions) {
			if (versionName != null ? versionName.equals(version.getName()) : version.getEnvironment() != null && version.getEnvironment().equals(environment)) {
				return version;
			}
		}
		if (versionName != null || versions.isEmpty()) {
			throw new EtlConfigurationException("Definition " + config.getName() + " has no version " + (versionName != null ? versionName : ""));
		}
		return versions.get(versions.size() - 1);
	}
}
