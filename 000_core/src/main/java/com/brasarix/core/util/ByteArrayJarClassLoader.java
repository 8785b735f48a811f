package com.brasarix.core.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.springframework.util.StreamUtils;

/**
 * Loads classes from jar bytes held in memory. Delegation stays parent-first, so the program's
 * own interfaces come from the parent.
 */
public class ByteArrayJarClassLoader extends ClassLoader {

	private final Map<String, byte[]> entries = new HashMap<String, byte[]>();

	public ByteArrayJarClassLoader(byte[] jarBytes, ClassLoader parent) {
		super(parent);
		// The whole jar is read here; later changes to jarBytes have no effect.
		try (JarInputStream jar = new JarInputStream(new ByteArrayInputStream(jarBytes))) {
			JarEntry entry;
			while ((entry = jar.getNextJarEntry()) != null) {
				if (!entry.isDirectory()) {
					// Reads to the end of the current entry; a repeated entry name keeps the last
					// copy.
					entries.put(entry.getName(), StreamUtils.copyToByteArray(jar));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		// Only reached after the parent fails to find the class.
		byte[] bytes = entries.get(name.replace('.', '/') + ".class");
		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}
		return defineClass(name, bytes, 0, bytes.length);
	}

	/**
	 * The file's bytes, empty when there is no such file. A missing image that ships with the
	 * program (image/default.png on the class path) is copied to the path first.
	 */
	public static byte[] loadImage(String path) throws IOException {
		File file = new File(path);
		if (!file.isFile()) {
			// Only the file name is looked up, so any directory in the path falls back to the same
			// bundled image.
			try (InputStream in = ByteArrayJarClassLoader.class.getResourceAsStream("/image/" + file.getName())) {
				if (in != null) {
					FileUtil.writer(path, StreamUtils.copyToByteArray(in));
				}
			}
		}
		return file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
	}
}
