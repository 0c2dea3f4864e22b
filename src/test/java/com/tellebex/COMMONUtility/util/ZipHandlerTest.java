/*
 * Checks that ZipHandler stores each input file under the entry name at the same index of its
 * third array, and that a missing input file aborts with FileNotFoundException.
 */
package com.tellebex.COMMONUtility.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipHandlerTest
{
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void comprimeConLosNombresIndicados() throws Exception
	{
		File uno = carpeta.newFile("uno.txt");
		File dos = carpeta.newFile("dos.txt");
		Files.write(uno.toPath(), "primero".getBytes());
		Files.write(dos.toPath(), "segundo".getBytes());
		File zip = new File(carpeta.getRoot(), "salida.zip");
		new ZipHandler().compressFile(new String[] {uno.getPath(), dos.getPath()}, zip.getPath(), new String[] {"a.txt", "b.txt"});
		try (ZipFile zf = new ZipFile(zip))
		{
			ZipEntry b = zf.getEntry("b.txt");
			assertEquals(2, zf.size());
			assertNotNull(zf.getEntry("a.txt"));
			// Reading b.txt proves that names pair with inputs by position, not by file name.
			assertEquals("segundo", new String(zf.getInputStream(b).readAllBytes()));
		}
		try
		{
			// The second path is never created in the temporary folder.
			new ZipHandler().compressFile(new String[] {uno.getPath(), new File(carpeta.getRoot(), "falta.txt").getPath()}, zip.getPath(), new String[] {"a.txt", "b.txt"});
			fail("falta un archivo de entrada");
		}
		catch (java.io.FileNotFoundException e)
		{
		}
	}
}
