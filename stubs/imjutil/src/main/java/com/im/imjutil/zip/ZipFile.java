// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipFile {

	private ZipFile() {
	}

	/** Extracts every file entry straight into destDir (folders dropped) and returns the files. */
	public static List<File> unzip(File zip, File destDir) throws IOException {
		List<File> files = new ArrayList<File>();
		destDir.mkdirs();
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (entry.isDirectory())
					continue;
				String name = entry.getName().replace('\\', '/');
				File file = new File(destDir, name.substring(name.lastIndexOf('/') + 1));
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				files.add(file);
			}
		}
		return files;
	}

	/**
	 * Writes target anew holding the files, each entry named by its file name. The flag is
	 * always false in the project and is not used.
	 */
	public static void zip(File target, boolean flag, File... files) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
			for (File file : files) {
				out.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), out);
				out.closeEntry();
			}
		}
	}
}
