package com.tellebex.COMMONUtility.contenedores.config;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertiesDTO implements Serializable, Cloneable {

	private static final long serialVersionUID = -8405045983850888848L;

	private String ipServerProd = "";
	private String portServerProd = "";
	private String encrypt = "";
	private String keyPart1 = "";
	private String keyPart2 = "";
	/**
	 * This is a raw list, so its element type is not checked. The setter stores the caller's list
	 * as is.
	 */
	private ArrayList esquemas = new ArrayList();

	/**
	 * @return the encrypt
	 */
	public String getEncrypt() {
		return encrypt;
	}

	/**
	 * @return the esquemas
	 */
	public ArrayList getEsquemas() {
		return esquemas;
	}

	/**
	 * @return the ipServerProd
	 */
	public String getIpServerProd() {
		return ipServerProd;
	}

	/**
	 * @return the keyPart1
	 */
	public String getKeyPart1() {
		return keyPart1;
	}

	/**
	 * @return the keyPart2
	 */
	public String getKeyPart2() {
		return keyPart2;
	}

	/**
	 * @return the portServerProd
	 */
	public String getPortServerProd() {
		return portServerProd;
	}

	/**
	 * @param encrypt the encrypt to set
	 */
	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}

	/**
	 * @param esquemas the esquemas to set
	 */
	public void setEsquemas(ArrayList esquemas) {
		this.esquemas = esquemas;
	}

	/**
	 * @param ipServerProd the ipServerProd to set
	 */
	public void setIpServerProd(String ipServerProd) {
		this.ipServerProd = ipServerProd;
	}

	/**
	 * @param keyPart1 the keyPart1 to set
	 */
	public void setKeyPart1(String keyPart1) {
		this.keyPart1 = keyPart1;
	}

	/**
	 * @param keyPart2 the keyPart2 to set
	 */
	public void setKeyPart2(String keyPart2) {
		this.keyPart2 = keyPart2;
	}

	/**
	 * @param portServerProd the portServerProd to set
	 */
	public void setPortServerProd(String portServerProd) {
		this.portServerProd = portServerProd;
	}

	/**
	 * Joins the two parts with "&". For example, keyPart1 "ab" and keyPart2 "cd" give "ab&cd". A
	 * null part is printed as "null".
	 */
	public String getKey() {
		return this.keyPart1 + "&" + this.keyPart2;
	}
	
	public String toString() {
		String txt = "";
		txt += "PropertiesDTO ~ , ipServerProd: " + this.ipServerProd +
			  ", portServerProd: " + this.portServerProd +
			  ", encrypt: " + this.encrypt +
			  ", keyPart1: " + this.keyPart1 +
			  ", keyPart2: " + this.keyPart2 +
			  ", esquemas: " + this.esquemas;
		return txt;
	}

	/**
	 * The esquemas list is copied, so adding or removing schemas on the clone leaves the original
	 * unchanged. The schema elements are still shared. The catch cannot run, because the class
	 * implements Cloneable.
	 */
	public Object clone() {
		PropertiesDTO obj = null;
		try {
			obj = (PropertiesDTO) super.clone();
		} catch (CloneNotSupportedException ex) {
			obj = null;
		}
		obj.esquemas = (ArrayList) this.esquemas.clone();
		return obj;
	}

}
