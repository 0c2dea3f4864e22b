package com.tellebex.COMMONUtility.contenedores.config;

import java.io.Serializable;

public class PathDTO implements Serializable {

	private static final long serialVersionUID = 5549561384881031741L;

	/**
	 * All fields start as empty strings, so getters return "" rather than null unless a setter is
	 * given null.
	 */
	private String type = "";
	private String windows = "";
	private String unix = "";
	private String as400 = "";

	/**
	 * @return the as400
	 */
	public String getAs400() {
		return as400;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the unix
	 */
	public String getUnix() {
		return unix;
	}

	/**
	 * @return the windows
	 */
	public String getWindows() {
		return windows;
	}

	/**
	 * @param as400 the as400 to set
	 */
	public void setAs400(String as400) {
		this.as400 = as400;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param unix the unix to set
	 */
	public void setUnix(String unix) {
		this.unix = unix;
	}

	/**
	 * @param windows the windows to set
	 */
	public void setWindows(String windows) {
		this.windows = windows;
	}

	/**
	 * The unix value is printed under the label "aix", so look for that label in logged output.
	 */
	public String toString() {
		String txt = "";
		txt += "PathDTO ~ type: " + this.type + 
			  ", windows: " + this.windows + 
			  ", aix: " + this.unix + 
			  ", as400: " + this.as400;
		return txt;
	}
	
}
