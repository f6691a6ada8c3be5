/*
 * Reads a whole file into one string and writes a string out as a whole file, both in UTF-8.
 */
package info.meltanix.core.essentials;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IOEssentials {

	public static String readString(File in) throws IOException {
		// A decoder from newDecoder throws a CharacterCodingException on bytes that are not valid
		// UTF-8 instead of replacing them.
		return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Files.readAllBytes(in.toPath()))).toString();
	}

	public static void write(String text, File in) throws IOException {
		Files.write(in.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
