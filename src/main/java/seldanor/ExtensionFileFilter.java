package seldanor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose extension
 * (the text after the last dot) is one of the given ones.
 */
class ExtensionFileFilter extends FileFilter {
	private final String description;
	private final String[] extensions;

	ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String extension = dot < 0 ? "" : name.substring(dot + 1);
		for (String e : extensions)
			if (e.equalsIgnoreCase(extension))
				return true;
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
