package seldanor;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

// Opens links and files in the desktop's browser or viewer.
public class UrlChecker {

	// opens the link; false when the desktop cannot
	static boolean browse(String url) {
		if (url == null || url.isEmpty() || !Desktop.isDesktopSupported()
				|| !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			return false;
		try {
			Desktop.getDesktop().browse(new URI(url));
			return true;
		} catch (Exception e) {
			AppLogger.getLogger().warning(e.toString());
			return false;
		}
	}

	// opens a file name or a link
	static boolean open(String name) {
		if (name == null || name.isEmpty())
			return false;
		if (name.indexOf(':') > 1)
			return browse(name);
		File file = new File(name);
		if (!file.exists() || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			return false;
		try {
			Desktop.getDesktop().open(file);
			return true;
		} catch (Exception e) {
			AppLogger.getLogger().warning(e.toString());
			return false;
		}
	}
}
