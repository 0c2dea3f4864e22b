/*
 * Runs PruebaReadConfiguration.main with System.out and System.err captured, restoring both in
 * finally even if main throws. It then checks the printed thread count and timing line, the empty
 * error output and the static instance counter.
 */
package com.tellebex.COMMONUtility.config;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.pruebas.PruebaReadConfiguration;
import com.tellebex.COMMONUtility.pruebas.ThreadReadConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PruebaReadConfigurationTest
{
	@Test
	public void cargaDesdeVariosHilos() throws Exception
	{
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream salida = new ByteArrayOutputStream(), errores = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true));
		System.setErr(new PrintStream(errores, true));
		try
		{
			PruebaReadConfiguration.main(new String[0]);
			// Gives the started threads time to finish before the streams are restored and
			// checked.
			Thread.sleep(500);
		}
		finally
		{
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(salida.toString(), salida.toString().contains("Threads Instanciados: 7500"));
		assertTrue(salida.toString().contains("Tiempo que tomo: "));
		assertEquals("", errores.toString());
		assertEquals(7500, ThreadReadConfiguration.instanceCount);
	}
}
