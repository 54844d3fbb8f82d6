// Replacement written for this project: file helpers and the HC20 compressed file format used by this
// project: the 4 bytes "HC20" (HC20_MAGIC) followed by a zlib (java.util.zip.Deflater) stream of the
// content. com.hs.frmwk.util.hcomp.HC20OutputStream writes it through newHC20OutputStream.
package com.hs.frmwk.hnet.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class FileUtils {
	private static final byte[] HC20_MAGIC = { 'H', 'C', '2', '0' };

	private FileUtils() {
	}

	/** Stream writing the HC20 format (magic, then deflated content) to out. */
	public static OutputStream newHC20OutputStream(OutputStream out) throws IOException {
		out.write(HC20_MAGIC);
		return new DeflaterOutputStream(out);
	}

	/** Stream giving the content of HC20 data; IOException "Not in HC20 format" if the magic is missing. */
	private static InputStream newHC20InputStream(InputStream in) throws IOException {
		byte[] magic = new byte[HC20_MAGIC.length];
		int n = in.readNBytes(magic, 0, magic.length);
		for (int i = 0; i < magic.length; i++) {
			if (n != magic.length || magic[i] != HC20_MAGIC[i])
				throw new IOException("Not in HC20 format");
		}
		return new InflaterInputStream(in);
	}

	public static void compressToHC20File(File src, File dst) throws IOException {
		try (InputStream in = new BufferedInputStream(new FileInputStream(src));
				OutputStream out = newHC20OutputStream(new BufferedOutputStream(new FileOutputStream(dst)))) {
			in.transferTo(out);
		}
	}

	/** Compresses the file in place. */
	public static void compressToHC20File(File file) throws IOException {
		File tmp = new File(file.getPath() + ".hc20tmp");
		compressToHC20File(file, tmp);
		replace(tmp, file);
	}

	public static void uncompressFromHC20File(File src, File dst) throws IOException {
		try (InputStream in = newHC20InputStream(new BufferedInputStream(new FileInputStream(src)));
				OutputStream out = new BufferedOutputStream(new FileOutputStream(dst))) {
			in.transferTo(out);
		}
	}

	/** Uncompresses the file in place. */
	public static void uncompressFromHC20File(File file) throws IOException {
		File tmp = new File(file.getPath() + ".hc20tmp");
		try {
			uncompressFromHC20File(file, tmp);
		} catch (IOException e) {
			tmp.delete();
			throw e;
		}
		replace(tmp, file);
	}

	/** First n uncompressed bytes (fewer if the content is shorter). */
	public static byte[] uncompressFromHC20File(File src, int n) throws IOException {
		try (InputStream in = newHC20InputStream(new BufferedInputStream(new FileInputStream(src)))) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(n);
			MarshalUtils.copy(in, bos, n);
			return bos.toByteArray();
		}
	}

	public static boolean startsWith(File file, byte[] signature) throws IOException {
		byte[] head = new byte[signature.length];
		try (InputStream in = new FileInputStream(file)) {
			if (in.readNBytes(head, 0, head.length) != head.length)
				return false;
		}
		for (int i = 0; i < head.length; i++) {
			if (head[i] != signature[i])
				return false;
		}
		return true;
	}

	/** Moves src to dst, replacing dst; false if it could not be moved. */
	public static boolean renameTo(File src, File dst) {
		try {
			replace(src, dst);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void replace(File src, File dst) throws IOException {
		Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
