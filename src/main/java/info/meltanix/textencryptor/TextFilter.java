/*
 * A file chooser filter that shows folders, so the user can move between them, and files whose
 * name ends in .txt in any letter case.
 */
package info.meltanix.textencryptor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TextFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
	}

	@Override
	public String getDescription() {
		return "Text Files (*.txt)";
	}
}
