/*
 * Reports facts about the running JVM and machine from system properties and InetAddress, and
 * works out the directory that holds configuracion.xml. The is* tests compare os.name by lowercase
 * prefix or os.arch while ignoring case. ConfigData uses getCurrentDirectory, getIP, isWindows and
 * isAIX to pick this machine's configuration entry and path column.
 */
package com.tellebex.COMMONUtility.config;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;

public class OSInfo
{
	private static String JARNAME = "COMMONUtility.jar";
	private static String RECURSO = "configuracion.xml";
	
	public static String getUserHome()
	{
	    return System.getProperty("user.home");
	}
	public static String getOSVersion()
	{
		return System.getProperty("os.version");
	}
	public static String getUserDir()
	{
		return System.getProperty("user.dir");
	}
	/**
	 * Directory holding configuracion.xml, with a trailing separator. A resource inside the jar on
	 * Linux gives "file:/opt/app/COMMONUtility.jar!/configuracion.xml". Decoding the path ("%20"
	 * is a space), cutting at the resource name and removing "file:" and "COMMONUtility.jar!/"
	 * leaves "/opt/app/"; on Windows "/C:/app/" then becomes "C:\app\".
	 */
	public static String getCurrentDirectory() 
	{
		String currentDir = "";
		int j;
		
		// Directorio donde se encuentra el recurso de configuracion;
		// si no se puede obtener, se usa el directorio del jar.
		try
		{
			// A literal + is first turned into %2B, because URLDecoder would otherwise read it as
			// a space. A missing resource makes getResource return null, and the exception that
			// follows leads to the fallback below.
			currentDir = URLDecoder.decode(OSInfo.class.getClassLoader().getResource(RECURSO).getPath().replace("+", "%2B"), "UTF-8");
			j = currentDir.indexOf(RECURSO);	
			currentDir = currentDir.substring(0, j);
			// Inside the jar, on every system
			currentDir = currentDir.replaceAll("file:", "");
			// Outside a jar neither text is present, and the classpath directory is kept as it is.
			currentDir = currentDir.replaceAll(JARNAME + "!/", "");
			
			if(isWindows())
			{
				currentDir = currentDir.replace("/", getFileSeparator());
				if(currentDir.startsWith("\\"))
				{
					currentDir = currentDir.substring(1);
				}
			}
		}
		catch(Exception e)
		{
			try 
			{
				// Fallback: the jar name is resolved against the working directory and cut before
				// the name, so working directory /opt/app gives /opt/app/. If that also fails the
				// result is empty.
				currentDir = (new File(JARNAME)).getCanonicalPath();
				j = currentDir.indexOf(JARNAME);
				currentDir = currentDir.substring(0, j);
			}
			catch (Exception e1) 
			{
				currentDir = "";
			}
		}
		return currentDir;
	}
	public static String getOSName()
	{
		return System.getProperty("os.name");
	}
	public static String getJavaHome()
	{
		return System.getProperty("java.home");
	}
	public static String getOSArch()
	{
		return System.getProperty("os.arch");
	}	
	public static String getIP()
	{
		String ipAddr = "";
	    try 
	    {
	        // If the lookup fails, the trace is printed and an empty string is returned;
	        // getHostName behaves the same way.
	        ipAddr = InetAddress.getLocalHost().getHostAddress();
	    } 
	    catch (UnknownHostException e) 
	    {
	    	e.printStackTrace();
	    }
	    return ipAddr;
	}
	public static String getHostName()
	{
		String hostname = "";
	    try
	    {
	    	hostname = InetAddress.getLocalHost().getHostName();
	    } 
	    catch (UnknownHostException e) 
	    {
	    	e.printStackTrace();
	    }
	    return hostname;
	}
	
	public static boolean isWindows() throws Exception 
	{
		// These are prefix tests on the lowercased os.name: Windows 10 matches win, and isOS400
		// accepts any name starting with os.
		if(getOSName().toLowerCase().startsWith("win"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static boolean isAIX() throws Exception 
	{
		if(getOSName().toLowerCase().startsWith("aix"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static boolean isOS400() throws Exception 
	{
		if(getOSName().toLowerCase().startsWith("os"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static boolean isPPC64() throws Exception
	{
		// Architecture tests are exact matches that ignore case, so amd64 does not count as x86.
		if(getOSArch().equalsIgnoreCase("ppc64"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static boolean isPPC() throws Exception
	{
		if(getOSArch().equalsIgnoreCase("ppc"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static boolean isPowerPC() throws Exception
	{
		if(getOSArch().equalsIgnoreCase("PowerPC"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static boolean isX86() throws Exception
	{
		if(getOSArch().equalsIgnoreCase("x86"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static String getFileSeparator()
	{
		return System.getProperty("file.separator");
	}
}
