package info.meltanix.textencryptor;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Test helper: builds and shows the real Main on the event thread as main does, reaches its private fields,
 * fires its listeners and answers the dialogs that its buttons open.
 */
class MainDriver {

	private final Main main;
	/**
	 * Written on the event thread and read by the polling test thread.
	 */
	private volatile boolean done;

	MainDriver() throws Exception {
		// Carries the instance out of the anonymous Runnable.
		final Main[] made = new Main[1];
		// Swing components are built on the event thread.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				made[0] = new Main();
			}
		});
		main = made[0];
		final JFrame frame = field("frmplainTextEncryptor");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				frame.setVisible(true);
			}
		});
	}

	@SuppressWarnings("unchecked")
	<T> T field(String name) throws Exception {
		Field f = Main.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(main);
	}

	JTextArea in() throws Exception {
		return field("textArea");
	}

	JTextArea out() throws Exception {
		return field("outputArea");
	}

	/** Sets the text of the named field or area and dispatches a key release to it, as typing does. */
	void type(String fieldName, final String text) throws Exception {
		final JTextComponent c = field(fieldName);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// setText alone raises no key event, so the release is dispatched by hand.
				c.setText(text);
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
			}
		});
	}

	/** Clicks the button with this text on the event thread; returns the dialog it opens, or null when it opens none. */
	JDialog click(String label) throws Exception {
		final JButton button = find((JFrame) field("frmplainTextEncryptor"), JButton.class, label);
		done = false;
		// invokeLater rather than invokeAndWait: a modal dialog blocks doClick until it closes,
		// and the test thread must stay free to find it.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
				done = true;
			}
		});
		// Polls every 20 ms for up to 10 s until a dialog shows or the click returns.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			Window dialog = showing(JDialog.class);
			if (dialog != null || done)
				return (JDialog) dialog;
		}
		throw new AssertionError(label + " did not return");
	}

	/** Reads the message of an option pane dialog, closes it and waits for its click to end. */
	String answer(final JDialog dialog) throws Exception {
		String message = String.valueOf(find(dialog, JOptionPane.class, null).getMessage());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Closing the modal dialog lets the blocked doClick return.
				dialog.dispose();
			}
		});
		awaitClick();
		return message;
	}

	/** Selects the file in a file chooser dialog and waits for its click to end. */
	void choose(JDialog dialog, final File file) throws Exception {
		final JFileChooser chooser = find(dialog, JFileChooser.class, null);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		awaitClick();
	}

	private void awaitClick() throws Exception {
		while (!done)
			Thread.sleep(20);
		// Lets events queued by the listener run before the test checks results.
		sync();
	}

	/** Waits until the event thread has run everything queued before this call. */
	static void sync() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	static Window showing(Class<?> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return w;
		return null;
	}

	static <T> T find(Container parent, Class<T> type, String text) {
		for (Component c : parent.getComponents()) {
			// When text is given, only button types may be searched, since the match casts to
			// AbstractButton.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
