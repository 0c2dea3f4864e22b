/*
 * Runs AS400Program against a local ServidorIbmi stub that is started once for the class and
 * stopped after the last test. One test runs a program twice with a text and a numeric parameter
 * and checks the responses and the closed connection. Another runs a command. The last checks that
 * an empty parameter type fails while the list is being set.
 */
package com.tellebex.COMMONUtility.as400;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.contenedores.as400.AS400ProgramParameter;
import com.tellebex.COMMONUtility.stubs.ServidorIbmi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AS400ProgramTest
{
	private static ServidorIbmi m_servidor;

	@BeforeClass
	public static void iniciar() throws Exception
	{
		// Set before the stub or any AS400 object exists, so the toolbox does not try to prompt
		// through a GUI.
		System.setProperty("com.ibm.as400.access.AS400.guiAvailable", "false");
		m_servidor = new ServidorIbmi();
	}

	@AfterClass
	public static void detener() throws Exception
	{
		m_servidor.detener();
	}

	/**
	 * Returns a new ArrayList on each call, so each execute gets its own list: a text of length 10
	 * and a value built with the three-argument constructor.
	 */
	private static List parametros()
	{
		AS400ProgramParameter texto = new AS400ProgramParameter("HOLA", 10);
		AS400ProgramParameter numero = new AS400ProgramParameter("123.45", 7, 2);
		return new ArrayList(Arrays.asList(texto, numero));
	}

	@Test
	public void llamaProgramaConParametros() throws Exception
	{
		AS400Program programa = new AS400Program("127.0.0.1", "USUARIO", "CLAVE", "LIB", "PGM");
		programa.setParameters(parametros());
		// Only the text parameter comes back in the response list, and execute leaves the
		// connection closed.
		assertTrue(programa.execute());
		assertEquals(Arrays.asList("HOLA"), programa.getListResponse());
		assertFalse(programa.getAs400().isConnected());
		// Cleared so that the second check sees only the output of the second run.
		programa.clearResponseList();
		// This execute names its own library and program instead of the ones given to the
		// constructor.
		assertTrue(programa.execute("OTRA", "PGM2", parametros()));
		assertEquals(Arrays.asList("HOLA"), programa.getListResponse());
	}

	@Test
	public void ejecutaComando() throws Exception
	{
		AS400Program programa = new AS400Program("127.0.0.1", "USUARIO", "CLAVE");
		// executeCommand puts one entry in the response list, and that entry contains the command
		// text.
		assertTrue(programa.executeCommand("CRTLIB LIB(PRUEBA)"));
		assertEquals(1, programa.getListResponse().size());
		assertTrue(programa.getListResponse().get(0).toString().contains("CRTLIB LIB(PRUEBA)"));
		programa.closeConnection();
	}

	/**
	 * setParameters itself throws for the empty type, so the failure comes before any program
	 * call.
	 */
	@Test(expected = StringIndexOutOfBoundsException.class)
	public void tipoVacioFallaAntesDeLlamar() throws Exception
	{
		AS400ProgramParameter sinTipo = new AS400ProgramParameter("X", 1);
		sinTipo.setType("");
		new AS400Program("127.0.0.1", "USUARIO", "CLAVE", "LIB", "PGM").setParameters(Arrays.asList(sinTipo));
	}
}
