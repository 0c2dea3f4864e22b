package com.tellebex.COMMONUtility.contenedores.config;

import java.io.Serializable;

public class ServerDTO implements Serializable, Cloneable {

	private static final long serialVersionUID = 5622326606904829523L;

	/**
	 * Every field starts as an empty string, so the getters return "" until a setter is called.
	 */
	private String type = "";
	private String ip = "";
	/**
	 * The port is held as a String, so no numeric parsing or range check happens here.
	 */
	private String puerto = "";
	private String url = "";
	private String driver = "";
	private String user = "";
	private String password = "";
	private String baseDatos = "";

	/**
	 * @return the baseDatos
	 */
	public String getBaseDatos() {
		return baseDatos;
	}

	/**
	 * @return the driver
	 */
	public String getDriver() {
		return driver;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the puerto
	 */
	public String getPuerto() {
		return puerto;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param baseDatos the baseDatos to set
	 */
	public void setBaseDatos(String baseDatos) {
		this.baseDatos = baseDatos;
	}

	/**
	 * @param driver the driver to set
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param puerto the puerto to set
	 */
	public void setPuerto(String puerto) {
		this.puerto = puerto;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	public String toString() {
		String txt = "";
		txt += "ServerDTO ~ type: " + this.type +
			  ", ip: " + this.ip +
			  ", puerto: " + this.puerto + 
			  ", url: " + this.url +
			  ", driver: " + this.driver +
			  ", user: " + this.user +
			  ", password: " + (this.password == null ? null : "****") +
			  ", baseDatos: " + this.baseDatos;
		return txt;
	}

	/**
	 * super.clone copies the fields. All of them are immutable Strings, so the copy is fully
	 * independent of the original. The catch cannot run, because the class implements Cloneable.
	 */
	public Object clone() {
		ServerDTO obj = null;
		try {
			obj = (ServerDTO) super.clone();
		} catch (CloneNotSupportedException ex) {
			obj = null;
		}
		return obj;
	}

}
