package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of an action as given; each one whose key ends in _directory is there too under the key
 * without its hyphen, as a File.
 */
public class AscertainProperties extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public AscertainProperties(Map<String, String> parameters, String name) {
		super(parameters);
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			if (parameter.getKey().endsWith("_directory")) {
				put(parameter.getKey().replaceFirst("^-", ""), new File(parameter.getValue()));
			}
		}
	}
}
