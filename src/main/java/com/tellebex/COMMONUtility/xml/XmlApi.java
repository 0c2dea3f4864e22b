package com.tellebex.COMMONUtility.xml;

import com.tellebex.COMMONUtility.xml.schema.SchemaValidator;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.InputSource;

/**
 * Clase utilitaria para leer y escribir xml utilizando el mecanismo de mapping de Castor.
 *
 */
public class XmlApi
{
	/**
	 * Default used by the readXML overloads that take no p_validate argument.
	 */
	private boolean m_validate =false;
	/**
	 * Empty means no schema. It must stay non-null because writeXML without a schema argument
	 * calls equals on it.
	 */
	private String m_schema=new String();
	private boolean m_ignoreExtraElements=false;
	private boolean m_ignoreExtraAttributes=false;
	private boolean m_whiteSpacePreserve=true;
	/**
	 * False by default, so writers strip the XML declaration from their output.
	 */
	private boolean m_writeHeader=false;

	/**
	 * Shared by all mapping-file readers and writers and added to by each call with a file name;
	 * a call with a stream replaces it. Concurrent calls on one instance work on the same Mapping.
	 */
	private Mapping m_mapping;
	/**
	 * Used only by the Class-based readers, writeXML(Object), writeXML2 and setContextList. None
	 * of them creates it.
	 */
	private XMLContext xmlContext;
	
	/**
	 * Constructor por defecto
	 */
	public XmlApi()
	{
		
	}

	/**
	 * Constructor para usarlo con un mapping ya generado
	 * @param Mapping p_mapping
	 */
	public XmlApi(Mapping p_mapping)
	{
		// Later calls with a file name load their files into this same Mapping; a call with a
		// stream replaces it by a new one with its class loader.
		m_mapping = p_mapping;
	}

	/**
	 * Lectura Objetos desde XML
	 * Utiliza el atributo m_validate como definicion de validacion
	 * @param InputStream p_xml
	 * @param String p_mappingfile
	 * @return java.lang.Object
	 */
	public Object readXML(InputStream p_xml, String p_mappingFile) throws Exception
	{
		// The whole stream is read into memory and closed before parsing starts.
		return readXML(InputStreamToString(p_xml), p_mappingFile, m_validate);
	}
	
	/**
	 * Lectura Objetos desde XML
	 * Sobrecarga que permite especificar la validacion
	 * @param InputStream p_xml
	 * @param String p_mappingfile
	 * @return java.lang.Object
	 */
	public Object readXML(InputStream p_xml, String p_mappingFile, boolean p_validate) throws Exception
	{
		return readXML(InputStreamToString(p_xml), p_mappingFile, p_validate);
	}
	
	/**
	 * Lectura Objetos desde XML
	 * @param InputStream p_xml
	 * @param InputStream p_mappingfile
	 * @return java.lang.Object
	 */
	public Object readXML(InputStream p_xml, InputStream p_mappingFile) throws Exception
	{
		return readXML(InputStreamToString(p_xml), p_mappingFile, m_validate);
	}
	
	
	/**
	 * Lectura Objetos desde XML
	 * @param InputStream p_xml
	 * @param InputStream p_mappingfile
	 * @return java.lang.Object
	 */
	public Object readXML(InputStream p_xml, InputStream p_mappingFile, boolean p_validate) throws Exception
	{
		return readXML(InputStreamToString(p_xml), p_mappingFile, p_validate);
	}

	/**
	 * Lectura Objetos desde XML
	 * @param String p_xml
	 * @param InputStream p_mappingfile
	 * @return java.lang.Object
	 */
	public Object readXML(String p_xml, InputStream p_mappingFile) throws Exception
	{
		return readXML(p_xml, p_mappingFile, m_validate);
	}
	
	/**
	 * Lectura Objetos desde XML
	 * @param String p_xml
	 * @param String p_mappingFile
	 * @return java.lang.Object
	 */
	public Object readXML(String p_xml, String p_mappingFile) throws Exception
	{
		return readXML(p_xml, p_mappingFile, m_validate);
	}
	
	/**
	 * Lectura Objetos desde XML
	 * @param String p_xml
	 * @param String p_mappingFile
	 * @param boolean p_validate
	 * @return java.lang.Object
	 */
	public Object readXML(String p_xml, String p_mappingFile, boolean p_validate) throws Exception
	{
		Object object = null;
		try
		{
			// Validation runs on the raw text before the mapping file is loaded, so a rejected
			// document is reported before the mapping file is read.
			if (p_validate)
			{
				SchemaValidator schemaValidator = new SchemaValidator();
				schemaValidator.validateSchema(p_xml);
			}
			if (m_mapping == null)
			{
				// The Mapping is created once and then kept in m_mapping. Every call with a file
				// name loads its file into this same instance, including a Mapping passed to the
				// constructor or to setMapping; Castor skips a file it has already loaded.
				m_mapping = new Mapping();
			}
			// The InputSource(String) constructor takes a system identifier, so p_mappingFile is
			// used as the location or URI of the mapping file, not as mapping text.
			m_mapping.loadMapping(new InputSource(p_mappingFile));

			Unmarshaller unmarshaller = new Unmarshaller(m_mapping);
			unmarshaller.setWhitespacePreserve(this.m_whiteSpacePreserve);
			unmarshaller.setIgnoreExtraElements(this.m_ignoreExtraElements);
			unmarshaller.setIgnoreExtraAttributes(this.m_ignoreExtraAttributes);
			// The document is parsed from the in-memory string, so the stream overloads have
			// already consumed and closed their input by this point.
			object = unmarshaller.unmarshal(new InputSource(new StringReader(p_xml)));
		}
		catch (MarshalException m)
        {

            // Each Castor exception is rethrown as a plain Exception. Its message holds the
            // original message, the cause's message and the mapping file. The original exception
            // object is not attached.
            String causa = "";
            if(m.getCause() != null)
                    causa = "Cause: " + m.getCause().getMessage() + ". ";

            throw new Exception("readXML: " + "Error al leer el archivo xml - " +
                            m.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
                }catch (ValidationException ve)
        {
            String causa = "";

            if(ve.getCause() != null)
                    causa = "Cause: " + ve.getCause().getMessage() + ". ";

            throw new Exception("readXML: " + "Error interno de validación - " +
                            ve.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
                }catch (MappingException me)
        {
            String causa = "";

            if(me.getCause() != null)
                    causa = "Cause: " + me.getCause().getMessage() + ". ";

            throw new Exception("readXML " + "Error archivo de configuracion xml - " +
                            me.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
        }catch(Exception u)
        {
            // Catches everything not matched above, including validator failures and an
            // IOException from loading the mapping file.
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("readXML " + "Error - " + u.getMessage() + ". " + causa +
                            " MappingFile utilizado: " + p_mappingFile);
        }

		return object;
	}
	
    /**
     * Lectura objeto desde XML
     * 
     * @param p_xml
     * @param clazz
     * @return java.lang.Object
     * @throws Exception
     */
    public Object readXML(String p_xml, Class clazz) throws Exception
    {
        Object object = null;
        
        try
        {
            // The context must be set with setXmlContext and filled by setContextList before
            // reading by class. The catch below re-wraps this message as "readXML Error -
            // xmlcontext no puede ser nulo. ".
            if(xmlContext==null)
                throw new Exception("xmlcontext no puede ser nulo");
            
            Unmarshaller unmarshaller = xmlContext.createUnmarshaller();
            // The root element is unmarshalled as clazz, using the mappings already added to the
            // context.
            unmarshaller.setClass(clazz);
            unmarshaller.setWhitespacePreserve(this.m_whiteSpacePreserve);
            unmarshaller.setIgnoreExtraElements(this.m_ignoreExtraElements);
            unmarshaller.setIgnoreExtraAttributes(this.m_ignoreExtraAttributes);
            object = unmarshaller.unmarshal(new InputSource(new StringReader(p_xml)));
            
            return object;
            
            
        }catch(Exception u)
        {
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("readXML " + "Error - " + u.getMessage() + ". " + causa );
        }

        
    }
    
    /**
     * Lectura objeto desde XML
     * 
     * @param p_xml
     * @param clazz
     * @param p_validate
     * @return java.lang.Object
     * @throws Exception
     */
    public Object readXML(String p_xml, Class clazz, boolean p_validate) throws Exception
    {
        Object object = null;
        
        try
        {
         
                // The context is checked before validation, so a missing context is reported even
                // for a valid document.
                if(xmlContext==null)
                    throw new Exception("xmlcontext no puede ser nulo");
            if (p_validate)
            {
               SchemaValidator schemaValidator = new SchemaValidator();
              schemaValidator.validateSchema(p_xml);
            }
                
            Unmarshaller unmarshaller = xmlContext.createUnmarshaller();
            unmarshaller.setClass(clazz);
            unmarshaller.setWhitespacePreserve(this.m_whiteSpacePreserve);
            unmarshaller.setIgnoreExtraElements(this.m_ignoreExtraElements);
            unmarshaller.setIgnoreExtraAttributes(this.m_ignoreExtraAttributes);
            object = unmarshaller.unmarshal(new InputSource(new StringReader(p_xml)));
            
            return object;
            
            
        }catch(Exception u)
        {
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("readXML " + "Error - " + u.getMessage() + ". " + causa );
        }

        
    }

	
	/**
	 * Lectura Objetos desde XML
	 * @param String p_xml
	 * @param InputStream p_mappingFile
	 * @param boolean p_validate
	 * @return java.lang.Object
	 */
	public Object readXML(String p_xml, InputStream p_mappingFile, boolean p_validate) throws Exception
	{
		Object object = null;
		try
		{

			if (p_validate)
			{
				SchemaValidator schemaValidator = new SchemaValidator();
				schemaValidator.validateSchema(p_xml);
			}

			// A stream cannot be told from one read before, so each call starts a new Mapping with
			// the same class loader.
			m_mapping = new Mapping(m_mapping == null ? null : m_mapping.getClassLoader());

			m_mapping.loadMapping(new InputSource(p_mappingFile));
			Unmarshaller unmarshaller = new Unmarshaller(m_mapping);
			unmarshaller.setWhitespacePreserve(this.m_whiteSpacePreserve);
			unmarshaller.setIgnoreExtraElements(this.m_ignoreExtraElements);
			unmarshaller.setIgnoreExtraAttributes(this.m_ignoreExtraAttributes);
			object = unmarshaller.unmarshal(new InputSource(new StringReader(p_xml)));
		}
		
		catch (MarshalException m)
        {

            String causa = "";
            if(m.getCause() != null)
                    causa = "Cause: " + m.getCause().getMessage() + ". ";

            // Here p_mappingFile is a stream, so the message shows the stream's toString() rather
            // than a file name.
            throw new Exception("readXML: " + "Error al leer el archivo xml - " +
                            m.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
        }
        catch (ValidationException ve) {
            String causa = "";

            if(ve.getCause() != null)
                    causa = "Cause: " + ve.getCause().getMessage() + ". ";

            throw new Exception("readXML: " + "Error interno de validación - " +
                            ve.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
                }
		catch (MappingException me)
        {
            String causa = "";
            if(me.getCause() != null)
                    causa = "Cause: " + me.getCause().getMessage() + ". ";

            throw new Exception("readXML " + "Error archivo de configuracion xml - " +
                            me.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
        }
        catch(Exception u)
        {
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("readXML " + "Error - " + u.getMessage() + ". " + causa +
                            " MappingFile utilizado: " + p_mappingFile);
		}

		return object;
	}

	/**
	 * Escritura de xml desde objetos
	 * Utiliza el atributo m_schema como schema y si este se encuenta vacio desactiva la validacion
	 * @param Object p_object
	 * @param InputStream p_mappingfile InputStream mapping file
	 * @return java.lang.String
	 */
	public String writeXML(Object p_object, InputStream p_mappingFile) throws Exception
	{
		// m_schema must not be null here; after setSchema(null) this call throws
		// NullPointerException. An empty m_schema reaches the three-argument overload as "", which
		// switches marshaller validation off.
		if (m_schema.equals(""))
		{
			return this.writeXML(p_object, p_mappingFile, "");
		}
		else
		{
			return this.writeXML(p_object, p_mappingFile, m_schema);
		}
	}

	/**
	 * Escritura de xml desde objetos
	 * Utiliza el atributo m_schema como schema y si este se encuenta vacio desactiva la validacion
	 * @param Object p_object
	 * @param String p_mappingfile String mapping file
	 * @return java.lang.String
	 */
	public String writeXML(Object p_object, String p_mappingFile) throws Exception
	{
		if (m_schema.equals(""))
		{
			return this.writeXML(p_object, p_mappingFile, "");
		}
		else
		{
			return this.writeXML(p_object, p_mappingFile, m_schema);
		}
	}

	/**
	 * Escritura de xml desde objetos
	 * @param Object p_object
	 * @param String p_mappingfile String mapping file
	 * @param String p_schemaName String nombre del esquema o si es vacio desactiva la validacion
	 * @return java.lang.String
	 */
	public String writeXML(Object p_object, String p_mappingFile, String p_schemaName) throws Exception
	{
		String xml = new String();
		try
		{
			if (m_mapping == null)
			{
				m_mapping = new Mapping();
			}

			m_mapping.loadMapping(new InputSource(p_mappingFile));

			java.io.StringWriter writer = new java.io.StringWriter();
			Marshaller marshaller = new Marshaller(writer);

			// A non-empty name is written as noNamespaceSchemaLocation and leaves validation at
			// the marshaller's setting. A null or empty name switches validation off.
			if (p_schemaName != null && !p_schemaName.equals(""))
			{
				marshaller.setNoNamespaceSchemaLocation(p_schemaName);
			}
			else
				marshaller.setValidation(false);

			marshaller.setMapping(m_mapping);
			marshaller.marshal(p_object);
			xml = writer.getBuffer().toString();

			// Cuts off the declaration plus the one character after it. The literal is 38
			// characters long, so substring(39) keeps everything from the root element on. This
			// relies on the marshaller output starting with exactly this declaration and a single
			// line-break character; any other header text would move the cut.
			if (!this.m_writeHeader)
				xml = xml.substring("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".length() + 1);
		}
		//catch castor exceptions

		catch (MarshalException m)
        {

            String causa = "";
            if(m.getCause() != null)
                    causa = "Cause: " + m.getCause().getMessage() + ". ";

            throw new Exception("writeXML: " + "Error al leer el archivo xml - " +
                            m.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
        }catch (ValidationException ve)
        {
            String causa = "";

            if(ve.getCause() != null)
                    causa = "Cause: " + ve.getCause().getMessage() + ". ";

            throw new Exception("writeXML: " + "Error interno de validación - " +
                            ve.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
                }
        catch(IOException io)
         {
             String causa = "";

             if(io.getCause() != null)
                     causa = "Cause: " + io.getCause().getMessage() + ". ";

             throw new Exception("writeXML: " + "Error al cargar el archivo de configuración - " +
                             io.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
         }
		catch (MappingException me)
        {
            String causa = "";
            if(me.getCause() != null)
                    causa = "Cause: " + me.getCause().getMessage() + ". ";

            throw new Exception("writeXML " + "Error archivo de configuracion xml - " +
                            me.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
		}
		catch(Exception u)
		{
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("writeXML " + "Error - " + u.getMessage() + ". " + causa +
                            " MappingFile utilizado: " + p_mappingFile);
		}
		return xml;
	}

    public String writeXML(Object p_object) throws Exception
    {
        String xml = new String();
        
        try
        {
        

            java.io.StringWriter writer = new java.io.StringWriter();
            // Requires xmlContext set through setXmlContext. The output carries no schema
            // location, and validation stays at the marshaller's default.
            Marshaller marshaller = xmlContext.createMarshaller();
            marshaller.setWriter(writer);
            marshaller.marshal(p_object);
            xml = writer.getBuffer().toString();

            // Same header cut as in the mapping-file writers: drops the first 39 characters.
            if (!this.m_writeHeader)
                xml = xml.substring("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".length() + 1);
        }
        
        catch(Exception u)
        {
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("writeXML " + "Error - " + u.getMessage() + ". " + causa);
        }
        return xml;
    }
    
    public String writeXML2(Object p_object,String p_esquema) throws Exception
    {
        String xml = new String();
        
        try
        {
        

            java.io.StringWriter writer = new java.io.StringWriter();
            Marshaller marshaller = xmlContext.createMarshaller();
            marshaller.setWriter(writer);
            // Same schema rule as the mapping-file writers: a non-empty p_esquema becomes
            // noNamespaceSchemaLocation, otherwise validation is switched off.
            if (p_esquema != null && !p_esquema.equals(""))
            {
                marshaller.setNoNamespaceSchemaLocation(p_esquema);
            }
            else
                marshaller.setValidation(false);
            marshaller.marshal(p_object);
            xml = writer.getBuffer().toString();

            if (!this.m_writeHeader)
                xml = xml.substring("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".length() + 1);
        }
        
        catch(Exception u)
        {
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("writeXML " + "Error - " + u.getMessage() + ". " + causa);
        }
        return xml;
    }


	/**
	 * Escritura de xml desde objetos
	 * @param Object p_object
	 * @param InputStream p_mappingfile InputStream mapping file
	 * @param String p_schemaName String nombre del esquema o si es vacio desactiva la validacion
	 * @return java.lang.String
	 */
	public String writeXML(Object p_object, InputStream p_mappingFile, String p_schemaName) throws Exception
	{
		String xml = new String();

		try
		{
			// As in readXML: a new Mapping for each stream.
			m_mapping = new Mapping(m_mapping == null ? null : m_mapping.getClassLoader());
			m_mapping.loadMapping(new InputSource(p_mappingFile));

			java.io.StringWriter writer = new java.io.StringWriter();
			Marshaller marshaller = new Marshaller(writer);

			if (p_schemaName != null && !p_schemaName.equals(""))
			{
				marshaller.setNoNamespaceSchemaLocation(p_schemaName);
			}
			else
				marshaller.setValidation(false);

			marshaller.setMapping(m_mapping);
			marshaller.marshal(p_object);
			xml = writer.getBuffer().toString();

			if (!this.m_writeHeader)
				xml = xml.substring("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".length() + 1);
		}
		catch (MarshalException m)
        {
            String causa = "";
            if(m.getCause() != null)
                    causa = "Cause: " + m.getCause().getMessage() + ". ";

            throw new Exception("writeXML: " + "Error al leer el archivo xml - " +
                            m.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
        }catch (ValidationException ve)
        {
            String causa = "";

            if(ve.getCause() != null)
                    causa = "Cause: " + ve.getCause().getMessage() + ". ";

            throw new Exception("writeXML: " + "Error interno de validación - " +
                            ve.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
        }catch(IOException io)
        {
        	String causa = "";

        	if(io.getCause() != null)
        			causa = "Cause: " + io.getCause().getMessage() + ". ";

        	throw new Exception("writeXML: " + "Error al cargar el archivo de configuración - " +
        					io.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
		}
		catch (MappingException me)
        {
            String causa = "";
            if(me.getCause() != null)
                    causa = "Cause: " + me.getCause().getMessage() + ". ";

            throw new Exception("writeXML " + "Error archivo de configuracion xml - " +
                            me.getMessage() + ". " + causa + " MappingFile utilizado: " + p_mappingFile);
		}
		catch(Exception u)
		{
            String causa = "";

            if(u.getCause() != null)
                    causa = "Cause: " + u.getCause().getMessage() + ". ";

            throw new Exception("writeXML " + "Error - " + u.getMessage() + ". " + causa +
                            " MappingFile utilizado: " + p_mappingFile);
		}
		return xml;
	}


	/**
	 * Obtencion de un String desde un InputStream
	 * @param InputStream p_is
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String InputStreamToString(InputStream p_is) throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(p_is, "UTF-8"));
		StringBuffer sb = new StringBuffer();
		try
		{
			String line = null;
			// Each line is appended with "\n", so line endings are normalised and a last line
			// without a terminator gains one: "a\r\nb" becomes "a\nb\n". Bytes are decoded as
			// UTF-8.
			while ((line = in.readLine()) != null)
				sb.append(line + "\n");
		}
		catch (Exception e)
		{
			throw new Exception("No se pudo convertir el InputStream a String, verifique el parametro enviado. " + e.getMessage());
		}
		finally
		{
			try
			{
				// The stream is always closed here, even when reading fails. A failure to close is
				// only printed and does not replace the result or the read error.
				p_is.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Carga de un String desde un archivo
	 * @param String p_filePath
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String loadXML(String p_filePath) throws Exception
	{
		FileInputStream file = new FileInputStream(p_filePath);
		// Reads only as many bytes as available() reports, in a single read call, and decodes them
		// as UTF-8.
		byte[] b = new byte[file.available()];
		file.read(b);
		file.close();
		String result = new String(b, "UTF-8");
		return result;
	}

	/**
	 * Estandarizacion de xml de respuesta
	 * @param String p_responseCode
	 * @param String p_responseMsg
	 * @param String p_Data
	 * @return java.lang.String
	 */
	public static String createXMLResponse(String p_responseCode, String p_responseMsg, String p_Data)
	{
		// Values are concatenated without escaping, so p_Data can carry nested markup and null
		// arguments appear as "null". Example: ("0", "OK", "<a/>") gives
		// "<GCS_SI><retcode>0</retcode><retcodedescription>OK</retcodedescription><Datos><a/></Datos></GCS_SI>".
		StringBuffer response = new StringBuffer("<GCS_SI>");
		response.append("<retcode>" + p_responseCode + "</retcode>");
		response.append("<retcodedescription>" + p_responseMsg + "</retcodedescription>");
		response.append("<Datos>" + p_Data + "</Datos>");
		response.append("</GCS_SI>");
		return response.toString();
	}
	
	
    public void setContextList(List contextList) throws MappingException
    {
        try
        {
            if(xmlContext==null)
                throw new RuntimeException("xmlcontext no puede ser nulo");
                
                Iterator it = contextList.iterator();
                while (it.hasNext())
                {
                    // Each resource gets its own Mapping from the context before it is added.
                    Mapping mappingCtx = xmlContext.createMapping();
                    String path = (String)it.next();
                    // Paths are resolved by XmlApi's class loader against the classpath root, so
                    // they take no leading slash. Every list entry must be a String.
                    InputStream is = XmlApi.class.getClassLoader().getResourceAsStream(path);
                    // A missing resource stops the loop, and mappings added for earlier entries
                    // stay in the context.
                    if(is==null)
                        throw new RuntimeException("no se encontro el mapping "+path);
                    mappingCtx.loadMapping(new org.xml.sax.InputSource(is));
    
                    xmlContext.addMapping(mappingCtx);
            }

            
        } catch (MappingException e1)
        {
            // Rethrown unchanged; the RuntimeExceptions thrown above pass through without being
            // caught.
            throw e1;
        }
        
        
    }

	/**
	 * @return Returns the validate.
	 */
	public boolean isValidate()
	{
		return m_validate;
	}

	/**
	 * @param p_validate The validate to set.
	 */
	public void setValidate(boolean p_validate)
	{
		this.m_validate = p_validate;
	}

	/**
	 * @return Returns the schema.
	 */
	public String getSchema()
	{
		return m_schema;
	}

	/**
	 * @param p_schema The schema to set.
	 */
	public void setSchema(String p_schema)
	{
		this.m_schema = p_schema;
	}

	

	/**
	 * @return Returns the ignoreExtraAttributes.
	 */
	public boolean isIgnoreExtraAttributes()
	{
		return m_ignoreExtraAttributes;
	}
	
	/**
	 * @return Returns the ignoreExtraElements.
	 */
	public boolean isIgnoreExtraElements()
	{
		return m_ignoreExtraElements;
	}

	/**
	 * @param p_ignoreExtraAttributes The ignoreExtraAttributes to set.
	 */
	public void setIgnoreExtraAttributes(boolean p_ignoreExtraAttributes)
	{
		this.m_ignoreExtraAttributes = p_ignoreExtraAttributes;
	}
	
	/**
	 * @param p_ignoreExtraElements The ignoreExtraElements to set.
	 */
	public void setIgnoreExtraElements(boolean p_ignoreExtraElements)
	{
		this.m_ignoreExtraElements = p_ignoreExtraElements;
	}

	/**
	 * @return Returns the whiteSpacePreserve.
	 */
	public boolean isWhiteSpacePreserve()
	{
		return m_whiteSpacePreserve;
	}
	
	/**
	 * @param p_whiteSpacePreserve The whiteSpacePreserve to set.
	 */
	public void setWhiteSpacePreserve(boolean p_whiteSpacePreserve)
	{
		m_whiteSpacePreserve = p_whiteSpacePreserve;
	}

	/**
	 * @param p_writeHeader The writeHeader to set.
	 */
	public void setWriteHeader(boolean p_writeHeader)
	{
		m_writeHeader = p_writeHeader;
	}
	
	/**
	 * @return Returns the writeHeader.
	 */
	public boolean getWriteHeader()
	{
		return m_writeHeader;
	}

	/**
	 * @return Returns the mapping.
	 */
	public Mapping getMapping()
	{
		return m_mapping;
	}

	/**
	 * @param p_mapping The mapping to set.
	 */
	public void setMapping(Mapping p_mapping)
	{
		m_mapping = p_mapping;
	}

    /**
     * @return Returns the xmlContext.
     */
    public XMLContext getXmlContext()
    {
        return xmlContext;
    }
    /**
     * @param ctx The xmlContext to set.
     */
    public void setXmlContext(XMLContext ctx)
    {
        xmlContext = ctx;
    }
}
