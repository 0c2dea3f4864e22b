/*
 * Checks that ReadConfiguration.main rewrites config/SUMMERConfig.xml with its passwords
 * encrypted. The file's bytes are saved before each test and written back after it. A malformed
 * file first shows the load error. The original content is then loaded, encrypted in place, and
 * compared with Transforma.Encripta of the known password.
 */
package com.tellebex.COMMONUtility.config;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.util.Transforma;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EncriptaClavesTest
{
	private static final java.nio.file.Path ARCHIVO = Paths.get("config/SUMMERConfig.xml");
	private byte[] m_original;

	@Before
	public void guardar() throws Exception
	{
		m_original = Files.readAllBytes(ARCHIVO);
	}

	@After
	public void restaurar() throws Exception
	{
		Files.write(ARCHIVO, m_original);
	}

	@Test
	public void encriptaLasClavesDelArchivo() throws Exception
	{
		// un archivo que no se puede leer falla al cargar con su propio error
		Files.write(ARCHIVO, "<SUMMERConfig>".getBytes());
		try
		{
			new ReadConfiguration("OCEANO");
			fail();
		}
		catch (Exception e)
		{
			// The load failure's message begins with readXML.
			assertTrue(e.getMessage(), e.getMessage().startsWith("readXML"));
		}
		// Restored before the real load, since the malformed content would make every later
		// ReadConfiguration fail.
		Files.write(ARCHIVO, m_original);
		ConfigData cargada = new ReadConfiguration("OCEANO").getConfigData();
		// main with no arguments encrypts the file on disk, writing each password as {ENC}
		// followed by the ciphertext.
		ReadConfiguration.main(new String[0]);
		String xml = new String(Files.readAllBytes(ARCHIVO), "UTF-8");
		String cifrada = new Transforma().Encripta("oceano123", "Summer01&Config02");
		assertTrue(xml, xml.contains("<password>{ENC}" + cifrada + "</password>"));
		// Another password in the file must not remain in clear text either.
		assertFalse(xml.contains("correo123"));
		// la configuracion ya cargada conserva sus claves
		assertEquals("oceano123", cargada.getServer("adm").getPassword());
		// A fresh load of the encrypted file gives back the plain password.
		assertEquals("oceano123", new ReadConfiguration("OCEANO").getConfigData().getServer("adm").getPassword());
	}
}
