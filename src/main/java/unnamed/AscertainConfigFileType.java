package unnamed;

/**
 * The types of definition file: each lies under the definitions directory in a folder of its name in lower case.
 */
public enum AscertainConfigFileType {
	GDL, SERVICE
}
