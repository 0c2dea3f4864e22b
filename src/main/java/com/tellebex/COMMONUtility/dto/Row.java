package com.tellebex.COMMONUtility.dto;

/**
 * Permite definir la informacion del identificador del row o nodo del arbol a nivel de XML.
 * Se utiliza de manera interna para el procesamiento del arbol a nivel de XML.
 * 
 */
public class Row {

	/**
	 * The id and the open flag are both strings, and open is not a boolean. Either stays null
	 * until set.
	 */
	String m_Id;
	String m_Open;

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return m_Id;
	}

	/**
	 * @param p_id
	 *            The id to set.
	 */
	public void setId(String p_id) {
		m_Id = p_id;
	}

	/**
	 * @return Returns the open.
	 */
	public String getOpen() {
		return m_Open;
	}

	/**
	 * @param p_open
	 *            The open to set.
	 */
	public void setOpen(String p_open) {
		m_Open = p_open;
	}
}
