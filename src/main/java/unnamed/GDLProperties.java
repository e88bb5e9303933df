package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The settings of the job engine, read from the file named by the system property gdl.properties
 * (gdl.properties in the working directory by default). A missing file means every default.
 */
public class GDLProperties extends Properties {

	private static final long serialVersionUID = 1L;

	public static GDLProperties getInstance() {
		GDLProperties properties = new GDLProperties();
		File file = new File(System.getProperty("gdl.properties", "gdl.properties"));
		if (file.isFile()) {
			try (Reader reader = new FileReader(file)) {
				properties.load(reader);
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read " + file, e);
			}
		}
		return properties;
	}

	public long getLong(String key, long defaultValue) {
		return Long.parseLong(getProperty(key, String.valueOf(defaultValue)).trim());
	}
}
