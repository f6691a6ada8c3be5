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
 * Base64 of the random IV followed by the cipher text and its tag.
 */
public class AESEncryptor {

	private static final int IV_LENGTH = 12;

	public static byte[] encode(byte[] salt, int iterations, char[] password, byte[] plainText) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, salt, iterations, password, iv).doFinal(plainText);
		byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
		System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
		return Base64.getEncoder().encode(out);
	}

	public static byte[] decode(byte[] salt, int iterations, char[] password, String encoded) throws Exception {
		byte[] in = Base64.getDecoder().decode(encoded);
		return cipher(Cipher.DECRYPT_MODE, salt, iterations, password, Arrays.copyOf(in, IV_LENGTH))
				.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
	}

	private static Cipher cipher(int mode, byte[] salt, int iterations, char[] password, byte[] iv) throws Exception {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(password, salt, iterations, 128)).getEncoded();
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
