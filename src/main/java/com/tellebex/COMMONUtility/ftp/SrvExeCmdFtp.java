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

	public void login() {
		// Inicializo
		try {
			// A new client is created on every call. If connect or login fails, the error is only
			// printed and m_Ftp stays set but is not logged in.
			m_Ftp = new FTPClient();
			m_Ftp.setRemoteHost(m_RemoteHost);
			m_Ftp.setRemotePort(m_RemotePort);
			m_Ftp.connect();
			m_Ftp.login(m_User, m_Password);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
     * Ejecuta el comando FTP de usuario.
     * OJO Verificar que no posee validaciones que indiquen el status del comando ejecutado.
     * @param p_Command comando FTP a ejecutar
	 */
	public String executeCommand(String p_Command) {
        // Without a prior login m_Ftp is null. The resulting exception is caught and the empty
        // string is returned.
        String Msg = "";
		try {
			Msg = m_Ftp.quote(p_Command, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return Msg;
	}

	/**
     * Ejecuta el QUIT del FTP.
     */
	public void quit() {
		try {
			// The null check lets quit be called before login without effect.
			if (m_Ftp != null)
				m_Ftp.quit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
