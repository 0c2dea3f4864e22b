/*
 * Holds one parameter for an AS400 program call: its text, a response length, a type code and a
 * count of decimal places. The two-argument constructor fixes the type to "T" with zero decimals,
 * and the three-argument one fixes it to "N" with the decimals given.
 */
package com.tellebex.COMMONUtility.contenedores.as400;

import java.io.Serializable;

public class AS400ProgramParameter implements Serializable {

	private static final long serialVersionUID = 1886011122547776230L;
	
	private String m_text;
	
	private int m_responseLength;
	
	private String m_type;
	
	private int m_decimalPlaces;

	/**
	 * Leaves the text and type null and both counts zero, so the setters must fill them before
	 * use.
	 */
	public AS400ProgramParameter(){
		
		super();
		
	}
	
	public AS400ProgramParameter(String p_text, int p_responseLength){
		
		super();
		this.m_text = p_text;
		this.m_responseLength = p_responseLength;
		this.m_type = "T";
		this.m_decimalPlaces = 0;
		
	}
	
	public AS400ProgramParameter(String p_text, int p_responseLength, int p_Decimal){
		
		super();
		this.m_text = p_text;
		this.m_responseLength = p_responseLength;
		this.m_type = "N";		
		this.m_decimalPlaces = p_Decimal;
	}
	
	public int getResponseLength() {
		return m_responseLength;
	}

	public String getText() {
		return m_text;
	}

	
	public void setResponseLength(int p_responseLength) {
		this.m_responseLength = p_responseLength;
	}

	
	public void setText(String p_text) {
		this.m_text = p_text;
	}

	/**
	 * @return the m_decimalPlaces
	 */
	public int getDecimalPlaces() {
		return m_decimalPlaces;
	}

	/**
	 * @param decimalPlaces the m_decimalPlaces to set
	 */
	public void setDecimalPlaces(int decimalPlaces) {
		// Setting decimals leaves the type as it is, and setType leaves the decimals as they are.
		this.m_decimalPlaces = decimalPlaces;
	}

	/**
	 * @return the m_type
	 */
	public String getType() {
		return m_type;
	}

	/**
	 * @param type the m_type to set
	 */
	public void setType(String type) {
		this.m_type = type;
	}
	
}
