package com.tellebex.COMMONUtility.dto;

/**
 * Presenta la informacion de cada celda. 
 * Se usa en la generacion XML de manera interna.
 * 
 */
public class Cell {
	/**
	 * Both values are free text and stay null until their setter is called; nothing here checks
	 * them.
	 */
	String m_Image;
	String m_Type;

	/**
	 * @return Returns the image.
	 */
	public String getImage() {
		return m_Image;
	}

	/**
	 * @param p_image
	 *            The image to set.
	 */
	public void setImage(String p_image) {
		m_Image = p_image;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return m_Type;
	}

	/**
	 * @param p_type The type to set.
	 */
	public void setType(String p_type) {
		this.m_Type = p_type;
	}

}
