package com.tellebex.COMMONUtility.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * SUSTITUTO (stand-in) de los servlets de otras aplicaciones con los que hablan Comunicador y
 * HttpObjectRequest, solo para pruebas: un par HTTP minimo en 127.0.0.1. A un objeto serializado
 * (application/x-java-serialized-object) responde con ese mismo objeto; a un formulario url-encoded
 * responde con un HashMap de sus variables decodificadas. Cada respuesta es un objeto serializado
 * despues de una cabecera "HTTP/1.0 200 OK".
 *
 * Uso: ServidorObjetosHttp puerto
 */
public class ServidorObjetosHttp extends Thread
{
	private final ServerSocket m_socket;

	public ServidorObjetosHttp(int p_puerto) throws Exception
	{
		m_socket = new ServerSocket(p_puerto, 50, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
	}

	public int getPuerto()
	{
		return m_socket.getLocalPort();
	}

	public void detener() throws Exception
	{
		m_socket.close();
	}

	public void run()
	{
		while (!m_socket.isClosed())
		{
			try (Socket cliente = m_socket.accept())
			{
				atender(cliente.getInputStream(), cliente.getOutputStream());
			}
			catch (Exception e)
			{
				if (!m_socket.isClosed())
					e.printStackTrace();
			}
		}
	}

	private static void atender(InputStream p_in, OutputStream p_out) throws Exception
	{
		// cabeceras hasta la linea vacia; las lineas pueden terminar en LF o en CR LF
		int largo = 0;
		boolean serializado = false;
		String linea;
		while ((linea = leerLinea(p_in)).length() > 0)
		{
			String minuscula = linea.toLowerCase();
			if (minuscula.startsWith("content-length:"))
				largo = Integer.parseInt(linea.substring(15).trim());
			if (minuscula.startsWith("content-type:") && minuscula.contains("x-java-serialized-object"))
				serializado = true;
		}
		byte[] cuerpo = new byte[largo];
		new DataInputStream(p_in).readFully(cuerpo);

		Object respuesta;
		if (serializado)
		{
			respuesta = new ObjectInputStream(new ByteArrayInputStream(cuerpo)).readObject();
		}
		else
		{
			HashMap variables = new HashMap();
			for (String par : new String(cuerpo, "UTF-8").split("&"))
			{
				int igual = par.indexOf('=');
				if (igual > 0)
					variables.put(URLDecoder.decode(par.substring(0, igual), "UTF-8"), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
			}
			respuesta = variables;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream salida = new ObjectOutputStream(bytes);
		salida.writeObject(respuesta);
		salida.close();
		p_out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/x-java-serialized-object\r\nContent-Length: " + bytes.size() + "\r\n\r\n").getBytes("US-ASCII"));
		bytes.writeTo(p_out);
		p_out.flush();
	}

	private static String leerLinea(InputStream p_in) throws Exception
	{
		StringBuilder linea = new StringBuilder();
		int c;
		while ((c = p_in.read()) >= 0 && c != '\n')
		{
			if (c != '\r')
				linea.append((char) c);
		}
		return linea.toString();
	}

	public static void main(String[] p_args) throws Exception
	{
		ServidorObjetosHttp servidor = new ServidorObjetosHttp(Integer.parseInt(p_args[0]));
		System.out.println("Servidor de objetos HTTP en 127.0.0.1:" + servidor.getPuerto());
		servidor.run();
	}
}
