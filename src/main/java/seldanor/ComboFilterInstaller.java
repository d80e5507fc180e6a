package seldanor;

// The callers' name for ComboBoxHelper, which installs the filtering editor.
public class ComboFilterInstaller extends ComboBoxHelper {

	static int suppressed = 0;
}
