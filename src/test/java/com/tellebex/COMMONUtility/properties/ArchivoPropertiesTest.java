package com.tellebex.COMMONUtility.properties;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArchivoPropertiesTest
{
	@Test
	public void leePropiedadYFallaSiNoEsta() throws Exception
	{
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
}
