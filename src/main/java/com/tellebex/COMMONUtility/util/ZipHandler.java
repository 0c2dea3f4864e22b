package com.tellebex.COMMONUtility.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHandler {
	public static void main(String[] args) throws IOException {
		// file that you want to compress
		String[] filenames = { "c:\\test1.xls", "c:\\test2.xls" };

		String[] zipEntries = { "test11.xls", "test22.xls" };

		// compressed filename
		String outFilename = "c:\\outfile.zip";
		ZipHandler zip = new ZipHandler();
		zip.compressFile(filenames, outFilename, zipEntries);
	}

	public void compressFile(String[] p_filenames, String p_outFilename, String[] p_zipEntries) throws IOException {
		byte[] buf = new byte[1024];

		ZipOutputStream out = null;
		FileInputStream in = null;
		try {

			// Create the ZIP file
			out = new ZipOutputStream(new FileOutputStream(p_outFilename));

			// Compress the files
			for (int i = 0; i < p_filenames.length; i++) {
				in = new FileInputStream(p_filenames[i]);

				// Add ZIP entry to output stream.
				out.putNextEntry(new ZipEntry(p_zipEntries[i]));

				// Transfer bytes from the file to the ZIP file
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}

				// Complete the entry
				out.closeEntry();
				in.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				// el archivo que se leia cuando fallo, si lo hubo, tambien se cierra
				if (in != null)
					in.close();
				out.close();
			} catch (Exception e) {

			}
		}
	}
}
