/*
 * Exercises XmlApi reading and writing Path objects through a mapping given as a URL or a stream,
 * with optional schema validation. It also covers the GCS_SI response format and class-based
 * binding of Response through XMLApiSupport.
 */
package com.tellebex.COMMONUtility.xml;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.contenedores.config.xml.Path;
import com.tellebex.COMMONUtility.dto.Response;
import com.tellebex.COMMONUtility.util.Util;

import org.junit.Test;

public class XmlApiTest
{
	/**
	 * Resources are resolved to URL strings at class load, so a missing file fails every test in
	 * the class.
	 */
	private static final String MAPPING = XmlApiTest.class.getClassLoader().getResource("prueba/pathMapping.xml").toString();
	private static final String XSD = XmlApiTest.class.getClassLoader().getResource("prueba/path.xsd").toString();

	/**
	 * Wraps the body in a path root whose noNamespaceSchemaLocation points at the test schema,
	 * which readXML uses when validation is on.
	 */
	private static String documento(String p_cuerpo)
	{
		return "<path xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"" + XSD + "\">" + p_cuerpo + "</path>";
	}

	@Test
	public void leeYEscribeConMapping() throws Exception
	{
		XmlApi api = new XmlApi();
		Path path = (Path) api.readXML("<path><envname>DESARROLLO</envname><ip>*</ip></path>", MAPPING);
		assertEquals("DESARROLLO", path.getEnvname());
		assertEquals("*", path.getIp());
		// The written form must match the input exactly, with no declaration and no whitespace.
		assertEquals("<path><envname>DESARROLLO</envname><ip>*</ip></path>", new XmlApi().writeXML(path, MAPPING));
		// el mismo mapping leido de un stream, dos veces con la misma instancia
		for (String ambiente : new String[] {"TEST", "PRODUCCION"})
		{
			// A fresh stream is opened on each pass, so each readXML gets an unread stream; the
			// loop shows that one instance can be reused.
			path = (Path) api.readXML("<path><envname>" + ambiente + "</envname></path>", new java.net.URL(MAPPING).openStream());
			assertEquals(ambiente, path.getEnvname());
		}
	}

	@Test
	public void validaContraElEsquemaDelDocumento() throws Exception
	{
		Path path = (Path) new XmlApi().readXML(documento("<envname>TEST</envname><ip>1</ip>"), MAPPING, true);
		assertEquals("TEST", path.getEnvname());
		try
		{
			// Without envname the document breaks the schema, and the error must surface as an
			// exception with the readXML Error prefix.
			new XmlApi().readXML(documento("<ip>1</ip>"), MAPPING, true);
			fail("el documento no cumple el esquema");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("readXML Error - "));
		}
	}

	@Test
	public void respuestaEstandar() throws Exception
	{
		String esperado = "<GCS_SI><retcode>0</retcode><retcodedescription>OK</retcodedescription><Datos>hola</Datos></GCS_SI>";
		assertEquals(esperado, XmlApi.createXMLResponse("0", "OK", "hola"));
		Response response = new Response();
		response.setRetcode("0");
		response.setRetcodedescription("OK");
		response.setDatos("hola");
		// Util.getXML on a filled Response must match createXMLResponse character for character.
		assertEquals(esperado, new Util().getXML(response));
	}

	@Test
	public void leeYEscribePorClaseConXMLApiSupport() throws Exception
	{
		XmlApi api = XMLApiSupport.getXmlApi();
		Response response = (Response) api.readXML(XmlApi.createXMLResponse("9", "Error", "sin datos"), Response.class);
		assertEquals("9", response.getRetcode());
		assertEquals("Error", response.getRetcodedescription());
		assertEquals("sin datos", response.getDatos());
		assertEquals(XmlApi.createXMLResponse("9", "Error", "sin datos"), api.writeXML(response));
	}
}
