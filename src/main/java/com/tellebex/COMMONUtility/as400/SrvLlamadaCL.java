/*
 * Submits an IBM i CL program as a batch job by sending an RCMD SBMJOB command over an FTP
 * connection, and returns the server's reply. Object names are checked before they go into the
 * command, and parameters are quoted.
 */
package com.tellebex.COMMONUtility.as400;

import com.tellebex.COMMONUtility.ftp.SrvExeCmdFtp;

import java.util.List;

public class SrvLlamadaCL 
{
	public String LlamadaCLFtp(List p_LParametros, String p_strBiblioteca,
			  					String p_strCl, String p_strBiblioCola, 
			  					String p_strColaTrabajo, String p_strModulo, String IpFtp,String PuertoFtp,String UsuarioFtp,String PasswordFtp)
	{
		String strCl="";
		String Msg ="";
		
		SrvExeCmdFtp FtpServ = null;
		try
		{

			// With library LIB, program PGM, parameters a and O'K, and queue QGPL/QBATCH, the
			// final command is RCMD SBMJOB CMD(CALL PGM(LIB/PGM) PARM('a' 'O''K' ))
			// JOBQ(QGPL/QBATCH).
			strCl = "RCMD SBMJOB CMD(CALL PGM(" + validarNombre(p_strBiblioteca) + "/"
					+ validarNombre(p_strCl) + ") PARM(";

			strCl = formatearParametrosFtp(strCl, p_LParametros);
			strCl += ((p_strBiblioCola != null && p_strColaTrabajo != null) ? " JOBQ("
							+ validarNombre(p_strBiblioCola)
							+ "/"
							+ validarNombre(p_strColaTrabajo) + ")"
							: "");

			FtpServ =  new SrvExeCmdFtp(IpFtp,Integer.parseInt(PuertoFtp),UsuarioFtp,PasswordFtp);
			FtpServ.login();

			Msg = FtpServ.executeCommand(strCl);
		}
		catch (Exception e)
		{
			 // Any failure, including a rejected name or a non-numeric port, is only printed, and
			 // the method returns the message collected so far, which stays empty if the command
			 // never ran.
			 e.printStackTrace();
		}
		finally
		{
			// cierra la conexion Ftp ignorando cualquier error
			try{
				if(FtpServ!=null){
					FtpServ.quit();
				}
			}catch (Exception e) {
				
			}
		}
		
		return Msg;
	}

	private static String formatearParametrosFtp(String p_strCl,
											List p_LParametros)
	{
		int intTemp = 0;
		String strTemp = "";
		if (p_LParametros != null && p_LParametros.size() > 0)
		{
			int tam = p_LParametros.size();
			for (; intTemp < tam; intTemp++)
			{
				String parametro = (String) p_LParametros.get(intTemp);
				strTemp += "'" + (parametro == null ? null : parametro.replace("'", "''")) + "' ";
			}
		}

		p_strCl += strTemp + "))";

		return p_strCl;
	}

	/**
	 * Rejects characters that could end or split a name inside the command: quotes, parentheses,
	 * slash and whitespace. A null name is returned unchanged.
	 */
	private static String validarNombre(String p_nombre)
	{
		if (p_nombre != null)
		{
			for (int i = 0; i < p_nombre.length(); i++)
			{
				char c = p_nombre.charAt(i);
				if (c == '\'' || c == '"' || c == '(' || c == ')' || c == '/'
						|| Character.isWhitespace(c))
				{
					throw new IllegalArgumentException("Nombre de objeto no valido: " + p_nombre);
				}
			}
		}
		return p_nombre;
	}


}
