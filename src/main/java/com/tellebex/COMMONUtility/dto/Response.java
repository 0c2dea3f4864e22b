package com.tellebex.COMMONUtility.dto;

import java.io.Serializable;

/**
 * Respuesta estandar de los servicios: codigo de retorno, su descripcion y los datos.
 * Se escribe como XML con responseMapping.xml, igual que XmlApi.createXMLResponse.
 * 
 */
public class Response implements Serializable {

	private static final long serialVersionUID = 4772315930210146527L;

	String m_Retcode;
	String m_Retcodedescription;
	String m_Datos;

	/**
	 * @return Returns the retcode.
	 */
	public String getRetcode() {
		return m_Retcode;
	}

	/**
	 * @param p_retcode The retcode to set.
	 */
	public void setRetcode(String p_retcode) {
		m_Retcode = p_retcode;
	}

	/**
	 * @return Returns the retcodedescription.
	 */
	public String getRetcodedescription() {
		return m_Retcodedescription;
	}

	/**
	 * @param p_retcodedescription The retcodedescription to set.
	 */
	public void setRetcodedescription(String p_retcodedescription) {
		m_Retcodedescription = p_retcodedescription;
	}

	/**
	 * @return Returns the datos.
	 */
	public String getDatos() {
		return m_Datos;
	}

	/**
	 * @param p_datos The datos to set.
	 */
	public void setDatos(String p_datos) {
		m_Datos = p_datos;
	}

}
