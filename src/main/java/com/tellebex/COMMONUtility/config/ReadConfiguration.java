package com.tellebex.COMMONUtility.config;

import com.tellebex.COMMONUtility.contenedores.config.AppDTO;
import com.tellebex.COMMONUtility.contenedores.config.PropertiesDTO;
import com.tellebex.COMMONUtility.contenedores.config.SchemaDTO;
import com.tellebex.COMMONUtility.contenedores.config.ServerDTO;
import com.tellebex.COMMONUtility.contenedores.config.xml.ConfigPath;
import com.tellebex.COMMONUtility.contenedores.config.xml.Path;
import com.tellebex.COMMONUtility.util.Transforma;
import com.tellebex.COMMONUtility.xml.XmlApi;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStream;

/**
 * Reads configuracion.xml and SUMMERConfig.xml and keeps the parsed properties in a static cache
 * shared by all instances. It also converts server passwords between the prefixed encrypted form
 * and plain text.
 */
public class ReadConfiguration {

	/**
	 * Static, so turning it on prints the load summary for every instance.
	 */
	private static boolean showDebugInfo = false;	
	private static final String CONFIGXML = "configuracion.xml";
	private static final String  CONFIGMAPXML="configuracionMapping.xml";
	private static final String  SUMMCONFMAPXML="SUMMERConfigMapping.xml"; // mapeo de las propiedades SUMMERConfig.xml
	private static final String EMPTYSTRING = ""; 
	
	/** XML */
	private static volatile String cacheStrXmlConfig; // String con el contenido de configuracion.xml
	
	private XmlApi xmlApi = new XmlApi();

	private String m_archivoXML;
	private String m_archivoXMLMapping;
	private String m_nombreApp;
	private PropertiesDTO m_config;
	private Path m_path;
	private ConfigData m_configData;

	public ReadConfiguration() {

		// inicializar la variable
		this.m_archivoXML = new String();
		this.m_archivoXMLMapping = new String();
		this.m_nombreApp = new String();
		this.m_config = new PropertiesDTO();
		this.m_path = null;
		this.m_configData = null;
		
		// Cargar el contenido de configuracion.xml, donde se determina la forma de trabajo
		if(cacheStrXmlConfig == null){
			synchronized ("classStartupMutex") {
				InputStream xml = ReadConfiguration.class.getClassLoader().getResourceAsStream(CONFIGXML);
				try {
					cacheStrXmlConfig = xmlApi.InputStreamToString(xml);
				} catch (Exception e) {
					e.printStackTrace();
				}		    	
			}
		}
	}

	/**
	 * Inicializar el objeto que leera la configuración del ambiente y aplicación.
	 * @param p_nombreApp, Nombre de la aplicación
	 * @throws Exception, No se encontro el nombre de la aplicación
	 */
	public ReadConfiguration(String p_nombreApp) throws Exception {
		this(); // inicializar constructor
		// A null name fails here with NullPointerException from equals, before any loading.
		if(p_nombreApp.equals(EMPTYSTRING) ){
			throw new Exception("Nombre de aplicación no configurado");
		} else {
			this.m_nombreApp = p_nombreApp;
			// obtener el archivo de mapping
			this.loadConfig();
		}
	}
	
	/**
	 * Este constructor permite indicar el ambiente a utilizar
	 * @param p_nombreApp
	 * @param p_environment
	 * @throws Exception
	 */
	public ReadConfiguration(String p_nombreApp, String p_environment) throws Exception {
		this(); // inicializar constructor
		try {
			if(p_nombreApp.equals(EMPTYSTRING) ){
				throw new Exception("Nombre de aplicación no configurado");
			} else {
				this.m_nombreApp = p_nombreApp;
				// obtener el archivo de mapping
				this.loadConfig(p_environment);
			}						
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}		
	
	public static long ultimoCambio;

	private static volatile PropertiesDTO cachePropertiesDto;
	
	private void loadConfig() throws Exception {
		try {
			// Only the first load fills the shared cache. Instances that find the cache filled skip
			// to the block below, which waits on the same lock until the first load has decrypted
			// the passwords.
			if(cachePropertiesDto == null){
				synchronized (ReadConfiguration.class) {
					//recuperar el directory
					this.m_path = this.getEnvPath();	
					//setear nombre del archivo XML con el cual se va a trabajar SUMMERconfig.xml del path recuperado
					this.m_archivoXML = this.m_path.getXmlpath();
					
					StringBuffer mensaje = new StringBuffer("loadConfig()->RUTA A USAR para SUMMERconfig.xml: ");
					mensaje.append(this.getArchivoXML());
					
					//Recupero el archivo SummerConfig.mapping, es el que tiene los mapeos de las propiedades.
					this.m_archivoXMLMapping = SUMMCONFMAPXML;
						
						//Obtener la estructura en memoria
						this.m_config = this.getConfiguration();
						
						mensaje.append(", Exito al obtener la configuracion (de SUMMERConfig.xml),");
						
						//Des-encriptar las passwords en el objeto
						this.desEncryptFile();
						
						mensaje.append(" AMBIENTE A UTILIZAR: ");
						mensaje.append(this.m_path.getEnvname());
						mensaje.append(", ruta: ");
						mensaje.append(OSInfo.getCurrentDirectory());
						mensaje.append(", e IP real: ");
						mensaje.append(OSInfo.getIP());
						mensaje.append(", IP en la configuracion: ");
						mensaje.append(this.m_path.getIp());
						mensaje.append(" FIN.");
						if (isShowDebugInfo())
							System.out.println(mensaje);
						//Crear el objeto
						this.m_configData = new ConfigData(m_config, this.getNombreApp());
				}
			}
			// m_configData belongs to this instance, so it is built even when the properties come
			// from the shared cache.
			if(m_configData == null){		
				synchronized (ReadConfiguration.class) {
					//recuperar el directory y el nombre del archivo XML, como en la primera carga
					this.m_path = this.getEnvPath();
					this.m_archivoXML = this.m_path.getXmlpath();

					//Recupero el archivo de mapping, es el que tiene los mapeos de las propiedades.
					this.m_archivoXMLMapping = SUMMCONFMAPXML;
										
					//Obtener la estructura en memoria
					this.m_config = this.getConfiguration();
					
					//Des-encriptar las passwords en el objeto
					this.desEncryptFile();
					
					//Crear el objeto
					this.m_configData = new ConfigData(m_config, this.getNombreApp());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

		}
	}
	
	/**
	 * Cargar la configuración usando el ambiente indicado
	 * @param p_environment
	 * @throws Exception
	 */
	private void loadConfig(String p_environment) throws Exception {
		try {
			synchronized (ReadConfiguration.class) {
				//recuperar el directory y asignar el ambiente indicado
				this.m_path = this.getEnvPath();
				// The environment is set after the path is read, so it overrides the one chosen
				// from configuracion.xml; an empty one keeps that one.
				if(!EMPTYSTRING.equals(p_environment))
					this.m_path.setEnvname(p_environment);
				this.m_archivoXML = this.getPath().getXmlpath();
				
				StringBuffer mensaje = new StringBuffer("loadConfig()->RUTA A USAR para SUMMERconfig.xml: ");
				mensaje.append(this.getArchivoXML());
				
				//Recupero el archivo de mapping, es el que tiene los mapeos de las propiedades.
				this.m_archivoXMLMapping = SUMMCONFMAPXML;
				
				//Obtener la estructura en memoria
				// Once the shared cache is filled, this returns it unchanged. It holds every
				// esquema, and ConfigData picks the one of the given environment.
				this.m_config = this.getConfiguration();
				
				mensaje.append(", Exito al obtener la configuracion (de SUMMERConfig.xml),");
				
				//Des-encriptar las passwords en el objeto
				this.desEncryptFile();
				
				//Crear el objeto
				this.m_configData = new ConfigData(m_config, this.getNombreApp(), this.m_path.getEnvname());
				
				mensaje.append(" AMBIENTE A UTILIZAR: ");
				mensaje.append(this.m_path.getEnvname());
				mensaje.append(", ruta: ");
				mensaje.append(OSInfo.getCurrentDirectory());
				mensaje.append(", e IP real: ");
				mensaje.append(OSInfo.getIP());
				mensaje.append(", IP en la configuracion: ");
				mensaje.append(this.m_path.getIp());
				mensaje.append(" FIN.");
				if (isShowDebugInfo())
					System.out.println(mensaje);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

		}
	}
	
	/**
	 * Forzar el encriptado de passwords en el archivo de configuración
	 * 
	 */
	public void encryptOnDemand() throws Exception{
		try {
					//recuperar el directory
					this.m_path = this.getEnvPath();
										
					//setear nombre del archivo XML con el cual se va a trabajar 
					this.m_archivoXML = this.m_path.getXmlpath();
					
					StringBuffer mensaje = new StringBuffer("loadConfig()->RUTA A USAR para SUMMERconfig.xml: ");
					mensaje.append(this.getArchivoXML());
				

						//Recupero el archivo de mapping, es el que tiene los mapeos de las propiedades.
						this.m_archivoXMLMapping = SUMMCONFMAPXML;
						
						//Obtener la estructura en memoria: una copia propia leida del archivo, asi
						//las claves de la cache compartida quedan desencriptadas
						this.m_config = (PropertiesDTO) xmlApi.readXML(xmlApi.loadXML(getArchivoXML()),
								ReadConfiguration.class.getClassLoader().getResourceAsStream(getArchivoXMLMapping()));
						mensaje.append(", Exito al obtener la configuracion (de SUMMERConfig.xml),");
						
						//Encriptar las passwords en el objeto y grabar el archivo si hubo cambios
						boolean encrypt = this.encryptFile();
						// The file is written only when at least one password changed, and only
						// after encryptFile, so the written passwords carry the prefix.
						if(encrypt){
							mensaje.append(", Se encontraron clavas sin encriptar en el archivo ... ENCRIPTANDO...  ");
							this.saveFile(this.m_config);
							mensaje.append(" EXITO al cifrar las contraseñas. ");
						} 						
						mensaje.append(" FIN.");
						if (isShowDebugInfo())
							System.out.println(mensaje);

		} catch(Exception e){
			e.printStackTrace();
			throw e;
		} finally {

		}
	}
		
	/**
	 * Crear objeto con propiedades
	 * @return
	 * @throws Exception
	 */
	private PropertiesDTO getConfiguration() throws Exception {

		try {
			// Once filled, the cache is returned to every instance, whatever file or mapping name
			// that instance holds. An error leaves it null and is thrown to the caller.
			if(cachePropertiesDto == null){
				synchronized ("AsignacionAtomica") {
					System.out.print("*");
					InputStream streamMapping = ReadConfiguration.class.getClassLoader().getResourceAsStream(getArchivoXMLMapping());
					String strXml = xmlApi.loadXML(getArchivoXML());
					cachePropertiesDto = (PropertiesDTO) xmlApi.readXML(strXml, streamMapping);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return cachePropertiesDto;
	}

	/**
	 * Encriptar las contraseñas en el objeto
	 * @return true si hubo contraseñas encriptadas y se debe grabar el archivo
	 * @throws Exception
	 */
	private boolean encryptFile() throws Exception {
		boolean saveFile = false;
		try {
			int changes = 0;
			Transforma conv = new Transforma();
			for (int i = 0; i < this.m_config.getEsquemas().size(); i++) {
				SchemaDTO schema = (SchemaDTO) this.m_config.getEsquemas().get(i);
				for (int j = 0; j < schema.getApps().size(); j++) {
					AppDTO app = (AppDTO) schema.getApps().get(j);
					for (int k = 0; k < app.getServers().size(); k++) {
						ServerDTO server = (ServerDTO) app.getServers().get(k);
						// Only non-empty values without the encrypt prefix are changed, so values
						// already marked stay as they are. With prefix P and password "abc", the
						// stored value becomes P followed by Encripta("abc", key).
						if (server.getPassword() != null && ! server.getPassword().equals(EMPTYSTRING) && !server.getPassword().startsWith(this.m_config.getEncrypt())) {
							server.setPassword(this.m_config.getEncrypt()+conv.Encripta(server.getPassword(), this.m_config.getKey()));
							changes++;
						}
					}
				}
			}
			if (changes > 0)
				saveFile = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return saveFile;
	}

	/**
	 * Desencriptar las contraseñas en el objeto
	 * @throws Exception
	 */
	private void desEncryptFile() throws Exception {
		try {
			Transforma conv = new Transforma();
			for (int i = 0; i < this.m_config.getEsquemas().size(); i++) {
				SchemaDTO schema = (SchemaDTO) this.m_config.getEsquemas().get(i);
				for (int j = 0; j < schema.getApps().size(); j++) {
					AppDTO app = (AppDTO) schema.getApps().get(j);
					for (int k = 0; k < app.getServers().size(); k++) {
						ServerDTO server = (ServerDTO) app.getServers().get(k);
						if (server.getPassword() != null && ! server.getPassword().equals(EMPTYSTRING) && server.getPassword().startsWith(this.m_config.getEncrypt())) {
							// The prefix is cut off first. For a 4-character prefix the first 4
							// characters go, and the rest is passed to Desencripta with the same
							// key.
							server.setPassword(server.getPassword().substring(this.m_config.getEncrypt().length()));
							server.setPassword(conv.Desencripta(server.getPassword(), this.m_config.getKey()));
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	
	/**
	 * Grabar propiedades en el archivo
	 * @param p_properties
	 * @throws Exception
	 */
	private void saveFile(PropertiesDTO p_properties) throws Exception {

		BufferedWriter buffer;
		try {
			String rutaArchivo = this.getArchivoXML();
			// The file that encryptOnDemand read is overwritten with the whole configuration,
			// rendered through the same mapping before the file is opened.
			//Leer el Mapping
			InputStream is = ReadConfiguration.class.getClassLoader().getResourceAsStream(this.getArchivoXMLMapping());
			String xml = new XmlApi().writeXML(p_properties, is);
			buffer = new BufferedWriter(new FileWriter(rutaArchivo));
			buffer.write(xml);
			buffer.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}
	/**
	 * Obtener el path de la aplicación
	 * @return path
	 * @throws Exception
	 */
	private Path getEnvPath() throws Exception {
		try {
			ConfigPath config = (ConfigPath) xmlApi.readXML(cacheStrXmlConfig,
					ReadConfiguration.class.getClassLoader().getResourceAsStream(CONFIGMAPXML));

			Path path = ConfigData.getMyPath(config);
			return path;
		} catch (Exception e) {
			System.out.println("Ocurrio un error al obtener la ruta del archivo SUMMERconfig.xml:");
			e.printStackTrace();
			throw e;			
		}
		
	}
	/**
	 * 	
	 * @return nombre del archivo XML
	 */
	public String getArchivoXML() {
		return m_archivoXML;
	}
	
	/**
	 * 
	 * @return nombre de la aplicación
	 */
	public String getNombreApp() {
		return m_nombreApp;
	}
	/**
	 * 
	 * @return ConfigData con los objetos con propiedades
	 */
	public ConfigData getConfigData() {
		return m_configData;
	}
	/**
	 * Retornar el nombre del mapping del xml de propiedades.
	 * @return nombre del mapping
	 */
	public String getArchivoXMLMapping() {
		return m_archivoXMLMapping;
	}	
	/**
	 * Setear el nombre del mapping del xml de propiedades.
	 * @param string
	 */
	public void setArchivoXMLMapping(String string) {
		m_archivoXMLMapping = string;
	}
	/**
	 * datos de los paths de aplicación
	 * @return Objeto path con la información de la forma de trabajo
	 */
	public Path getPath(){
		return m_path;
	}
	/**
	 * Bandera para indicar si se muestra un resumen de toda la lectura de la configuración
	 * @return
	 */
	public static boolean isShowDebugInfo() {
		return showDebugInfo;
	}
	/**
	 * 	
	 * @param showDebugInfo
	 */
	public static void setShowDebugInfo(boolean showDebugInfo) {
		ReadConfiguration.showDebugInfo = showDebugInfo;
	}

	/**
	 * Uses the no-argument constructor, so no application name is set and only the encryption pass
	 * runs.
	 */
	public static void main(String[] arg){
		ReadConfiguration r = new ReadConfiguration();
		try {
			r.encryptOnDemand();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
