package com.tellebex.COMMONUtility.dto;

/**
 * Permite determinar la informacion d elas columnas a renderizar en el grid .
 * Se utiliza de manera interna al momento de generar el XML.
 * 
 */
public class Column {

	/**
	 * All four attributes are plain strings, so a width or sort value is never parsed or checked
	 * here. Each stays null until its setter runs.
	 */
	String m_Width;
	String m_Type;
	String m_Align;
	String m_Sort;

	/**
	 * @return Returns the align.
	 */
	public String getAlign() {
		return m_Align;
	}

	/**
	 * @param p_align
	 *            The align to set.
	 */
	public void setAlign(String p_align) {
		m_Align = p_align;
	}

	/**
	 * @return Returns the sort.
	 */
	public String getSort() {
		return m_Sort;
	}

	/**
	 * @param p_sort
	 *            The sort to set.
	 */
	public void setSort(String p_sort) {
		m_Sort = p_sort;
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
		m_Type = p_type;
	}

	/**
	 * @return Returns the width.
	 */
	public String getWidth() {
		return m_Width;
	}

	/**
	 * @param p_width
	 *            The width to set.
	 */
	public void setWidth(String p_width) {
		m_Width = p_width;
	}

}
