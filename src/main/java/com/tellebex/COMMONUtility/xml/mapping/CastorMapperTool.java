package com.tellebex.COMMONUtility.xml.mapping;

import com.tellebex.COMMONUtility.contenedores.config.xml.ConfigPath;
import com.tellebex.COMMONUtility.contenedores.config.xml.Path;

import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.exolab.castor.tools.MappingTool;
import org.exolab.castor.xml.XMLContext;

public class CastorMapperTool {

    private MappingTool m_tool = null;
	private Log m_log = LogFactory.getFactory().getInstance(CastorMapperTool.class);

    /**
     * Each createMapping call starts with a new mapping tool, so only its own classes are mapped.
     * If the tool cannot be created, the call logs an exception and returns an empty string.
     */
    public CastorMapperTool() {
        try {
            m_tool = new XMLContext().createMappingTool();
        }
        catch(Exception e) {
        	m_log.error(e.getClass().getName(), e);
        }
    }

    /**
     * Genera un mapping.xml para una lista de clases. El mapping será retornado en un texto.
     * @param p_classes Lista de clases.
     * @return String con el mapping
     */
    public String createMapping(List p_classes) {
    	// Stays empty if any step fails, including a null list or an element that is not a Class,
    	// because the cast throws inside the try.
    	String xml = new String();
        try {
            m_tool = new XMLContext().createMappingTool();
            for(int i = 0; i < p_classes.size(); i++) {
                m_tool.addClass((Class)p_classes.get(i));
            }

            StringWriter writer = new StringWriter();
            m_tool.write(writer);
            xml = writer.getBuffer().toString();
            writer.close();
        }
        catch(Exception e) {
        	m_log.error(e.getClass().getName(), e); 
        }
        return xml;
    }
    
    /**
     * Genera un mapping.xml para una clase. El mapping se retorna en una string.
     * @param p_class Clase a mapear.
     * @return String con el mapping
     */
    public String createMapping(Class p_class) {
    	String xml = new String();
        try {
            m_tool = new XMLContext().createMappingTool();
            // Set before addClass, which builds the class descriptor, so that it is made by
            // forced introspection.
            m_tool.setForceIntrospection(true);
            m_tool.addClass(p_class);

            StringWriter writer = new StringWriter();

            m_tool.write(writer);
            xml = writer.getBuffer().toString();
            writer.close();
        }
        catch(Exception e) {
        	m_log.error(e.getClass().getName(), e);
        }
        return xml;
    }
    
    /**
     * Prints the combined mapping for ConfigPath and Path to standard output.
     */
    public static void main(String [] p_args) {
    	CastorMapperTool mapper = new CastorMapperTool();
    	List listaClasses = new LinkedList();
    	listaClasses.add(ConfigPath.class);
    	listaClasses.add(Path.class);
    	String mapping = mapper.createMapping(listaClasses);
    	System.out.println(mapping);
    }
}
