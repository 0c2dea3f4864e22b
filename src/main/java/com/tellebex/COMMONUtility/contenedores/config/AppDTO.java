package com.tellebex.COMMONUtility.contenedores.config;

import java.io.Serializable;
import java.util.ArrayList;

public class AppDTO implements Serializable, Cloneable {

	private static final long serialVersionUID = -6373864785889235996L;

	private String type = "";
	/**
	 * These are raw lists, so the element type is not checked when servers or paths are added.
	 */
	private ArrayList servers = new ArrayList();
	private ArrayList paths = new ArrayList();

	/**
	 * @return the paths
	 */
	public ArrayList getPaths() {
		return paths;
	}

	/**
	 * @return the servers
	 */
	public ArrayList getServers() {
		return servers;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param paths the paths to set
	 */
	public void setPaths(ArrayList paths) {
		this.paths = paths;
	}

	/**
	 * @param servers the servers to set
	 */
	public void setServers(ArrayList servers) {
		this.servers = servers;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String toString() {
		String txt = "";
		txt += "AppDTO ~ type: " + this.type + 
			  ", servers: " + this.servers + 
			  ", paths: " + this.paths;
		return txt;
	}

	/**
	 * The copy is shallow: it shares the servers and paths lists with the original, so adding to
	 * one list shows in both. The catch cannot run, because this class implements Cloneable.
	 */
	public Object clone() {
		AppDTO obj = null;
		try {
			obj = (AppDTO) super.clone();
		} catch (CloneNotSupportedException ex) {
			obj = null;
		}
		return obj;
	}
	
}
