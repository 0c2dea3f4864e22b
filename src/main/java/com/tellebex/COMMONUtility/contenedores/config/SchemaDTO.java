package com.tellebex.COMMONUtility.contenedores.config;

import java.io.Serializable;
import java.util.ArrayList;

public class SchemaDTO implements Serializable, Cloneable {

	private static final long serialVersionUID = 3705440142426579178L;

	/**
	 * All fields start as empty strings or empty lists, so the getters return non-null values
	 * unless a setter is given null.
	 */
	private String type = "";
	private ArrayList servers = new ArrayList();
	private ArrayList apps = new ArrayList();

	/**
	 * @return the apps
	 */
	public ArrayList getApps() {
		return apps;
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
	 * @param apps the apps to set
	 */
	public void setApps(ArrayList apps) {
		this.apps = apps;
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
		txt += "SchemaDTO ~ " + 
			  ", type: " + this.type +
			  ", servers: " + this.servers + 
			  ", apps: " + this.apps;
		return txt;
	}

	/**
	 * The servers and apps lists are copied, so changing membership in the clone does not affect
	 * the original. The elements themselves are shared between both objects.
	 */
	public Object clone() {
		SchemaDTO obj = null;
		try {
			obj = (SchemaDTO) super.clone();
		} catch (CloneNotSupportedException ex) {
			obj = null;
		}
		obj.servers = (ArrayList) this.servers.clone();
		obj.apps = (ArrayList) this.apps.clone();
		return obj;
	}

}
