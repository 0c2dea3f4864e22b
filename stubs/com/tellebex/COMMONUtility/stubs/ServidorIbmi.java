package com.tellebex.COMMONUtility.stubs;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * SUSTITUTO (stand-in) de los servidores de host de un IBM i, solo para pruebas, en 127.0.0.1.
 * Atiende lo que jt400 necesita para ProgramCall y CommandCall:
 * - el port mapper (puerto 449): da el puerto de as-signon y as-rmtcmd; cualquier otro servicio
 *   (as-hostcnn, ...) "no disponible";
 * - el servidor de sign-on: intercambio de atributos (semilla, nivel de clave 0) e informacion
 *   de sign-on (rc 0, CCSID 37);
 * - el servidor de comandos remotos: semillas, inicio del servidor, intercambio de atributos,
 *   llamada a programa y ejecucion de comando.
 * Acepta cualquier usuario y clave. Un programa llamado devuelve sin cambios cada parametro que
 * tiene longitud de salida; un comando termina bien con un mensaje de finalizacion que lo nombra.
 * Cada respuesta lleva el id de correlacion de su solicitud.
 *
 * Uso (como root, por el puerto 449): ServidorIbmi
 */
public class ServidorIbmi
{
	private static final Charset EBCDIC = Charset.forName("IBM037");
	private static final int PUERTO_MAPPER = 449;
	private final ServerSocket m_mapper;
	private final ServerSocket m_signon;
	private final ServerSocket m_comandos;

	public ServidorIbmi() throws Exception
	{
		InetAddress local = InetAddress.getByName("127.0.0.1");
		m_mapper = new ServerSocket(PUERTO_MAPPER, 50, local);
		m_signon = new ServerSocket(0, 50, local);
		m_comandos = new ServerSocket(0, 50, local);
		escuchar(m_mapper, 0);
		escuchar(m_signon, 1);
		escuchar(m_comandos, 2);
	}

	public void detener() throws Exception
	{
		m_mapper.close();
		m_signon.close();
		m_comandos.close();
	}

	private void escuchar(final ServerSocket p_servidor, final int p_tipo)
	{
		Thread hilo = new Thread()
		{
			public void run()
			{
				while (!p_servidor.isClosed())
				{
					try
					{
						final Socket cliente = p_servidor.accept();
						Thread conexion = new Thread()
						{
							public void run()
							{
								try (Socket s = cliente)
								{
									if (p_tipo == 0)
										mapearPuerto(s.getInputStream(), s.getOutputStream());
									else
										atender(s.getInputStream(), s.getOutputStream());
								}
								catch (EOFException e)
								{
									// el cliente cerro la conexion
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						};
						conexion.setDaemon(true);
						conexion.start();
					}
					catch (Exception e)
					{
						// servidor cerrado
					}
				}
			}
		};
		hilo.setDaemon(true);
		hilo.start();
	}

	/**
	 * El cliente envia el nombre del servicio en ASCII, sin largo; se responde '+' y el puerto, o
	 * '-' si el servicio no esta disponible.
	 */
	private void mapearPuerto(InputStream p_in, OutputStream p_out) throws Exception
	{
		byte[] buffer = new byte[64];
		String servicio = new String(buffer, 0, p_in.read(buffer), "US-ASCII");
		ByteBuffer respuesta = ByteBuffer.allocate(5);
		if (servicio.equals("as-signon"))
			respuesta.put((byte) '+').putInt(m_signon.getLocalPort());
		else if (servicio.equals("as-rmtcmd"))
			respuesta.put((byte) '+').putInt(m_comandos.getLocalPort());
		else
			respuesta.put((byte) '-').putInt(0);
		p_out.write(respuesta.array());
		p_out.flush();
	}

	/**
	 * Lee cada solicitud (cabecera de 20 bytes y el resto) y responde segun su id.
	 */
	private void atender(InputStream p_in, OutputStream p_out) throws Exception
	{
		DataInputStream in = new DataInputStream(p_in);
		while (true)
		{
			int largo = in.readInt();
			byte[] req = new byte[largo];
			ByteBuffer.wrap(req).putInt(largo);
			in.readFully(req, 4, largo - 4);
			ByteBuffer sol = ByteBuffer.wrap(req);
			ByteBuffer rep;
			switch (sol.getShort(18) & 0xFFFF)
			{
				case 0x7003: // sign-on: intercambio de atributos
					rep = respuesta(sol, 0xF003, 63);
					rep.putInt(24, 10).putShort(28, (short) 0x1101).putInt(30, 0x00070500);
					rep.putInt(34, 8).putShort(38, (short) 0x1102).putShort(40, (short) 10);
					rep.putInt(42, 14).putShort(46, (short) 0x1103).putLong(48, System.nanoTime());
					rep.putInt(56, 7).putShort(60, (short) 0x1119).put(62, (byte) 0);
					break;
				case 0x7004: // sign-on: informacion de sign-on
					rep = respuesta(sol, 0xF004, 34);
					rep.putInt(24, 10).putShort(28, (short) 0x1114).putInt(30, 37);
					break;
				case 0x7001: // intercambio de semillas
					rep = respuesta(sol, 0xF001, 32);
					rep.putLong(24, System.nanoTime());
					break;
				case 0x7002: // inicio del servidor
					rep = respuesta(sol, 0xF002, 24);
					break;
				case 0x1001: // comandos remotos: intercambio de atributos
					rep = respuesta(sol, 0x8001, 36);
					rep.putInt(22, 37);
					break;
				case 0x1003: // llamada a programa
					rep = llamarPrograma(sol);
					break;
				case 0x1002: // ejecucion de comando
					rep = ejecutarComando(sol);
					break;
				default: // fin del trabajo u otra solicitud: se cierra la conexion
					return;
			}
			p_out.write(rep.array());
			p_out.flush();
		}
	}

	private static ByteBuffer respuesta(ByteBuffer p_sol, int p_id, int p_largo)
	{
		ByteBuffer rep = ByteBuffer.allocate(p_largo);
		rep.putInt(0, p_largo);
		rep.putShort(6, p_sol.getShort(6));
		rep.putInt(12, p_sol.getInt(12));
		rep.putShort(16, (short) (p_largo > 20 ? 4 : 0));
		rep.putShort(18, (short) p_id);
		return rep;
	}

	/**
	 * Devuelve sin cambios cada parametro con longitud de salida (uso distinto de entrada 11/21 y
	 * de nulo), completado con ceros hasta esa longitud.
	 */
	private static ByteBuffer llamarPrograma(ByteBuffer p_sol)
	{
		int cantidad = p_sol.getShort(41);
		ByteBuffer salida = ByteBuffer.allocate(p_sol.capacity() * 2 + 65536);
		for (int i = 0, pos = 43; i < cantidad; i++)
		{
			int ll = p_sol.getInt(pos);
			int maximo = p_sol.getInt(pos + 6);
			int uso = p_sol.getShort(pos + 10) & 0xFFFF;
			if (uso != 11 && uso != 21 && uso != 0xFF && maximo > 0)
			{
				byte[] datos = new byte[maximo];
				System.arraycopy(p_sol.array(), pos + 12, datos, 0, Math.min(ll - 12, maximo));
				salida.putInt(12 + maximo).putShort((short) 0x1103).putInt(maximo).putShort((short) 13).put(datos);
			}
			pos += ll;
		}
		ByteBuffer rep = respuesta(p_sol, 0x8003, 24 + salida.position());
		System.arraycopy(salida.array(), 0, rep.array(), 24, salida.position());
		return rep;
	}

	/**
	 * Responde rc 0 con un mensaje de finalizacion (formato 0x1106) que nombra el comando.
	 */
	private static ByteBuffer ejecutarComando(ByteBuffer p_sol)
	{
		int ll = p_sol.getInt(21);
		String comando = (p_sol.getShort(25) & 0xFFFF) == 0x1104
				? new String(p_sol.array(), 31, ll - 10, Charset.forName("UTF-16BE"))
				: new String(p_sol.array(), 27, ll - 6, EBCDIC);
		byte[] texto = ("Comando " + comando.trim() + " completado.").getBytes(EBCDIC);
		ByteBuffer msg = ByteBuffer.allocate(4096);
		msg.putInt(0).putShort((short) 0x1106).putInt(37).putInt(37).putShort((short) 0);
		msg.putInt(2).put("01".getBytes(EBCDIC));
		msg.putInt(7).put("CPC0000".getBytes(EBCDIC));
		msg.putInt(10).put("QCPFMSG   ".getBytes(EBCDIC));
		msg.putInt(10).put("QSYS      ".getBytes(EBCDIC));
		msg.putInt(texto.length).put(texto);
		msg.putInt(0).putInt(0);
		msg.putInt(0, msg.position());
		ByteBuffer rep = respuesta(p_sol, 0x8002, 24 + msg.position());
		rep.putShort(22, (short) 1);
		System.arraycopy(msg.array(), 0, rep.array(), 24, msg.position());
		return rep;
	}

	public static void main(String[] p_args) throws Exception
	{
		new ServidorIbmi();
		System.out.println("Servidores de host IBM i (sustituto) en 127.0.0.1, port mapper en " + PUERTO_MAPPER);
		Thread.currentThread().join();
	}
}
