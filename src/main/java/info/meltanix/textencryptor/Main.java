/*
 * Shows a fixed-size Swing window where text typed or loaded into the left area is converted on
 * every key release, in that area or in the password field, by setTextView, which writes the
 * result into the read-only right area. setTextView picks the direction from the text itself.
 * Input ending in the marker "meltanix.textencryptor" has the marker stripped and is decoded.
 * Anything else is encoded and gets the marker appended, so the output can be pasted back as input
 * to reverse it. The field in links Read File and Save File: the save handler writes the output to
 * the last file read successfully.
 */
package info.meltanix.textencryptor;

import info.meltanix.core.essentials.IOEssentials;
import info.meltanix.core.toolkit.AESEncryptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class Main {

	private JFrame frmplainTextEncryptor;
	private JPasswordField passwordField;
	private JTextArea textArea;
	private JTextArea outputArea;
	/**
	 * File loaded by Read File and the target of Save File; null until a read succeeds, and reset
	 * to null when a read fails.
	 */
	private File in;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			// A failure to apply the platform look and feel is ignored, leaving Swing's default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e1) {
		}
		// Builds and shows the window on the event dispatch thread, where Swing components are
		// meant to be created and touched.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Main window = new Main();
					window.frmplainTextEncryptor.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public Main() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmplainTextEncryptor = new JFrame();
		frmplainTextEncryptor.setResizable(false);
		frmplainTextEncryptor.setTitle("(Plain) Text Encryptor");
		// The absolute offsets in the layouts below are sized for this width, and the frame cannot
		// be resized.
		frmplainTextEncryptor.setBounds(100, 100, 775, 575);
		frmplainTextEncryptor.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		
		/*
		 * 
		 * MENU-BAR
		 * 
		 */
			JMenuBar menuBar = new JMenuBar();
			frmplainTextEncryptor.setJMenuBar(menuBar);
			
			JLabel lblNewLabel = new JLabel("   Enter Password ");
			lblNewLabel.setFont(new Font("Segoe UI", lblNewLabel.getFont().getStyle(), 15));
			menuBar.add(lblNewLabel);
			
			passwordField = new JPasswordField();
			// Changing the password re-runs the conversion of the current input, so the output
			// follows the password as it is typed.
			passwordField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent event) {
					setTextView(textArea.getText());
				}
			});
			passwordField.setPreferredSize(new Dimension(252, 22));
			passwordField.setMaximumSize(new Dimension(250, Integer.MAX_VALUE));
			
			menuBar.add(passwordField);
			
			Component horizontalGlue = Box.createHorizontalGlue();
			menuBar.add(horizontalGlue);
			
			JMenu mnThereisonlyweinfo = new JMenu("textencryptor.example");
			// Clicking the menu title opens the site in the default browser; any failure, such as
			// no desktop support, is silently ignored.
			mnThereisonlyweinfo.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent event) {
					try {
						Desktop.getDesktop().browse(new URI("http://apps.textencryptor.example"));
					} catch (Exception e) {
					}
				}
			});
			mnThereisonlyweinfo.setForeground(new Color(153, 17, 119));
			mnThereisonlyweinfo.setFont(new Font("Segoe UI", mnThereisonlyweinfo.getFont().getStyle() | Font.BOLD | Font.ITALIC, 11));
			menuBar.add(mnThereisonlyweinfo);
		/*
		 * 
		 * CENTER-PANE
		 * 
		 */
			JPanel panel = new JPanel();
			frmplainTextEncryptor.getContentPane().add(panel, BorderLayout.CENTER);
			SpringLayout sl_panel = new SpringLayout();
			panel.setLayout(sl_panel);
			
			JSeparator separator = new JSeparator();
			sl_panel.putConstraint(SpringLayout.NORTH, separator, 0, SpringLayout.NORTH, panel);
			// The separator fills the panel's full height in a 3-pixel strip from x 374 to 377,
			// and both columns are anchored to it: IN ends 6 pixels left of it and OUT starts 6
			// pixels right of it.
			sl_panel.putConstraint(SpringLayout.WEST, separator, 374, SpringLayout.WEST, panel);
			sl_panel.putConstraint(SpringLayout.SOUTH, separator, 0, SpringLayout.SOUTH, panel);
			sl_panel.putConstraint(SpringLayout.EAST, separator, 377, SpringLayout.WEST, panel);
			separator.setPreferredSize(new Dimension(3, 3));
			separator.setSize(new Dimension(3, 3));
			separator.setOrientation(SwingConstants.VERTICAL);
			panel.add(separator);
			
			JLabel lblNewLabel_1 = new JLabel("IN");
			lblNewLabel_1.setFont(new Font("Segoe UI", lblNewLabel_1.getFont().getStyle() | Font.BOLD, 14));
			lblNewLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
			sl_panel.putConstraint(SpringLayout.NORTH, lblNewLabel_1, 10, SpringLayout.NORTH, panel);
			sl_panel.putConstraint(SpringLayout.WEST, lblNewLabel_1, 10, SpringLayout.WEST, panel);
			sl_panel.putConstraint(SpringLayout.EAST, lblNewLabel_1, -6, SpringLayout.WEST, separator);
			panel.add(lblNewLabel_1);
			
			JLabel lblNewLabel_2 = new JLabel("OUT");
			lblNewLabel_2.setFont(new Font("Segoe UI", lblNewLabel_2.getFont().getStyle() | Font.BOLD, 14));
			lblNewLabel_2.setHorizontalAlignment(SwingConstants.CENTER);
			sl_panel.putConstraint(SpringLayout.NORTH, lblNewLabel_2, 10, SpringLayout.NORTH, panel);
			sl_panel.putConstraint(SpringLayout.WEST, lblNewLabel_2, 6, SpringLayout.EAST, separator);
			sl_panel.putConstraint(SpringLayout.EAST, lblNewLabel_2, 382, SpringLayout.EAST, separator);
			panel.add(lblNewLabel_2);
			
			textArea = new JTextArea();
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			// Every key release re-converts the whole text, not just the changed part.
			textArea.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent event) {
					setTextView(textArea.getText());
				}
			});
			textArea.setFont(new Font("Segoe UI", textArea.getFont().getStyle(), 14));
			textArea.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
			
			JScrollPane scrollPane = new JScrollPane(textArea);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			sl_panel.putConstraint(SpringLayout.NORTH, scrollPane, 6, SpringLayout.SOUTH, lblNewLabel_1);
			sl_panel.putConstraint(SpringLayout.WEST, scrollPane, 0, SpringLayout.WEST, lblNewLabel_1);
			sl_panel.putConstraint(SpringLayout.SOUTH, scrollPane, 0, SpringLayout.SOUTH, separator);
			sl_panel.putConstraint(SpringLayout.EAST, scrollPane, -6, SpringLayout.WEST, separator);
			panel.add(scrollPane);
	
			
			outputArea = new JTextArea();
			outputArea.setWrapStyleWord(true);
			outputArea.setLineWrap(true);
			// The output is read-only, so it changes only through setTextView or Clear Input.
			outputArea.setEditable(false);
			outputArea.setFont(new Font("Segoe UI", textArea.getFont().getStyle(), 14));
			sl_panel.putConstraint(SpringLayout.NORTH, textArea, 10, SpringLayout.SOUTH, lblNewLabel_1);
			sl_panel.putConstraint(SpringLayout.WEST, textArea, 0, SpringLayout.WEST, lblNewLabel_1);
			sl_panel.putConstraint(SpringLayout.SOUTH, textArea, 0, SpringLayout.SOUTH, separator);
			sl_panel.putConstraint(SpringLayout.EAST, textArea, -6, SpringLayout.WEST, separator);
			outputArea.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
			
			JScrollPane scrollPane_1 = new JScrollPane(outputArea);
			scrollPane_1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			sl_panel.putConstraint(SpringLayout.NORTH, scrollPane_1, 6, SpringLayout.SOUTH, lblNewLabel_2);
			sl_panel.putConstraint(SpringLayout.WEST, scrollPane_1, 6, SpringLayout.EAST, separator);
			sl_panel.putConstraint(SpringLayout.SOUTH, scrollPane_1, 0, SpringLayout.SOUTH, panel);
			sl_panel.putConstraint(SpringLayout.EAST, scrollPane_1, 382, SpringLayout.EAST, separator);
			panel.add(scrollPane_1);
			
		/*
		 * 
		 * BOTTOM-PANE
		 * 
		 */
			JPanel panel_1 = new JPanel();
			panel_1.setPreferredSize(new Dimension(28, 28));
			frmplainTextEncryptor.getContentPane().add(panel_1, BorderLayout.SOUTH);
			SpringLayout sl_panel_1 = new SpringLayout();
			panel_1.setLayout(sl_panel_1);
			
			JButton btnNewButton = new JButton("Clear Input");
			
			// Clears both areas but leaves in set, so Save File still targets the last file once
			// new output exists.
			btnNewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textArea.setText("");
					outputArea.setText("");
				}
			});
			
			sl_panel_1.putConstraint(SpringLayout.EAST, btnNewButton, -401, SpringLayout.EAST, panel_1);
			panel_1.add(btnNewButton);
			
			JButton btnNewButton_1 = new JButton("Read File");
			btnNewButton_1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					JFileChooser fc = new JFileChooser();
					// Only files accepted by TextFilter are listed, because the catch-all filter
					// is removed.
					fc.setAcceptAllFileFilterUsed(false);
					fc.setFileFilter(new TextFilter());
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setDialogTitle("Select Text File");
					fc.setApproveButtonText("Select");
					int returnVal = fc.showOpenDialog(frmplainTextEncryptor);
			        if(returnVal == JFileChooser.APPROVE_OPTION) {
			        	in = fc.getSelectedFile();
			        	try {
			        		textArea.setText(IOEssentials.readString(in));
			        		// setText fires no key events, so the conversion is run by hand for
			        		// the loaded text.
			        		setTextView(textArea.getText());
			        	} catch(Exception e) {
			        		in = null;
			        		JOptionPane.showMessageDialog(frmplainTextEncryptor, "Could not read file!");
			        	}
			        }
				}
			});
			sl_panel_1.putConstraint(SpringLayout.NORTH, btnNewButton_1, 0, SpringLayout.NORTH, panel_1);
			sl_panel_1.putConstraint(SpringLayout.NORTH, btnNewButton, 0, SpringLayout.NORTH, btnNewButton_1);
			sl_panel_1.putConstraint(SpringLayout.WEST, btnNewButton_1, 10, SpringLayout.WEST, panel_1);
			panel_1.add(btnNewButton_1);
			
			JButton btnNewButton_2 = new JButton("Copy Output");
			btnNewButton_2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					StringSelection selection = new StringSelection(outputArea.getText());
					Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
					// The selection serves as its own clipboard owner.
					clipboard.setContents(selection, selection);
					JOptionPane.showMessageDialog(frmplainTextEncryptor, "Copied to clipboard.");
				}
			});
			sl_panel_1.putConstraint(SpringLayout.NORTH, btnNewButton_2, 0, SpringLayout.NORTH, btnNewButton);
			sl_panel_1.putConstraint(SpringLayout.WEST, btnNewButton_2, 16, SpringLayout.EAST, btnNewButton);
			panel_1.add(btnNewButton_2);
			
			JButton btnNewButton_3 = new JButton("Save File");
			btnNewButton_3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// exists() is checked again because the file may have been deleted or moved
					// since it was read.
					if(in==null || !in.exists()) {
						JOptionPane.showMessageDialog(frmplainTextEncryptor, "No open file!");
						return;
					}
					if(outputArea.getText().isEmpty()) {
						JOptionPane.showMessageDialog(frmplainTextEncryptor, "Nothing to save!");
						return;
					}
					try {
						// Writes the converted output to the same file that was read, so loading
						// and then saving replaces the file's text with its encoded or decoded
						// form.
						IOEssentials.write(outputArea.getText(), in);
						JOptionPane.showMessageDialog(frmplainTextEncryptor, "Saved to file.");
					} catch(Exception e1) {
						JOptionPane.showMessageDialog(frmplainTextEncryptor, "Could not save file!");
					}
				}
			});
			sl_panel_1.putConstraint(SpringLayout.SOUTH, btnNewButton_3, 0, SpringLayout.SOUTH, btnNewButton);
			sl_panel_1.putConstraint(SpringLayout.EAST, btnNewButton_3, -10, SpringLayout.EAST, panel_1);
			panel_1.add(btnNewButton_3);
	
	}
	
	/**
	 * Converts s with the current password and shows the result in outputArea, returning true on
	 * success. Empty input clears the output and returns false. An empty password makes pw[len-1]
	 * throw. That, like any exception from AESEncryptor or the charset calls, lands in the catch,
	 * which clears the output and returns false. So a failed conversion shows an empty area rather
	 * than a message.
	 */
	private boolean setTextView(String s) {
		char[] pw = passwordField.getPassword();
		if(s.length()==0) {//handle empty case
			outputArea.setText("");
			return false;
		}
		// Both branches build the same eight-byte array and int from the password, so decode
		// receives exactly what encode used. For a 5-character password the array is {-2, -5, -5,
		// -5, 5, 5, 5, 2} (5%3=2, 5%6=5, 5%9=5, 5%128=5, 5%127=5). For "abcde" the int is
		// 'e'+5+'a' = 101+5+97 = 203, a sum of char codes widened to int.
		int len = pw.length;
		try {
			// The marker suffix alone decides the direction, so any input that ends with it is
			// decoded, even if it was never produced by encoding.
			if(!s.endsWith("meltanix.textencryptor")) {
				// The plain text goes in as UTF-8 bytes, while the encoder's result is turned into
				// a String with the platform default charset.
				String x = new String(AESEncryptor.encode(new byte[] {
						(byte)(-1*(len%3)),
						(byte)(-1*(len%6)),
						(byte)(-1*(len%9)),
						(byte)(-1*(len%128)),
						(byte)(len%127),
						(byte)(len%9),
						(byte)(len%6),
						(byte)(len%3)
				}, (pw[len-1]+len+pw[0]), pw, s.getBytes("UTF-8")));
				if(x!=null)
					outputArea.setText(x+"meltanix.textencryptor");
			} else {
				// lastIndexOf strips only the final marker, leaving any earlier occurrence inside
				// the payload untouched.
				s = s.substring(0, s.lastIndexOf("meltanix.textencryptor"));
				// The decoded bytes are read back as UTF-8, matching the bytes the other branch
				// took from the plain text.
				String x = new String(AESEncryptor.decode(new byte[] {
						(byte)(-1*(len%3)),
						(byte)(-1*(len%6)),
						(byte)(-1*(len%9)),
						(byte)(-1*(len%128)),
						(byte)(len%127),
						(byte)(len%9),
						(byte)(len%6),
						(byte)(len%3)
				}, (pw[len-1]+len+pw[0]), pw, s), "UTF-8");
				if(x!=null)
					outputArea.setText(x);
			}
			return true;
		} catch(Exception e) {
			outputArea.setText("");
			return false;
		}
	}
}
