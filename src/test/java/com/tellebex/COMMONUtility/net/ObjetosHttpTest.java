/*
 * Tests Comunicador and HttpObjectChannel against a ServidorObjetosHttp stub on a port the system
 * picks. Serialized objects and form variables go to one servlet URL. The replies are compared
 * with what was sent. Requests to a port with nothing listening return null.
 */
package com.tellebex.COMMONUtility.net;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.stubs.ServidorObjetosHttp;
import com.tellebex.COMMONUtility.util.Comunicador;

import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ObjetosHttpTest
{
	private ServidorObjetosHttp m_servidor;
	private String m_url;

	@Before
	public void iniciar() throws Exception
	{
		m_servidor = new ServidorObjetosHttp(0);
		m_servidor.start();
		m_url = "http://127.0.0.1:" + m_servidor.getPuerto() + "/app/servlet";
	}

	@After
	public void detener() throws Exception
	{
		m_servidor.detener();
	}

	/**
	 * Gives a port that is free at that moment, used as a target with no listener.
	 */
	private static int puertoLibre() throws Exception
	{
		try (ServerSocket libre = new ServerSocket(0))
		{
			return libre.getLocalPort();
		}
	}

	@Test
	public void comunicadorRecibeElObjeto() throws Exception
	{
		ArrayList objeto = new ArrayList(Arrays.asList("uno", 2));
		assertEquals(objeto, Comunicador.enviarObjetoOperacion(objeto, m_url));
		byte[] bytes = Comunicador.salidaSerializada(objeto).toByteArray();
		// conexionURL opens the connection for a body of the given length, here the length of the
		// serialized bytes from salidaSerializada.
		assertEquals(objeto, Comunicador.enviarObjetoOperacion(objeto, Comunicador.conexionURL(m_url, bytes.length)));
		Comunicador.enviarObjeto(objeto, m_url);
		assertNull(Comunicador.enviarObjetoOperacion(objeto, "http://127.0.0.1:" + puertoLibre() + "/nada"));
		// una respuesta con una clase fuera de java.* y com.tellebex no se crea
		assertNull(Comunicador.enviarObjetoOperacion(new org.apache.commons.lang.mutable.MutableInt(7), m_url));
	}

	@Test
	public void canalEnviaVariables() throws Exception
	{
		HttpVarg vars = new HttpVarg();
		vars.set("nombre", "José Ñandú & co");
		vars.set("activo", true);
		// The reply map holds each variable as a string, with accents and ampersand intact, plus
		// the command under #http.cmd#, which defaults to post.
		Map respuesta = (Map) new HttpObjectChannel(null, new URL(m_url)).createRequest().exec(vars);
		assertEquals("José Ñandú & co", respuesta.get("nombre"));
		assertEquals("true", respuesta.get("activo"));
		assertEquals("post", respuesta.get("#http.cmd#"));
		assertEquals("otro", ((Map) new HttpObjectChannel(null, new URL(m_url)).createRequest().exec("otro", vars)).get("#http.cmd#"));
		// With no variables, the reply holds only the command entry.
		assertEquals(1, ((Map) new HttpObjectChannel(null, new URL(m_url)).createRequest().exec()).size());
		assertNull(new HttpObjectChannel(null, new URL("http://127.0.0.1:" + puertoLibre() + "/")).createRequest().exec(vars));
	}
}
