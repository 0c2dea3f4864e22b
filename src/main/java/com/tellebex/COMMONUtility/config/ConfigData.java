/*
 * Looks up connection servers and file paths for one application in a PropertiesDTO tree of
 * schemas, apps, servers and paths, matching each type by name while ignoring case. The static
 * getMyPath picks this machine's entry from a ConfigPath by working directory and IP and records
 * its environment name, which the two-argument constructor then uses. After construction the
 * schema and app stay fixed, and getServer(String) records the connection type that getServer()
 * reads.
 */
package com.tellebex.COMMONUtility.config;

import com.tellebex.COMMONUtility.contenedores.config.AppDTO;
import com.tellebex.COMMONUtility.contenedores.config.PathDTO;
import com.tellebex.COMMONUtility.contenedores.config.PropertiesDTO;
import com.tellebex.COMMONUtility.contenedores.config.SchemaDTO;
import com.tellebex.COMMONUtility.contenedores.config.ServerDTO;
import com.tellebex.COMMONUtility.contenedores.config.xml.ConfigPath;
import com.tellebex.COMMONUtility.contenedores.config.xml.Path;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Resolves one application's settings inside the schema of an environment: the one given to the
 * constructor, or else this machine's, which is static and set by getMyPath.
 */
public class ConfigData implements Cloneable
{
	/**
	 * Environment names that isProduccion, isPruebas and isDesarrollo compare against, ignoring
	 * case. The value of PRUEBAS is TEST.
	 */
	public static String PRODUCCION = "PRODUCCION";
	public static String PRUEBAS = "TEST";
	public static String DESARROLLO = "DESARROLLO";
	public static String EMPTYSTRING = "";
	/**
	 * This machine's environment, set only by isThisPathCorrect. Each entry that fails to match
	 * resets it.
	 */
	private static String m_environment = EMPTYSTRING;  
	private String m_ambiente = EMPTYSTRING;
	private PropertiesDTO m_properties = null;
	private String m_nombreApp = new String();
	private SchemaDTO m_schema = null;
	private AppDTO m_app = null;
	/**
	 * Connection type last given to getServer(String), which getServer() then looks for at both
	 * levels.
	 */
	private String m_conexion = new String();
	
	public ConfigData()
	{
	}
	
	/**
	 * Picks the schema whose type matches the environment, then the app by name inside it,
	 * comparing case-insensitively. Throws if either is missing. getMyPath has to run first to
	 * choose this machine's environment.
	 */
	public ConfigData(PropertiesDTO p_prop , String p_nombreApp) throws Exception
	{
		this(p_prop, p_nombreApp, m_environment);
	}
	
	/**
	 * As above, in the environment given.
	 */
	public ConfigData(PropertiesDTO p_prop , String p_nombreApp, String p_environment) throws Exception
	{
		m_ambiente = p_environment;
		m_nombreApp = p_nombreApp;
		m_properties = p_prop;
		m_schema = getSchema();
		
		if(m_schema == null)
		{
			throw new Exception("Error, no se econtro la configuraci\u00f3n para " + 
						"la aplicacion " + m_nombreApp + " (entorno de la aplicaci\u00f3n).");
		}
		
		m_app = getApp();
		
		if(m_app == null)
		{
			throw new Exception("Error, no se econtro la configuraci\u00f3n para " + 
								"la aplicaci\u00f3n " + m_nombreApp);
		}
	}
	
	/**
	 * Reads the production address from the properties, whatever environment was chosen.
	 */
	public String getIpServer()
	{
		return m_properties.getIpServerProd();
	}
	
	public String getPortServer()
	{
		return m_properties.getPortServerProd();
	}
	
	public String getEncrypt()
	{
		return m_properties.getEncrypt();
	}
	
	/**
	 * Takes a copy of the schema-level server for m_conexion and overlays the app's database, user
	 * and password on it. Returns null unless both levels define that type.
	 */
	public ServerDTO getServer() throws Exception
	{
		// The app entry gives database, user and password, and the rest of the returned server
		// comes from the schema entry.
		ServerDTO appServer 	= getAppServer(m_conexion);
		ServerDTO globalServer = getGlobalServer(m_conexion);
		
		if(appServer != null && globalServer != null)
		{
			globalServer = (ServerDTO)globalServer.clone();
			globalServer.setBaseDatos(appServer.getBaseDatos());
			globalServer.setUser(appServer.getUser());
			globalServer.setPassword(appServer.getPassword());
			return globalServer;
		}
		return null;
	}
	
	public ServerDTO getAppServer(String p_conexion) throws Exception
	{		
		// Returns the first server whose type matches, so a duplicate type later in the list is
		// never used.
		for(int j = 0;j < m_app.getServers().size(); j++)
		{
			ServerDTO server = (ServerDTO)m_app.getServers().get(j);
			
			if(server.getType().equalsIgnoreCase(p_conexion))
			{
				return server;
			}
		}
		return null;
	}
	
	private ServerDTO getGlobalServer(String p_conexion) throws Exception
	{
		for(int i = 0;i < m_schema.getServers().size(); i++)
		{
			ServerDTO server = (ServerDTO)m_schema.getServers().get(i);
			if(server.getType().equalsIgnoreCase(p_conexion))
			{
				return server;
			}
		}
		return null;
	}
	
	public ServerDTO getServer(String p_conexion) throws Exception
	{
		m_conexion = p_conexion;
		ServerDTO server = getServer();
		
		if(server == null)
		{
			throw new Exception("El servidor \"" + p_conexion + "\" no esta configurado" + 
								" para la aplicaci\u00f3n " + m_nombreApp);
		}
		return server;
	}

	public String getPath(String p_path) throws Exception
	{
		for(int i = 0;i < m_app.getPaths().size(); i++)
		{
			PathDTO path = (PathDTO)m_app.getPaths().get(i);
			if(path.getType().equalsIgnoreCase(p_path))
			{
				// The running system picks the column: Windows, then AIX, and every other system,
				// Linux included, gets the AS400 value.
				if(OSInfo.isWindows())
				{
					return path.getWindows();
				}
				else if(OSInfo.isAIX())
				{
					return path.getUnix();
				}
				else 
				{
					return path.getAs400(); //os/400
				}
			}
		}
		return null;
	}
	
	public String getPath(String p_path, String p_os) throws Exception
	{
		for(int i = 0;i < m_app.getPaths().size(); i++)
		{
			PathDTO path = (PathDTO)m_app.getPaths().get(i);
			if(path.getType().equalsIgnoreCase(p_path))
			{
				// p_os must be exactly win or aix, since the test is case-sensitive; any other
				// value, WIN included, yields the AS400 path.
				if(p_os.equals("win"))				
				{
					return path.getWindows();
				}
				else if(p_os.equals("aix"))				
				{
					return path.getUnix();
				}
				else //os/400
				{
					return path.getAs400();
				}
			}
		}
		return null;
	}
	
	public PropertiesDTO getProperties()
	{
		return m_properties;
	}
	
	private SchemaDTO getSchema()
	{
		// Returns the first schema whose type equals m_ambiente, ignoring case; with no match the
		// constructor throws.
		for(int i = 0; i < m_properties.getEsquemas().size(); i++)
		{
			SchemaDTO schema = (SchemaDTO)m_properties.getEsquemas().get(i);
			
			if(schema.getType().equalsIgnoreCase(m_ambiente))
			{
				return schema;
			}
		}
		return null;
	}
	
	private AppDTO getApp()
	{	
		for (int i = 0; i < m_schema.getApps().size(); i++)
		{
			if (((AppDTO)m_schema.getApps().get(i)).
									getType().equalsIgnoreCase(m_nombreApp ))
			{
				return (AppDTO)m_schema.getApps().get(i);
			}
		}
		return null;
	}
	
	
	public boolean isProduccion() throws Exception
	{
		if(m_ambiente.equalsIgnoreCase(PRODUCCION))
		{
			return true;
		}
		return false;
	}
	
	public boolean isPruebas() throws Exception
	{
		if(m_ambiente.equalsIgnoreCase(PRUEBAS))
		{
			return true;
		}
		return false;
	}
	
	public boolean isDesarrollo() throws Exception
	{
		if(m_ambiente.equalsIgnoreCase(DESARROLLO))
		{
			return true;
		}
		return false;
	}
	
	public static String getMyIP()
	{
		return OSInfo.getIP();
	}
	
	public static String getMyHostName()
	{
		return OSInfo.getHostName();
	}
	
	public static String getMyArch()
	{
		return OSInfo.getOSArch();
	}
	
	public static String getMyOS()
	{
		return OSInfo.getOSName();
	}
	
	public static String getMyCurrentDir()
	{
		return OSInfo.getCurrentDirectory();
	}
	
	public static Path getMyPath(ConfigPath configuration)
	{	
		// Entries are tried in list order and the first match is returned. With no match the
		// method returns null, and the last failed check has reset the environment.
		ArrayList arrEnv = configuration.getArrenv(); 
		Iterator i = arrEnv.iterator();
		
		while(i.hasNext())
		{
			Path p = (Path)i.next();						
			
			if(isThisPathCorrect(p))
			{	
				return p;
			}
        }
		return null;
	}
	
	private static boolean isThisPathCorrect(Path p)
	{
		String mycurrentDir = getMyCurrentDir();
		
		// el path aplica si coinciden directorio y IP, o si se configuraron con "*"
		if((mycurrentDir.equalsIgnoreCase(p.getJardir()) ||
			p.getJardir().equalsIgnoreCase("*")) && 
			(getMyIP().equalsIgnoreCase(p.getIp()) || p.getIp().equalsIgnoreCase("*")) )
		{
			m_environment = p.getEnvname();
			return true;
		}
		else
		{
			m_environment = EMPTYSTRING; 
			return false;
		}		
	}
	
	public static String getMyEnvironment()
	{
		// Empty until getMyPath finds a matching entry, and empty again after a run that finds
		// none.
		if(m_environment.length() > 0)
		{
			return m_environment;
		}
		else
		{
			return EMPTYSTRING; 
		}
	}	
	
	@Override
	public Object clone() 
	{
		// Object.clone gives a shallow copy, and then the app, schema and properties references
		// are replaced with the results of their own clone methods. The string fields stay shared.
		ConfigData obj = null;
		
		try
		{
			obj = (ConfigData)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			obj = null;
		}  
		
		obj.m_app = (AppDTO)this.m_app.clone();
		obj.m_schema = (SchemaDTO)this.m_schema.clone();
		obj.m_properties = (PropertiesDTO)this.m_properties.clone();		
		return obj; 
	} 
}
