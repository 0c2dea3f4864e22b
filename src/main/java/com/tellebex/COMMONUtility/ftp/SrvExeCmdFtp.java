package com.tellebex.COMMONUtility.ftp;

import com.enterprisedt.net.ftp.FTPClient;

/**
 * Implementacion de del uso del metodo para enviar comandos por conexcion FTP al servidor destino.
 * 
 * 
 */
public class SrvExeCmdFtp {

	/**
	 * Direccion IP o HOST del Servidor FTP 
	 */
	private String m_RemoteHost;
	/**
	 * Puerto asociado al droplet donde se exceuta el Servicio
	 */
	private int m_RemotePort;
	/**
	 * Usuario para la autenticacion
	 */
	private String m_User;
	/**
	 * Clave del usuario para la autenticacion
	 */
	private String m_Password;
	/**
	 * Instancia del Objeto FTP Client.
	 */
	private FTPClient m_Ftp = null;

	public SrvExeCmdFtp(String p_RemoteHost, int p_RemotePort, String p_User, String p_Password) {
		m_RemoteHost = p_RemoteHost;
		m_RemotePort = p_RemotePort;
		m_User = p_User;
		m_Password = p_Password;
	}

	public void login() throws Exception {
		// Inicializo
		// A new client is created on every call, after the previous one is closed.
		quit();
		try {
			// If connect or login fails, the client is closed and the error reaches the caller.
			m_Ftp = new FTPClient();
			m_Ftp.setRemoteHost(m_RemoteHost);
			m_Ftp.setRemotePort(m_RemotePort);
			m_Ftp.connect();
			m_Ftp.login(m_User, m_Password);
		} catch (Exception e) {
			e.printStackTrace();
			quit();
			m_Ftp = null;
			throw e;
		}
	}

	/**
     * Ejecuta el comando FTP de usuario.
     * OJO Verificar que no posee validaciones que indiquen el status del comando ejecutado.
     * @param p_Command comando FTP a ejecutar
	 */
	public String executeCommand(String p_Command) throws Exception {
        // Without a prior login m_Ftp is null. That exception, like any other, reaches the caller.
        String Msg = "";
		try {
			Msg = m_Ftp.quote(p_Command, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
        return Msg;
	}

	/**
     * Ejecuta el QUIT del FTP.
     */
	public void quit() {
		try {
			// The checks let quit be called before login, or on a closed client, without effect.
			if (m_Ftp != null && m_Ftp.connected())
				m_Ftp.quit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
