package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The project's file packer: unpacks .gz and .zip files and gzips single files.
 */
public final class CartesianCompress {

	private static final String GZIP_EXTENSION = ".gz";

	private CartesianCompress() {
	}

	/**
	 * Unpacks a .zip file (every entry) or a .gz file into outputDir and moves the original to
	 * unloadedDir.
	 *
	 * @return the unpacked file (a zip's first entry)
	 */
	public static File uncompressFile(File inputFile, File outputDir, File unloadedDir) throws IOException {
		String name = inputFile.getName();
		File outputFile = null;
		outputDir.mkdirs();
		if (name.contains(".zip")) {
			try (ZipInputStream in = new ZipInputStream(new FileInputStream(inputFile))) {
				for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
					if (!entry.isDirectory()) {
						File entryFile = new File(outputDir, new File(entry.getName()).getName());
						Files.copy(in, entryFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
						outputFile = outputFile == null ? entryFile : outputFile;
					}
				}
			}
			if (outputFile == null) {
				throw new IOException(name + " holds no file");
			}
		} else {
			outputFile = new File(outputDir, name.substring(0, name.lastIndexOf(GZIP_EXTENSION)));
			try (InputStream in = new GZIPInputStream(new FileInputStream(inputFile))) {
				Files.copy(in, outputFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		unloadedDir.mkdirs();
		Files.move(inputFile.toPath(), new File(unloadedDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return outputFile;
	}

	/**
	 * Gzips a file into the same folder, with .gz added to its name, and removes the original.
	 *
	 * @return the gzipped file
	 */
	public static File compressFile(File file) throws IOException {
		File outputFile = new File(file.getPath() + GZIP_EXTENSION);
		try (InputStream in = new FileInputStream(file); OutputStream out = new GZIPOutputStream(new FileOutputStream(outputFile))) {
			in.transferTo(out);
		}
		Files.delete(file.toPath());
		return outputFile;
	}
}
