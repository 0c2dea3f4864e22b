/*
 * Serializable bean of five string fields with plain get/set pairs and no checks. Instances are
 * the elements of ConfigPath's list.
 */
package com.tellebex.COMMONUtility.contenedores.config.xml;

import java.io.Serializable;

public class Path implements Serializable {
	
	private static final long serialVersionUID = 922044815775078940L;
	
	/**
	 * None of these fields has an initializer, so each stays null until its setter runs, unlike
	 * the empty-string defaults in the config DTOs.
	 */
	private String envname;
	private String comentario;
	private String ip;
	private String jardir;
	private String xmlpath;
	
	public String getEnvname() {
		return envname;
	}
	public void setEnvname(String envname) {
		this.envname = envname;
	}
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getJardir() {
		return jardir;
	}
	public void setJardir(String jardir) {
		this.jardir = jardir;
	}
	public String getXmlpath() {
		return xmlpath;
	}
	public void setXmlpath(String xmlpath) {
		this.xmlpath = xmlpath;
	}

}
