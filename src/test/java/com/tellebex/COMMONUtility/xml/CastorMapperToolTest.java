/*
 * Checks that CastorMapperTool emits one class element per given class, keeps no class from an
 * earlier call, and that main prints a mapping naming both ConfigPath and Path.
 */
package com.tellebex.COMMONUtility.xml;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.contenedores.config.xml.ConfigPath;
import com.tellebex.COMMONUtility.contenedores.config.xml.Path;
import com.tellebex.COMMONUtility.xml.mapping.CastorMapperTool;

import java.util.Arrays;

import org.junit.Test;

public class CastorMapperToolTest
{
	@Test
	public void generaElMappingDeVariasClases()
	{
		CastorMapperTool mapper = new CastorMapperTool();
		String mapping = mapper.createMapping(Arrays.asList(ConfigPath.class, Path.class));
		assertTrue(mapping, mapping.contains("class name=\"" + ConfigPath.class.getName() + "\""));
		assertTrue(mapping, mapping.contains("class name=\"" + Path.class.getName() + "\""));
		// una segunda llamada mapea solo sus clases
		mapping = mapper.createMapping(Path.class);
		assertTrue(mapping, mapping.contains("class name=\"" + Path.class.getName() + "\""));
		assertFalse(mapping, mapping.contains(ConfigPath.class.getName()));
	}

	@Test
	public void mainImprimeElMapping()
	{
		// System.out is swapped for a buffer and restored in finally, so a failing main cannot
		// leave later tests printing into it.
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream salida = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(salida, true));
		try
		{
			CastorMapperTool.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(salida.toString().contains(ConfigPath.class.getName()));
		// The trailing quote requires the name to end where an attribute value would close.
		assertTrue(salida.toString().contains(Path.class.getName() + "\""));
	}
}
