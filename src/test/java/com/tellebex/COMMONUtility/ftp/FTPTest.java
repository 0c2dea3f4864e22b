/*
 * Tests the FTP client, SrvLlamadaCL and SrvExeCmdFtp against a ServidorFtpRcmd stub. The stub is
 * started before each test on a free local port, with one temporary folder as the remote root and
 * another as the local side, and is stopped after each test. The helper conectar connects, logs in
 * and selects binary mode, so each test starts from an open session.
 */
package com.tellebex.COMMONUtility.ftp;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.as400.SrvLlamadaCL;
import com.tellebex.COMMONUtility.stubs.ServidorFtpRcmd;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FTPTest
{
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private FtpServer m_servidor;
	private File m_home;
	private File m_local;
	private int m_puerto;

	@Before
	public void iniciar() throws Exception
	{
		// Opening and closing a socket on port 0 finds a port that is free at that moment; the
		// stub then binds it.
		try (ServerSocket libre = new ServerSocket(0))
		{
			m_puerto = libre.getLocalPort();
		}
		m_home = carpeta.newFolder("home");
		m_local = carpeta.newFolder("local");
		// The stub serves m_home as the remote root, so uploads, renames and deletes are checked
		// directly on disk there.
		m_servidor = ServidorFtpRcmd.iniciar(m_puerto, "usuario", "clave", m_home);
	}

	@After
	public void detener()
	{
		m_servidor.stop();
	}

	private FTP conectar()
	{
		FTP ftp = new FTP("127.0.0.1", m_puerto);
		assertTrue(ftp.isConectado());
		assertTrue(ftp.iniciarSesion("usuario", "clave"));
		assertTrue(ftp.setModo(FTP.BINARY));
		return ftp;
	}

	@Test
	public void sesionYModos()
	{
		FTP ftp = new FTP("127.0.0.1", m_puerto);
		assertTrue(ftp.isConectado());
		// A wrong password makes iniciarSesion return false rather than throw.
		assertFalse(ftp.iniciarSesion("usuario", "otra"));
		ftp = conectar();
		assertTrue(ftp.setModo(FTP.ASCII));
		// A mode other than the two constants gives false.
		assertFalse(ftp.setModo(7));
		// quote returns the server's reply text for a raw command.
		assertEquals("Command NOOP okay.", ftp.quote("NOOP"));
		assertTrue(ftp.cerrarSesion());
	}

	@Test
	public void subeListaRenombraYBorra() throws Exception
	{
		Files.write(new File(m_local, "a.txt").toPath(), "AAA".getBytes());
		Files.write(new File(m_local, "b.txt").toPath(), "BBB".getBytes());
		FTP ftp = conectar();
		ftp.setDirectorioLocal(m_local.getPath());
		assertTrue(ftp.put("a.txt"));
		// Given a folder, put reads from it instead of the local directory set above; the byte
		// form writes the content under the remote name.
		assertTrue(ftp.put(m_local.getPath(), "b.txt"));
		ftp.put("CCC".getBytes(), "c.txt");
		// The names come back in no fixed order, so they are sorted before comparing.
		String[] archivos = ftp.dir(false);
		Arrays.sort(archivos);
		assertArrayEquals(new String[] {"a.txt", "b.txt", "c.txt"}, archivos);
		assertTrue(ftp.renombrarArchivo("a.txt", "d.txt"));
		assertTrue(ftp.eliminarArchivo("b.txt"));
		// Deleting a file that no longer exists returns false.
		assertFalse(ftp.eliminarArchivo("b.txt"));
		assertTrue(new File(m_home, "d.txt").exists());
		assertFalse(new File(m_home, "b.txt").exists());
		new File(m_home, "sub").mkdir();
		// Moves into a new empty subfolder, where the listing has no entries.
		assertTrue(ftp.setDirectorio("sub"));
		assertEquals(0, ftp.dir(false).length);
		ftp.cerrarSesion();
	}

	@Test
	public void descargaArchivos() throws Exception
	{
		Files.write(new File(m_home, "datos.txt").toPath(), "contenido".getBytes());
		FTP ftp = conectar();
		// getBytes and obtenerContenidoTexto read the remote file into memory, while get writes it
		// into the local directory under the same name.
		assertEquals("contenido", new String(ftp.getBytes("datos.txt")));
		assertEquals("contenido", ftp.obtenerContenidoTexto("datos.txt"));
		ftp.setDirectorioLocal(m_local.getPath());
		assertTrue(ftp.get("datos.txt"));
		assertEquals("contenido", new String(Files.readAllBytes(new File(m_local, "datos.txt").toPath())));
		ftp.cerrarSesion();
	}

	@Test
	public void llamadaCLPorRcmd() throws Exception
	{
		// The reply contains RCMD SBMJOB around a CALL, with each parameter quoted and an
		// apostrophe inside a value doubled.
		String respuesta = new SrvLlamadaCL().LlamadaCLFtp(Arrays.asList("a", "O'Neil"), "LIB", "PGM", "QLIB", "QJOBQ", null,
				"127.0.0.1", String.valueOf(m_puerto), "usuario", "clave");
		assertTrue(respuesta, respuesta.contains("RCMD SBMJOB CMD(CALL PGM(LIB/PGM) PARM('a' 'O''Neil' )) JOBQ(QLIB/QJOBQ)"));
		// A library name that contains a space gives an empty reply.
		assertEquals("", new SrvLlamadaCL().LlamadaCLFtp(Arrays.asList("a"), "MI LIB", "PGM", "QLIB", "QJOBQ", null,
				"127.0.0.1", String.valueOf(m_puerto), "usuario", "clave"));
		// con clave errada no se envia el comando
		assertEquals("", new SrvLlamadaCL().LlamadaCLFtp(Arrays.asList("a"), "LIB", "PGM", null, null, null,
				"127.0.0.1", String.valueOf(m_puerto), "usuario", "otra"));
		// executeCommand throws before login, and login throws on a wrong password.
		SrvExeCmdFtp cmd = new SrvExeCmdFtp("127.0.0.1", m_puerto, "usuario", "clave");
		try
		{
			cmd.executeCommand("RCMD DSPLIB");
			fail("sin login no hay sesion");
		}
		catch (Exception e)
		{
		}
		cmd.login();
		// After login, the reply contains the command text.
		assertTrue(cmd.executeCommand("RCMD DSPLIB").contains("RCMD DSPLIB"));
		cmd.quit();
		try
		{
			new SrvExeCmdFtp("127.0.0.1", m_puerto, "usuario", "otra").login();
			fail("clave errada");
		}
		catch (Exception e)
		{
		}
	}
}
