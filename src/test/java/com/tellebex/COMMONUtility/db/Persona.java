package com.tellebex.COMMONUtility.db;

/**
 * Bean de las pruebas de base de datos: una fila de la tabla PERSONA.
 */
public class Persona
{
	private Integer id;
	private String nombre;
	private String nombreCampo;

	public Integer getId() { return id; }
	public void setId(Integer p_id) { id = p_id; }
	public String getNombre() { return nombre; }
	public void setNombre(String p_nombre) { nombre = p_nombre; }
	public String getNombreCampo() { return nombreCampo; }
	public void setNombreCampo(String p_nombreCampo) { nombreCampo = p_nombreCampo; }
}
