package info.meltanix.core.toolkit;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a key derived from the password by PBKDF2; the encoded text is
 * Base64 of a random salt and a random IV followed by the cipher text and its tag.
 * The given salt and iterations only decode text written before the salt was random,
 * which is Base64 of the IV followed by the cipher text and its tag.
 */
public class AESEncryptor {

	private static final int SALT_LENGTH = 16;
	private static final int IV_LENGTH = 12;
	private static final int ITERATIONS = 65536;

	/**
	 * Layout: 16-byte salt, 12-byte IV, cipher text, 16-byte tag, all Base64. For example, 10
	 * plain bytes give 28 + 10 + 16 = 54 bytes, or 72 Base64 characters.
	 */
	public static byte[] encode(byte[] salt, int iterations, char[] password, byte[] plainText) throws Exception {
		byte[] head = new byte[SALT_LENGTH + IV_LENGTH];
		// Salt and IV come from one random draw, split at SALT_LENGTH.
		new SecureRandom().nextBytes(head);
		byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, Arrays.copyOf(head, SALT_LENGTH), ITERATIONS, password,
				Arrays.copyOfRange(head, SALT_LENGTH, head.length)).doFinal(plainText);
		byte[] out = Arrays.copyOf(head, head.length + cipherText.length);
		System.arraycopy(cipherText, 0, out, head.length, cipherText.length);
		return Base64.getEncoder().encode(out);
	}

	/**
	 * Tries the salted layout first. If that throws, for example because the GCM tag does not
	 * match, it reads the older layout with the given salt and iterations.
	 */
	public static byte[] decode(byte[] salt, int iterations, char[] password, String encoded) throws Exception {
		byte[] in = Base64.getDecoder().decode(encoded);
		try {
			return cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, SALT_LENGTH), ITERATIONS, password,
					Arrays.copyOfRange(in, SALT_LENGTH, SALT_LENGTH + IV_LENGTH))
					.doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH);
		} catch(Exception e) {
			// The older layout has no salt in front, so the IV starts at byte 0.
			return cipher(Cipher.DECRYPT_MODE, salt, iterations, password, Arrays.copyOf(in, IV_LENGTH))
					.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		}
	}

	/**
	 * PBKDF2 gives a 128-bit AES key. The GCM tag is also 128 bits, which is what adds 16 bytes to
	 * every cipher text.
	 */
	private static Cipher cipher(int mode, byte[] salt, int iterations, char[] password, byte[] iv) throws Exception {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(password, salt, iterations, 128)).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
