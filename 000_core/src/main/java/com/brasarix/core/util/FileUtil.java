package com.brasarix.core.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileUtil {

	/** Writes the bytes to the file, creating its parent directories. */
	public static void writer(String path, byte[] content) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			Files.createDirectories(file.getParentFile().toPath());
		}
		// Replaces the content of an existing file.
		Files.write(file.toPath(), content);
	}

	/** Copies the file to the stream. */
	public static void read(String path, OutputStream out) throws IOException {
		// A missing file throws NoSuchFileException; the stream is left open for the caller.
		Files.copy(new File(path).toPath(), out);
	}
}
