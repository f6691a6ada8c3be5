/*
 * These tests cover startup, the Clear Input button and the Copy Output button on the real window.
 */
package info.meltanix.textencryptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JFrame;

import org.junit.Test;

public class MainTest {

	@Test
	public void startsAndShowsItsWindow() throws Exception {
		// Windows left over from other tests are disposed first, so showing can only find the
		// frame that main opens.
		for (Window w : Window.getWindows())
			w.dispose();
		Main.main(new String[0]);
		// Waits until the event thread has run what main queued, so the frame is already showing.
		MainDriver.sync();
		JFrame frame = (JFrame) MainDriver.showing(JFrame.class);
		assertEquals("(Plain) Text Encryptor", frame.getTitle());
		frame.dispose();
	}

	@Test
	public void clearInputEmptiesInAndOut() throws Exception {
		MainDriver d = new MainDriver();
		d.type("passwordField", "pw");
		d.type("textArea", "hello");
		assertFalse(d.out().getText().isEmpty());
		// A null result means the click opened no dialog.
		assertNull(d.click("Clear Input"));
		assertEquals("", d.in().getText());
		assertEquals("", d.out().getText());
	}

	@Test
	public void copyOutputPutsOutOnTheClipboard() throws Exception {
		MainDriver d = new MainDriver();
		d.type("passwordField", "pw");
		d.type("textArea", "hello");
		assertEquals("Copied to clipboard.", d.answer(d.click("Copy Output")));
		// The system clipboard must hold exactly the text shown in the output area.
		assertEquals(d.out().getText(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
