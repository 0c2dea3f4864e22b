/*
 * Checks that ArchivoProperties reads values from a properties resource, throws when a requested
 * property has no value, and writes every change to the file in the working directory while
 * keeping that file's other entries.
 */
package com.tellebex.COMMONUtility.properties;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class ArchivoPropertiesTest
{
	@Test
	public void leePropiedadYFallaSiNoEsta() throws Exception
	{
		// The resource must define servidor as the loopback address and leave vacio unconfigured;
		// an AssertionError from fail is not an Exception, so the catch below cannot hide it.
		ArchivoProperties archivo = new ArchivoProperties("prueba/prueba.properties");
		assertEquals("127.0.0.1", archivo.getProperty("servidor"));
		try
		{
			archivo.getProperty("vacio");
			fail("la propiedad vacia no esta configurada");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage().contains("parametro vacio"));
		}
	}

	@Test
	public void actualizaElArchivo() throws Exception
	{
		// se lee del classpath (target/test-classes) y se escribe relativo al directorio de trabajo
		String nombre = "target/ap/datos.properties";
		// Both copies start as a=1, so the value read at construction matches the file that the
		// later writes rewrite.
		for (File f : new File[] {new File(nombre), new File("target/test-classes", nombre)})
		{
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), "a=1\n".getBytes());
		}
		ArchivoProperties archivo = new ArchivoProperties(nombre);
		archivo.setProperty(Collections.singletonMap("b", "2"));
		archivo.setProperty("c", "3");
		Properties escrito = new Properties();
		try (FileReader lector = new FileReader(nombre))
		{
			escrito.load(lector);
		}
		assertEquals("1", escrito.getProperty("a"));
		assertEquals("2", escrito.getProperty("b"));
		assertEquals("3", escrito.getProperty("c"));
		assertEquals("3", archivo.getProperty("c"));
		// sin nombre al construir: setPropertiesFile toma el nombre sin ".properties"
		ArchivoProperties otro = new ArchivoProperties();
		otro.setPropertiesFile("target/ap/datos");
		assertEquals("1", otro.getProperty("a"));
		// un archivo que no existe se crea vacio, al construir y en setPropertiesFile
		File nuevo = new File("target/ap/nuevo.properties");
		// Deleting first makes the exists check prove that the constructor created the file.
		nuevo.delete();
		new ArchivoProperties(nuevo.getPath());
		assertTrue(nuevo.exists());
		nuevo.delete();
		otro.setPropertiesFile("target/ap/nuevo");
		otro.setProperty(Collections.singletonMap("e", "5"));
		try (FileReader lector = new FileReader(nuevo))
		{
			// load adds to the keys already in escrito, so only e shows that the new file was
			// written.
			escrito.load(lector);
		}
		assertEquals("5", escrito.getProperty("e"));
		try
		{
			archivo.setProperty("d", "");
			fail();
		}
		catch (Exception e)
		{
			assertEquals("La propiedad ni su valor pueden ser nulos", e.getMessage());
		}
	}
}
