package com.tellebex.COMMONUtility.stubs;

import java.io.File;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.AbstractCommand;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.impl.FtpServerContext;
import org.apache.ftpserver.impl.LocalizedFtpReply;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * SUSTITUTO (stand-in) del servidor FTP del IBM i, solo para pruebas: un Apache FtpServer real en
 * loopback con un usuario, al que se agrega el comando RCMD (ejecutar un comando CL) que el
 * servidor del IBM i tiene. Aqui RCMD no ejecuta nada: despues del login responde 250 con el
 * texto del comando recibido.
 *
 * Uso: ServidorFtpRcmd puerto usuario clave carpetaInicial
 */
public class ServidorFtpRcmd
{
	/**
	 * Inicia el servidor en 127.0.0.1; con puerto 0 toma uno libre (ver getPuerto).
	 */
	public static FtpServer iniciar(int p_puerto, String p_usuario, String p_clave, File p_home) throws Exception
	{
		FtpServerFactory servidor = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(p_puerto);
		servidor.addListener("default", listener.createListener());

		BaseUser usuario = new BaseUser();
		usuario.setName(p_usuario);
		usuario.setPassword(p_clave);
		usuario.setHomeDirectory(p_home.getAbsolutePath());
		usuario.setAuthorities(java.util.Collections.<Authority>singletonList(new WritePermission()));
		servidor.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		servidor.getUserManager().save(usuario);

		CommandFactoryFactory comandos = new CommandFactoryFactory();
		comandos.addCommand("RCMD", new AbstractCommand()
		{
			public void execute(FtpIoSession p_session, FtpServerContext p_context, FtpRequest p_request)
			{
				p_session.resetState();
				if (!p_session.isLoggedIn())
					p_session.write(LocalizedFtpReply.translate(p_session, p_request, p_context, FtpReply.REPLY_530_NOT_LOGGED_IN, "RCMD", null));
				else
					p_session.write(new org.apache.ftpserver.ftplet.DefaultFtpReply(FtpReply.REPLY_250_REQUESTED_FILE_ACTION_OKAY, p_request.getRequestLine()));
			}
		});
		servidor.setCommandFactory(comandos.createCommandFactory());

		FtpServer ftp = servidor.createServer();
		ftp.start();
		return ftp;
	}

	public static void main(String[] p_args) throws Exception
	{
		iniciar(Integer.parseInt(p_args[0]), p_args[1], p_args[2], new File(p_args[3]));
		System.out.println("Servidor FTP con RCMD en 127.0.0.1:" + p_args[0]);
	}
}
