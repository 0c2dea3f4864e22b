/*
 * Tests JavaMail's static parameters and send methods, and StringHandler.sendMail, against a
 * GreenMail SMTP server. The server is started on a free local port before each test and stopped
 * after it. Covered cases are text and HTML bodies, priority headers, the sender alias,
 * attachments, a missing attachment, an empty recipient, a copy recipient, SMTP authentication and
 * a stopped server.
 */
package com.tellebex.COMMONUtility.mail;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.tellebex.COMMONUtility.util.StringHandler;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaMailTest
{
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	/**
	 * The accented characters and tags check that the body arrives unchanged in both formats.
	 */
	private static final String CUERPO = "<p>Total: <b>42</b> ítems del año</p>";
	private GreenMail m_smtp;
	private int m_puerto;

	@Before
	public void iniciar() throws Exception
	{
		try (ServerSocket libre = new ServerSocket(0))
		{
			m_puerto = libre.getLocalPort();
		}
		m_smtp = new GreenMail(new ServerSetup(m_puerto, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		m_smtp.start();
		// JavaMail arma su sesion con System.getProperties(): el puerto es un ajuste
		System.setProperty("mail.smtp.port", String.valueOf(m_puerto));
	}

	@After
	public void detener()
	{
		m_smtp.stop();
	}

	/**
	 * formato "1" gives text/plain and "2" text/html; an empty prioridadEnvio gives X-Priority 3,
	 * and "1" gives 1.
	 */
	private static Map parametros(String p_formato, String p_prioridad)
	{
		Map p = new HashMap();
		p.put("to", "destino@prueba.com");
		p.put("from", "origen@prueba.com");
		p.put("alias", "Sistema");
		p.put("subject", "Asunto");
		p.put("body", CUERPO);
		p.put("formato", p_formato);
		p.put("prioridadEnvio", p_prioridad);
		return p;
	}

	@Test
	public void enviaTextoOHtmlConServidorDeLaConfiguracion() throws Exception
	{
		new JavaMail();
		// The map has no smtpServer key, yet both messages reach the test server.
		JavaMail.setMailParameters(parametros("1", ""));
		JavaMail.send();
		JavaMail.setMailParameters(parametros("2", "1"));
		JavaMail.send();
		// Messages arrive in send order: index 0 is the text message and index 1 the HTML one.
		MimeMessage[] recibidos = m_smtp.getReceivedMessages();
		assertEquals(2, recibidos.length);
		assertTrue(recibidos[0].getContentType().startsWith("text/plain"));
		assertEquals("3", recibidos[0].getHeader("X-Priority")[0]);
		assertEquals("Sistema", ((InternetAddress) recibidos[0].getFrom()[0]).getPersonal());
		assertEquals("destino@prueba.com", recibidos[0].getAllRecipients()[0].toString());
		assertTrue(recibidos[1].getContentType().startsWith("text/html"));
		assertEquals("1", recibidos[1].getHeader("X-Priority")[0]);
		assertEquals(CUERPO, recibidos[1].getContent());
	}

	@Test
	public void enviaAdjuntos() throws Exception
	{
		File uno = carpeta.newFile("uno.txt");
		File dos = carpeta.newFile("dos.txt");
		Files.write(uno.toPath(), "primero".getBytes());
		Files.write(dos.toPath(), "segundo".getBytes());
		new JavaMail();
		Map p = parametros("2", "");
		// sendAttach takes one file from the archivo key and sends two parts, the body and then
		// the file.
		p.put("archivo", uno.getPath());
		JavaMail.setMailParameters(p);
		JavaMail.sendAttach();
		// The map is edited after setMailParameters, and the next message is text/plain, so the
		// change reaches JavaMail without another set call.
		p.put("smtpServer", "127.0.0.1");
		p.put("formato", "1");
		// sendMail with two files sends three parts: the body and one part per file.
		JavaMail.sendMail(Arrays.asList(uno.getPath(), dos.getPath()));
		MimeMessage[] recibidos = m_smtp.getReceivedMessages();
		assertEquals(2, recibidos.length);
		MimeMultipart uno1 = (MimeMultipart) recibidos[0].getContent();
		assertEquals(2, uno1.getCount());
		assertTrue(uno1.getBodyPart(0).isMimeType("text/html"));
		assertEquals(CUERPO, uno1.getBodyPart(0).getContent());
		assertEquals("uno.txt", uno1.getBodyPart(1).getFileName());
		assertEquals("primero", GreenMailUtil.getBody(uno1.getBodyPart(1)));
		MimeMultipart dos1 = (MimeMultipart) recibidos[1].getContent();
		assertEquals(3, dos1.getCount());
		assertTrue(dos1.getBodyPart(0).isMimeType("text/plain"));
		assertEquals(CUERPO, dos1.getBodyPart(0).getContent());
		assertEquals("dos.txt", dos1.getBodyPart(2).getFileName());
		// un adjunto que falta no se envia, y quien llama lo sabe
		try
		{
			JavaMail.sendMail(Arrays.asList(new File(carpeta.getRoot(), "falta.txt").getPath()));
			fail();
		}
		catch (Exception e)
		{
			assertEquals(2, m_smtp.getReceivedMessages().length);
		}
	}

	@Test
	public void stringHandlerEnviaConCopia() throws Exception
	{
		// sendMail returns 1 when the mail is sent and -1 when it fails; with a copy recipient the
		// server holds one message per address, two in all.
		assertEquals(1, StringHandler.sendMail("a@prueba.com", "b@prueba.com", "127.0.0.1", String.valueOf(m_puerto), "b", "",
				"Aviso", "texto", "c@prueba.com"));
		assertEquals(2, m_smtp.getReceivedMessages().length);
		assertEquals("c@prueba.com", m_smtp.getReceivedMessages()[0].getHeader("Cc")[0]);
		// con clave, el usuario se autentica: una clave errada no envia
		m_smtp.setUser("b@prueba.com", "b", "clave");
		assertEquals(-1, StringHandler.sendMail("a@prueba.com", "b@prueba.com", "127.0.0.1", String.valueOf(m_puerto), "b", "otra",
				"Aviso", "texto", "c@prueba.com"));
		assertEquals(1, StringHandler.sendMail("a@prueba.com", "b@prueba.com", "127.0.0.1", String.valueOf(m_puerto), "b", "clave",
				"Aviso", "texto", "c@prueba.com"));
		// With the server stopped, the call returns -1 instead of throwing.
		m_smtp.stop();
		assertEquals(-1, StringHandler.sendMail("a@prueba.com", "b@prueba.com", "127.0.0.1", String.valueOf(m_puerto), "b", "",
				"Aviso", "texto", "c@prueba.com"));
	}

	@Test
	public void sinDestinatarioNoEnvia() throws Exception
	{
		// The server is set on the class directly; with an empty to, send throws and nothing
		// reaches the server.
		JavaMail.setM_smtpServer("127.0.0.1");
		Map p = parametros("1", "");
		p.put("to", "");
		JavaMail.setMailParameters(p);
		try
		{
			JavaMail.send();
			fail();
		}
		catch (Exception e)
		{
			assertEquals(0, m_smtp.getReceivedMessages().length);
		}
	}
}
