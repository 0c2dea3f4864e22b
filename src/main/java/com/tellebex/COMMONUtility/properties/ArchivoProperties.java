/*
 * Keeps key/value settings in a java.util.Properties file whose name is used both as a class-path
 * resource and as a path relative to the working directory. The constructor reads only the class
 * path, setPropertiesFile and the map version of setProperty read only the working-directory file,
 * and getProperty and the single-key setProperty read through abrirArchivo, which prefers the
 * working-directory file. Both setProperty methods rewrite the whole working-directory file with a
 * timestamp comment. One shared Properties object is filled by the constructor, setPropertiesFile
 * and both setProperty methods, while getProperty loads a fresh copy on each call. When reading
 * fails, the constructor and setPropertiesFile create an empty file of that name in the working
 * directory.
 */
package com.tellebex.COMMONUtility.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ArchivoProperties 
{
	/**
	 * Set by the String constructor or by setPropertiesFile; the no-argument constructor leaves it
	 * null, so one of those must run before any read or write.
	 */
	private String m_nombreArchivo = null;
	private Properties m_properties = new Properties();
	
	public ArchivoProperties(String p_nombreArchivo) throws IOException
	{
		this.m_nombreArchivo = p_nombreArchivo;
		InputStream stream = null;
		m_properties = new Properties();
		try 
		{
			// This first load comes from the class path only; a missing resource gives null, which
			// is turned into FileNotFoundException so the catch below handles it like any other
			// read error.
			stream = ArchivoProperties.class.getClassLoader().getResourceAsStream(getNombreArchivo());			
			if (stream == null) throw new FileNotFoundException(getNombreArchivo());
			m_properties.load(stream);
			stream.close();
		}
		catch (IOException ex) 
		{
			try 
			{
				// Opening and closing a FileWriter leaves an empty file of the same name in the
				// working directory, where later writes go.
				FileWriter fw = new FileWriter(m_nombreArchivo);
				fw.close();
			} 
			catch (IOException e) 
			{
				throw new IOException("Error al crear el archivo de propiedades \""+getNombreArchivo()+"\". ("+ e.getMessage() + ")");
			}
		}
	}

	public ArchivoProperties(){}

	public String getProperty(String p_property) throws Exception
	{
		// A local Properties rather than the shared one, so each call sees what is on disk now,
		// including values written by setProperty since construction.
		Properties properties = new Properties();
		InputStream stream = null;
		String property = "";
		try 
		{
			// el archivo que escribe setProperty, si existe; si no, el recurso del classpath
			stream = abrirArchivo();
			properties.load(stream);
			property = properties.getProperty(p_property);
			if(property == null || property.equals(""))
				throw new Exception("ERROR: No Está configurado el parametro " + p_property + " en el archivo config");
		} 
		catch (IOException ex) 
		{
			throw new IOException(ex.getMessage());
		}
		finally
		{
			try 
			{
				if (stream != null) stream.close();
			} 
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return property;
	}
	
	public void setProperty(String p_key, String p_value) throws Exception
	{
		Date fecha = new Date();
		InputStream stream = null;
		FileOutputStream outputStream = null;
		if (p_key == null || p_key.equals("") || p_value == null || p_value.equals("")) 
		{
			throw new Exception("La propiedad ni su valor pueden ser nulos");
		}
		else
		{
			try
			{
				stream = abrirArchivo();
				// Loading into the shared object merges the disk contents over whatever it already
				// holds; this must finish before the FileOutputStream below is opened, because
				// opening it empties the file.
				getProperties().load(stream);
				getProperties().setProperty(p_key, p_value);

				outputStream = new FileOutputStream(getNombreArchivo());
				getProperties().store(outputStream, "Archivo Actualizado por el sistema en: "+fecha.toString());
    		}
			catch(FileNotFoundException e)
			{
				throw new FileNotFoundException("No se pudo guardar la propiedad \""+p_key+"\" en el archivo \""+getNombreArchivo()+"\" ("+e.getMessage()+")");
			}
			catch (IOException e)
			{
				throw new IOException("No se pudo guardar la propiedad \""+p_key+"\" en el archivo \""+getNombreArchivo()+"\" ("+e.getMessage()+")");
			}					
			finally
			{
				try 
				{
					if (stream != null) stream.close();
					if (outputStream != null) outputStream.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}					
		}
	}	

	public void setProperty(Map p_mapaPropiedades) throws Exception
	{
		Date fecha = new Date();
		InputStream stream = null;
		FileOutputStream outputStream = null;
		String key = "";
		String value = "";
		try
		{
			// Unlike the single-key version this reads only the working-directory file, so a
			// settings file that exists only on the class path fails here with
			// FileNotFoundException.
			stream = new FileInputStream(getNombreArchivo());
			getProperties().load(stream);
			Iterator iterador = p_mapaPropiedades.entrySet().iterator();
			while(iterador.hasNext())
			{
				// Keys and values go through toString, so entries of any type are accepted; an
				// empty map still rewrites the file with a new timestamp comment.
				java.util.Map.Entry entry = (java.util.Map.Entry)iterador.next();
				key = entry.getKey().toString();
				value = entry.getValue().toString();
				getProperties().setProperty(key, value);
			}
			outputStream = new FileOutputStream(getNombreArchivo());
			getProperties().store(outputStream, "Archivo Actualizado por el sistema en: "+fecha.toString());
		}
		catch(FileNotFoundException e)
		{
			throw new FileNotFoundException("No se pudo guardar la propiedad \""+key+"\" en el archivo \""+getNombreArchivo()+"\" ("+e.getMessage()+")");
		}
		catch (IOException e)
		{
			throw new IOException("No se pudo guardar la propiedad \""+key+"\" en el archivo \""+getNombreArchivo()+"\" ("+e.getMessage()+")");
		}					
		finally
		{
			try 
			{
				if (stream != null) stream.close();
				if (outputStream != null) outputStream.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}					
	}	
	
	public void setPropertiesFile(String p_nombreArchivo) throws IOException
	{
		m_nombreArchivo = p_nombreArchivo+".properties";
		try
		{
			// Clearing first drops the keys of any previously opened file, so a later setProperty
			// does not copy them into this one.
			getProperties().clear();
			getProperties().load(new FileInputStream(getNombreArchivo()));
		}
		catch(IOException e)
		{
			try
			{
				FileWriter fw = new FileWriter(p_nombreArchivo+".properties");
				fw.close();
			}
			catch(IOException ex)
			{
				throw new IOException("Error al crear el archivo de propiedades \""+getNombreArchivo()+"\". ("+ ex.getMessage() + ")");
			}
		}
	}
	
	/**
	 * Abre el archivo del directorio de trabajo, donde se guardan las propiedades, o el recurso
	 * del classpath con ese nombre mientras el archivo no exista.
	 */
	private InputStream abrirArchivo() throws IOException
	{
		File archivo = new File(getNombreArchivo());
		if (archivo.exists())
			return new FileInputStream(archivo);
		// getResourceAsStream gives null when there is no such resource either, and callers pass
		// that result straight to Properties.load.
		return ArchivoProperties.class.getClassLoader().getResourceAsStream(getNombreArchivo());
	}

	public String getNombreArchivo()
	{
		return m_nombreArchivo;
	}
	
	/**
	 * Returns the live shared object, so keys a caller puts into it are written out by the next
	 * setProperty.
	 */
	public Properties getProperties()
	{
		return m_properties;
	}

}
