package com.tellebex.COMMONUtility.xml.schema;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

/**
 * Valida un xml contra el XML Schema que el mismo documento indica
 * (xsi:noNamespaceSchemaLocation o xsi:schemaLocation).
 *
 */
public class SchemaValidator
{
	/**
	 * Valida el xml recibido
	 * @param String p_xml
	 * @throws Exception si el documento no cumple con su esquema
	 */
	public void validateSchema(String p_xml) throws Exception
	{
		// newSchema() sin argumentos toma el esquema de las indicaciones del propio documento
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Validator validator = factory.newSchema().newValidator();
		validator.validate(new StreamSource(new StringReader(p_xml)));
	}
}
