/*
 * Runs GenerateEclipseTask on temporary module folders and reads back the .project and .classpath
 * files it writes. One test goes through main with a control file. The other sets the task's
 * module path and module list, then calls createClassPathFile with a build home holding a versions
 * file.
 */
package uk.co.teldabex.build.ant;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The Eclipse files generated for a module from its control file.
 */
public class GenerateEclipseTaskJUnit {

	@Test
	public void testMainWritesProjectAndClasspath() throws Exception {
		File module = Files.createTempDirectory("module").toFile();
		new File(module, "src").mkdir();
		new File(module, "lib").mkdir();
		new File(module, "lib/x.jar").createNewFile();
		File control = new File(module, "build.xml");
		// The project name expected below, billing, appears in the control file only as the prefix
		// of billing.stability.
		Files.writeString(control.toPath(), "<project><property name=\"billing.stability\" value=\"1\"/>"
				+ "<property name=\"imports\" value=\"common.xml\"/></project>");

		// main takes the module folder first and the control file second.
		GenerateEclipseTask.main(new String[] { module.getPath(), control.getPath() });

		String project = Files.readString(new File(module, ".project").toPath());
		String classpath = Files.readString(new File(module, ".classpath").toPath());
		assertTrue(project, project.contains("<name>billing</name>"));
		assertTrue(classpath, classpath.contains("kind=\"src\" path=\"src\""));
		// A jar under lib is expected as a path relative to the module, prefixed with ./.
		assertTrue(classpath, classpath.contains("path=\"./lib/x.jar\""));
		assertTrue(classpath, classpath.contains("kind=\"output\" path=\"work/classes\""));
	}

	@Test
	public void testModuleEntryFromVersionsFileUnderBuildHome() throws Exception {
		File module = Files.createTempDirectory("module").toFile();
		File buildHome = Files.createTempDirectory("home").toFile();
		new File(buildHome, "build").mkdir();
		// createClassPathFile is given buildHome, and the versions file sits under its build
		// folder.
		Files.writeString(new File(buildHome, "build/common.versions").toPath(), "module.name=common\n");
		GenerateEclipseTask task = new GenerateEclipseTask();
		task.setModulePath(module.getPath());
		task.setmodule_List("common");

		task.createClassPathFile(buildHome.getPath());

		String classpath = Files.readString(new File(module, ".classpath").toPath());
		// The module named in the list is expected as a src entry with path //common.
		assertTrue(classpath, classpath.contains("kind=\"src\" path=\"//common\""));
	}
}
