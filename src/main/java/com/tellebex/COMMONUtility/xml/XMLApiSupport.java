/*
 * Builds one XmlApi when the class loads and shares it through getXmlApi. It gives that object a
 * new Castor XMLContext and a list of every key in the classpath resource mapping.properties. A
 * MappingException is logged and rethrown as a RuntimeException, so class initialization fails and
 * getXmlApi cannot be reached.
 */
package com.tellebex.COMMONUtility.xml;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.XMLContext;

public class XMLApiSupport implements Serializable {
	private static final long serialVersionUID = -6684853762463118491L;

	private static final String MAPPING_PROPERTIES = "mapping.properties";

	private static XmlApi xmlApi;

	private static final Log log = LogFactory.getLog(XMLApiSupport.class);

	static {
		try {
			log.info("Inicia carga mapping para servicios");
			xmlApi = new XmlApi();
			xmlApi.setXmlContext(new XMLContext());
			xmlApi.setContextList(cargarMappings());
			log.info("Fin de carga de mapping para servicios");
		}
		catch (MappingException e) {
			log.error("Error al cargar los mapping ", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * @return XmlApi the api for xml parsing
	 */
	public static XmlApi getXmlApi() {
		return xmlApi;
	}

	/**
	 * Carga los mappings de los servicios que son conocidos por el
	 * servicio.
	 * 
	 * @return List lista con los mapping cargados
	 */
	private static List cargarMappings() {
		List mappings = new ArrayList();
		try {
			Properties pro = new Properties();
			// A missing resource yields a null stream, and load then throws NullPointerException,
			// which this catch does not handle.
			pro.load(XMLApiSupport.class.getClassLoader().getResourceAsStream(MAPPING_PROPERTIES));
			// Only keys are kept, and values are ignored; Properties enumerates them in hashtable
			// order, not file order.
			Enumeration e = pro.keys();
			while (e.hasMoreElements())
				mappings.add(e.nextElement());
		}
		catch (IOException e) {
			// This RuntimeException is not caught by the static block, so it also makes class
			// initialization fail.
			log.error("Error al cargar los mapping ", e);
			throw new RuntimeException(e);
		}
		return mappings;
	}
}
