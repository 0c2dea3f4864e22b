package com.tellebex.COMMONUtility.ftp;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implementacion de manejo de FTP.
 *
 */
public class FTP {
	
    // constants
    /**
     * Modo Binario
     */
    public static final int BINARY = 0;
    /**
     * Modo Ascii
     */
    public static final int ASCII = 1;
    
    /**
     * Objeto Cliente de FTP
     */
	private FTPClient m_Cliente = new FTPClient();
    /**
     * Directorio Local
     */
    private File m_directorioLocal = null;
    /**
     * Directorio Raiz donde se copian temporalmente los archivos leidos como texto.
     */
    private String m_strRaiz = "c:\\";
    /**
     * Constructor de la Clase. 
     * Se realizan la conexion y se coloca en modo Active.
     * 
     * @param p_strServidor Direccion IP o HOST del Servidor FTP
     * @param p_iPuerto Puerto asociado al droplet donde se exceuta el Servicio
     */
    public FTP(String p_strServidor, int p_iPuerto) {
    	// Connection failures are only printed and the object is still built, so callers should
    	// check isConectado before use.
    	try {
    		m_Cliente.setRemoteHost(p_strServidor);
    		m_Cliente.setRemotePort(p_iPuerto);
    		m_Cliente.connect();
    		// The connect mode is applied after connect. A later setModo call switches it to PASV.
    		m_Cliente.setConnectMode(FTPConnectMode.ACTIVE);
    	} catch(Exception ioe) {
    		System.out.println(" No se pudo Abrir Servidor FTP "+ ioe.getMessage());
    	}
    }

    /**
     * Constructor de la Clase. 
     * Se realizan la conexion y se define el tipo de modo Active o Pasive 
     * 
     * @param p_strServidor Direccion IP o HOST del Servidor FTP
     * @param p_iPuerto Puerto asociado al droplet donde se exceuta el Servicio
     * @param p_mode Tipo de conexion FTP. ACTIVE / PASV
     */
    public FTP(String p_strServidor, int p_iPuerto, FTPConnectMode p_mode) {
    	try {
    		m_Cliente.setRemoteHost(p_strServidor);
    		m_Cliente.setRemotePort(p_iPuerto);
    		m_Cliente.connect();
    		this.m_Cliente.setConnectMode(p_mode);
    		// In active mode the local data port is 0: the system picks a free one for each
    		// transfer, as with the two-argument constructor. Passive leaves it untouched.
    		if (p_mode == FTPConnectMode.ACTIVE)
    		    this.m_Cliente.setActivePortRange(0, 0);
    	} catch(Exception ioe) {
    		System.out.println(" No se pudo Abrir Servidor FTP "+ ioe.getMessage());
    	}
    }

    /**
     * Verificar Status de la conexion
     * @return <ul><li>true Sisten Conectado</li>
     * 			   <li>false Sisten No Conectado</li></ul>
     */
    public boolean isConectado() {
		return this.m_Cliente.connected();	
	}
    
    /**
     * Inicia la Sesion del Sistema. 
     * En caso de que ocurra un error se imprime en el log de la consola. 
     * @param p_strUsuario Usuario para la autenticacion
     * @param p_strClave Clave del usuario para la autenticacion
     * @return <ul><li>true Login Exitoso</li>
     *             <li>false Login Fallido</li></ul>
     */
    public boolean iniciarSesion(String p_strUsuario, String p_strClave) {
    	boolean bSalida = true;
    	try {
    		// Any exception, not only rejected credentials, makes this return false.
    		m_Cliente.login(p_strUsuario, p_strClave);
    	} catch (Exception ioe) {
    		System.out.println("Usuario o clave incorrecta para conexion FTP usuario: "+ p_strUsuario);
    		bSalida = false;
    	}
    	return bSalida;
	}

    /**
     * Fija el Modo para conexcion FTP.
     * Por Defecto el Modo para conexcion FTP es PASV.
     * En caso de que ocurra un error se imprime en el log de la consola sin cortar la cadena de operacion. 
     * @param p_iModo 0 Transferencia en Modo Binario
     * 				  1 Transferencia en Modo Ascii
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
    public boolean setModo(int p_iModo) {
		boolean bSalida = true;
		try {
			// Defecto utilizar siempre pasivo
			m_Cliente.setConnectMode(FTPConnectMode.PASV);
			if (p_iModo == BINARY)
				m_Cliente.setType(FTPTransferType.BINARY);
			else if (p_iModo == ASCII)
				m_Cliente.setType(FTPTransferType.ASCII);
			else {
				// Values other than BINARY (0) or ASCII (1) leave the transfer type unchanged and
				// return false.
				System.out.println("Modo desconocido en acceso FTP : ");
				bSalida = false;
			}
		} catch (Exception ioe) {
			System.out.println("Al cambiar el modo para conexcion FTP : "+ ioe.getMessage());
			bSalida = false;
		}
		return bSalida;
    }
    /**
     * Coloca el Directorio de destino.
     * En caso de que ocurra un error se imprime en el log de la consola sin cortar la cadena de operacion. 
     * @param p_strDirectorio Directorio Destino
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
    public boolean setDirectorio(String p_strDirectorio) {
		boolean bSalida = true;
		try {
			m_Cliente.chdir(p_strDirectorio);
		} catch (Exception ioe) {
			System.out.println("Definiendo directorio : "+ ioe.getMessage());
			bSalida = false;
		}
    	return bSalida;
	}

    /**
     * Colocar un Archivo en el Servidor. 
     * Se toma en consideracion que la ubicacion del archivo se encuentra en el directorio local definido.
     * En caso de que ocurra un error se imprime en el log de la consola sin cortar la cadena de operacion. 
     * @param p_strNombreArchivo Nombre Archivo que se va a colocar.
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
    public boolean put(String p_strNombreArchivo) {
		boolean bSalida = true;
		try {
			// With no local directory set, the parent is null and the name resolves against the
			// process working directory. The remote file keeps the same name as the local one.
			File outfile = new File(m_directorioLocal, p_strNombreArchivo);
			m_Cliente.put(outfile.getAbsolutePath(), p_strNombreArchivo);
		} catch (Exception ioe) {
			System.out.println("Al ejecutar put en ftp archivo : "+ p_strNombreArchivo+ " "+ ioe.getMessage());
			bSalida = false;
		}
		return bSalida;
    }
    
    /**
     * Coloca el Archivo en el Servidor
     * @param datos buffer que contiene el archivo a colocar.
     * @param p_strNombreArchivo Nombre Archivo que se va a colocar.
     */
    public void put(byte[] datos, String p_strNombreArchivo) {
    	// Failures are only printed, and this overload gives the caller no result.
    	try {
			m_Cliente.put(datos, p_strNombreArchivo);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("Al ejecutar put en ftp archivo : "+ p_strNombreArchivo+ " "+ e.getMessage());
		} catch (FTPException e) {
			e.printStackTrace();
			System.out.println("Al ejecutar put en ftp archivo : "+ p_strNombreArchivo+ " "+ e.getMessage());
		}
    }

    /**
     * Coloca el Archivo en el Servidor FTP.
     * @param p_strDirectorioArchivoLocal Directorio donde reside el archivo.
     * @param p_strNombreArchivo Nombre Archivo que se va a colocar.
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
    public boolean put(String p_strDirectorioArchivoLocal, String p_strNombreArchivo) {
		boolean bSalida = true;
		try {
			File outfile = new File(p_strDirectorioArchivoLocal, p_strNombreArchivo);
			m_Cliente.put(outfile.getAbsolutePath(), p_strNombreArchivo);
		} catch (Exception ioe) {
			System.out.println("Al ejecutar put en ftp archivo : "+ p_strNombreArchivo+ " "+ ioe.getMessage());
			bSalida = false;
		}
		return bSalida;
	}

    /**
     * Realiza el proceso del comando DIR sobre el directorio actual (".")
     * @param p_bAtributos <ul><li>true lista atributos de protatciones</li>
     *             			<li>false no lista atributos de protatciones</ul>
     * @return listado de los archivos del directorio.
     * @see #dir(String, boolean)
     */
    public String[] dir(boolean p_bAtributos) {
		String[] files = null;

		try {
			// This returns null when the listing fails, so callers must check before iterating.
			files = m_Cliente.dir(".", p_bAtributos);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FTPException e) {
			e.printStackTrace();
		}
		return files;
	}

    /**
     * Realiza el proceso del comando DIR
     * @param p_strTipoBuscar Alterno para el cambio de filtrado a nivel de salida. 
     * @param p_bAtributos <ul><li>true lista atributos de protatciones</li>
     *             			<li>false no lista atributos de protatciones</ul>
     * @return listado de los archivos del directorio.
     * @see #dir(boolean)
     */
    public String[] dir(String p_strTipoBuscar,boolean p_bAtributos) {
		String[] files = null;

		try {
			files = m_Cliente.dir(p_strTipoBuscar,p_bAtributos);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FTPException e) {
			e.printStackTrace();
		}
		return files;
	}

    
    /**
     * Obtener el Archivo del servidor y almacentarlo en el directorio local definido.
     * @param p_strNombreArchivo Nombre Archivo que se va a traer.
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     * 
     * 
     */
    public boolean get(String p_strNombreArchivo) {
    	boolean bSalida = true;
    	try {
    		// The file is saved inside the local directory, as the put methods read it. With no
    		// local directory set, it resolves against the process working directory.
    		m_Cliente.get(new File(m_directorioLocal, p_strNombreArchivo).getAbsolutePath(), p_strNombreArchivo);
		} catch (Exception ioe) {
			System.out.println("get  : "+ p_strNombreArchivo+ " "+ ioe.getMessage());
			bSalida = false;
		}
		return bSalida;
    }

    /**
     * Obtener el Archivo del servidor, copiarlo temporalmente en el directorio raiz y retornar su contenido.
     * Si se produce Error solo se imprime en la consola.
     * @param p_strNombreArchivo Nombre Archivo que se va a traer.
     * @return Texto de la informacion copiada del servidor.
     */
    public String obtenerContenidoTexto(String p_strNombreArchivo) {
    	String res = "";
    	
    	try{
    		// The remote file is first copied under m_strRaiz with the same name, then read from
    		// there.
    		m_Cliente.get(m_strRaiz + p_strNombreArchivo, p_strNombreArchivo);
    				File f = new File(m_strRaiz + p_strNombreArchivo);
    		
    		InputStream is = new FileInputStream(f);
    		BufferedInputStream in = new BufferedInputStream(is);
    		
    		int read = 0;
    		while((read = in.read()) != -1){
    			// Each byte becomes one char, so the content is read as single-byte text.
    			res = res + (char)read;
    		}
    	
    		in.close();
    		// The temporary copy is deleted only after a full read; if an exception occurs it
    		// stays on disk.
    		f.delete();
    	}catch(Exception ioe){
    		System.out.println("Obtener contenido Texto archivo : "+ p_strNombreArchivo+ " "+ ioe.getMessage());
    	}
    // An empty string is returned for both an empty file and a failed transfer.
    return res;
    }
    
    /**
     * Definir el Directorio Local por defecto tanto para enviar archivos como para obtener archivos. 
     * @param p_strDirectorioLocal Directorio Local asociado al servidor.
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
    public boolean setDirectorioLocal(String p_strDirectorioLocal) {
		boolean bSalida = true;
		try {
			// new File does not check that the directory exists, so only a null argument makes
			// this return false.
			m_directorioLocal = new File(p_strDirectorioLocal);
		} catch (Exception ioe) {
			System.out.println("No se pudo setear directorio Local : "+ p_strDirectorioLocal+ " "+ ioe.getMessage());
			bSalida = false;
		}
    	return bSalida;
	}

    /**
     * Borrar el archivo del Servidor .
     * @param p_strArchivo Nombre Archivo que se va a borrar.
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
    public boolean eliminarArchivo(String p_strArchivo) {
		boolean bSalida = true;
		try {
			m_Cliente.delete(p_strArchivo);
		} catch (Exception e) {
			System.out.println("No se pudo borrar el archivo : "+ p_strArchivo+ " "+ e.getMessage());
			bSalida = false;
		}
		return bSalida;
	}

    /**
     * Renombra un archivo en el Servidor.
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
	public boolean renombrarArchivo(String p_strNombreOriginalArchivo, String p_strNuevoNombreArchivo) {
		boolean bSalida = true;

		try {
			m_Cliente.rename(p_strNombreOriginalArchivo, p_strNuevoNombreArchivo);
		} catch (Exception e) {
			System.out.println("No se pudo renombrar el archivo : "+ p_strNombreOriginalArchivo+ " a "+ " "+ p_strNuevoNombreArchivo+ " "+ e.getMessage());
			bSalida = false;
		}
		return bSalida;
	}

    /**
     * Cerrar la conexion del servidor.
     * @return <ul><li>true Operacion Exitosa</li>
     *             <li>false Operacion Fallida</li></ul>
     */
	public boolean cerrarSesion() {
		boolean bSalida = true;
		try {
			// quit is attempted even if the session never connected. Any error just makes this
			// return false.
			m_Cliente.quit();
		} catch (Exception ioe) {
			System.out.println("Al Cerrar Sesion : "+ ioe.getMessage());
			bSalida = false;
		}
		return bSalida;
	}

    /**
     * Creacion de un archivo local con el contenido indicado.
     */
	public void crearArchivoFisico(String p_strPathNombreArchivo, String p_strContenidoMensaje) {
		File file = null;
		FileWriter filewri = null;
		BufferedWriter buffer = null;

		try {
			file = new File(p_strPathNombreArchivo);
			// FileWriter replaces any existing file at the same path.
			filewri = new FileWriter(file);
			buffer = new BufferedWriter(filewri);
			// Null content throws here and the exception is only printed.
			buffer.write(p_strContenidoMensaje.toString());

			buffer.flush();
			buffer.close();
			filewri.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Retorna el objeto instanciado de FTPClient
	 * @return cliente FTP
	 */
	public FTPClient getClienteFTP(){
		// This returns the shared client itself, so changes made through it affect this wrapper.
		return this.m_Cliente;
	}
	
	/**
	 * Ejecuta un comando via FTP y no necesito de un parametro adicional
	 * @param p_strComando
	 * @return String con la respuesta del comando
	 */
	public String quote(String p_strComando){
	    try {
			// This returns the server reply, or null when the command fails.
			return this.m_Cliente.quote(p_strComando,null);
		} catch (IOException ioe) {
			System.out.println(ioe.getMessage());
			ioe.printStackTrace();
		} catch (FTPException ftpe) {
			System.out.println(ftpe.getMessage());
			ftpe.printStackTrace();
		}
	    return null;
	}
	
	/**
	 * Obtenr el archivo del servidor y almacentarlo en el ambiente operativo
	 * @param p_strArchivo
	 * @return byte[] con el contenido del archivo
	 */
	public byte[] getBytes(String p_strArchivo){
		byte[] resultado = null;
	   try {
	    	// The result is null on any failure, and both branches return the same variable.
	    	resultado = this.m_Cliente.get(p_strArchivo);
	    	return resultado;
		}
	    catch(Exception ioe) {
			System.out.println("get  : "+ p_strArchivo+" "+ ioe.getMessage());
			return resultado;
		}
	}
}
