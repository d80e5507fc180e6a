package seldanor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

// Where the program lives and keeps its files, and how it was built.
public class AppDirectories {

	static final boolean TEST_MODE = false;
	static final boolean RELEASE_MODE = true;
	static boolean debug = false;
	static boolean portableMode = false;
	static boolean hasDefaults = false;

	static final String defaultCharset = "UTF-8";
	static final String appTitle = MainFrame2.productName + " " + MainFrame2.version;

	// the folder the program was started from
	static final String baseDir = System.getProperty("user.dir") + File.separator;

	// the program's own folder in the user's home
	static final String directory = System.getProperty("user.home") + File.separator + "." + MainFrame2.prefsNode + File.separator;

	static void copyFile(String source, String target) throws IOException {
		File to = new File(target);
		if (to.getParentFile() != null)
			to.getParentFile().mkdirs();
		Files.copy(Paths.get(source), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
