/*
 * These tests drive the real window through MainDriver. They check that text typed into the input
 * comes out as cipher text ending in a marker, and that typing that cipher back in gives the
 * original text. They also check that a wrong or empty password leaves the output empty and that
 * changing the password converts the current input again.
 */
package info.meltanix.textencryptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncryptionTest {

	/**
	 * The umlauts and the line break check that the round trip keeps UTF-8 characters and newlines
	 * intact.
	 */
	private static final String TEXT = "Grüße aus Köln\nzweite Zeile";

	@Test
	public void encryptsAndDecryptsUnderTheSamePassword() throws Exception {
		MainDriver d = new MainDriver();
		d.type("passwordField", "s3cret");
		d.type("textArea", TEXT);
		String cipher = d.out().getText();
		assertTrue(cipher.endsWith("meltanix.textencryptor"));
		assertFalse(cipher.contains("Grüße"));
		d.type("textArea", cipher);
		assertEquals(TEXT, d.out().getText());
	}

	@Test
	public void wrongOrEmptyPasswordEmptiesOutAndThePasswordFieldReconverts() throws Exception {
		MainDriver d = new MainDriver();
		d.type("passwordField", "s3cret");
		d.type("textArea", TEXT);
		// After this the input holds cipher text, so each later password change tries to decrypt
		// it.
		d.type("textArea", d.out().getText());
		d.type("passwordField", "s3Cret");
		assertEquals("", d.out().getText());
		d.type("passwordField", "s3cret");
		assertEquals(TEXT, d.out().getText());
		d.type("passwordField", "");
		assertEquals("", d.out().getText());
	}
}
