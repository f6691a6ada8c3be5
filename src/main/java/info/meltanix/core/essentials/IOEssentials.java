package info.meltanix.core.essentials;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IOEssentials {

	public static String readString(File in) throws IOException {
		return new String(Files.readAllBytes(in.toPath()), StandardCharsets.UTF_8);
	}

	public static void write(String text, File in) throws IOException {
		Files.write(in.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
