/*
 * Serializable holder for a list of Path entries. The getter hands out the live list, so a
 * caller's edits change this object directly.
 */
package com.tellebex.COMMONUtility.contenedores.config.xml;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigPath implements Serializable {
	
	private static final long serialVersionUID = 1053962111758511620L;
	
	private ArrayList<Path> arrenv = new ArrayList<Path>();

	public ArrayList<Path> getArrenv() {
		return arrenv;
	}

	public void setArrenv(ArrayList<Path> arrenv) {
		this.arrenv = arrenv;
	}
	
}
