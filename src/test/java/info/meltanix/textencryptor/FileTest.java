/*
 * These tests cover Read File and Save File through MainDriver. Reading a plain file shows it in
 * the input and its cipher in the output. Saving writes the output over the file that was read,
 * and reading that file again decrypts it. Saving with no open file, or with an empty output, only
 * shows a message. The last test checks the chooser's filter.
 */
package info.meltanix.textencryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTest {

	/**
	 * TemporaryFolder makes a fresh folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readSaveReadSaveGivesTheFileBack() throws Exception {
		byte[] text = "first line\nzweite Zeile Grüße".getBytes(StandardCharsets.UTF_8);
		File file = tmp.newFile("note.txt");
		Files.write(file.toPath(), text);
		MainDriver d = new MainDriver();
		d.type("passwordField", "pw");
		// click returns the file chooser that opens, and choose selects the file and waits for the
		// click to finish.
		d.choose(d.click("Read File"), file);
		assertEquals(new String(text, StandardCharsets.UTF_8), d.in().getText());
		String cipher = d.out().getText();
		assertTrue(cipher.endsWith("meltanix.textencryptor"));
		assertEquals("Saved to file.", d.answer(d.click("Save File")));
		// The file now holds the output text, not the input.
		assertEquals(cipher, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		d.choose(d.click("Read File"), file);
		// The file now holds cipher text, so reading it puts the plain text in the output.
		assertEquals(new String(text, StandardCharsets.UTF_8), d.out().getText());
		d.answer(d.click("Save File"));
		// Comparing bytes shows that the second save wrote back exactly the original UTF-8 bytes.
		assertArrayEquals(text, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void saveWithoutReadFileSaysNoOpenFile() throws Exception {
		MainDriver d = new MainDriver();
		assertEquals("No open file!", d.answer(d.click("Save File")));
	}

	@Test
	public void saveAfterAFailedConversionLeavesTheFile() throws Exception {
		File file = tmp.newFile("note.txt");
		// No password is typed in this test, so converting the file leaves the output empty and
		// Save File has nothing to write.
		Files.write(file.toPath(), "text".getBytes(StandardCharsets.UTF_8));
		MainDriver d = new MainDriver();
		d.choose(d.click("Read File"), file);
		assertEquals("Nothing to save!", d.answer(d.click("Save File")));
		assertEquals("text", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void chooserShowsFoldersAndTextFilesOnly() throws Exception {
		MainDriver d = new MainDriver();
		JDialog dialog = d.click("Read File");
		FileFilter filter = MainDriver.find(dialog, JFileChooser.class, null).getFileFilter();
		// The upper-case extension passes because the filter lower-cases the name before it checks
		// it.
		assertTrue(filter.accept(tmp.newFile("a.TXT")));
		assertTrue(filter.accept(tmp.newFolder("sub")));
		assertFalse(filter.accept(tmp.newFile("b.png")));
		// Choosing a file closes the dialog and waits for the click to end.
		d.choose(dialog, tmp.newFile("c.txt"));
	}
}
