/*
 * Sends a Java object to a URL as a serialized request body and can read a serialized object back.
 * Each send serializes into a byte buffer with salidaSerializada, opens a connection with
 * conexionURL whose Content-Length equals that buffer's size, writes the bytes, then opens the
 * reply stream. The three sending methods catch every exception and print its message; the two
 * that return a value give null when the reply object was not read.
 */
package com.tellebex.COMMONUtility.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Comunicador 
{  
  /**
   * Clases que se aceptan en un objeto serializado recibido: las de java.* y las de
   * com.tellebex; cualquier otra se rechaza antes de crearla.
   */
  public static final ObjectInputFilter FILTRO_RESPUESTA = ObjectInputFilter.Config.createFilter("java.**;com.tellebex.**;!*");

  public static void enviarObjeto(Object p_CObj, String p_strURL)
  { 
  	try
  	{
	    ByteArrayOutputStream salidaBytes = salidaSerializada(p_CObj); 
	    URLConnection conexion = conexionURL(p_strURL, salidaBytes.size()); 
	    salidaBytes.writeTo(conexion.getOutputStream()); 
	    ObjectInputStream respuestaServlet;
	    InputStream instr = conexion.getInputStream(); 
	    // Building the ObjectInputStream reads the reply's stream header, so a reply that is not
	    // serialized data fails here; the reply's content itself is never read.
	    respuestaServlet = new ObjectInputStream(instr); 
	    respuestaServlet.close(); 
	    instr.close();
		}
	  catch(Exception exc)
	  {
    	System.out.println("Al enviar en emisor : "+exc.getMessage());
	  } 
  } 
  
  public static Object enviarObjetoOperacion(Object p_CObj, String p_strURL)
  {
    Object objResultado = null;
  	try
	  {
	    ByteArrayOutputStream salidaBytes = salidaSerializada(p_CObj); 
	    URLConnection conexion = conexionURL(p_strURL, salidaBytes.size()); 
	    salidaBytes.writeTo(conexion.getOutputStream()); 
	    ObjectInputStream inputFromServlet;
	    InputStream instr = conexion.getInputStream();    
	    inputFromServlet = new ObjectInputStream(instr); 
	    // The filter has to be in place before readObject; a class it rejects makes readObject
	    // throw, and the method then returns null.
	    inputFromServlet.setObjectInputFilter(FILTRO_RESPUESTA);
	    objResultado = inputFromServlet.readObject(); 
	    inputFromServlet.close(); 
	    instr.close();    
		} 
		catch(Exception exc)
		{
    	System.out.println("Al enviar en emisor Operacion: "+exc.getMessage());
		}
		return objResultado;
  }  
  
  /**
   * The caller supplies a prepared connection, for example one from conexionURL; no Content-Length
   * is set here.
   */
  public static Object enviarObjetoOperacion(Object p_CObj, URLConnection p_conexion)
  {
    Object objResultado = null;
  	try
	  {
	    ByteArrayOutputStream salidaBytes = salidaSerializada(p_CObj); 
	    salidaBytes.writeTo(p_conexion.getOutputStream()); 
	    ObjectInputStream inputFromServlet;
	    InputStream instr = p_conexion.getInputStream();    
	    inputFromServlet = new ObjectInputStream(instr); 
	    inputFromServlet.setObjectInputFilter(FILTRO_RESPUESTA);
	    objResultado = inputFromServlet.readObject(); 
	    inputFromServlet.close(); 
	    instr.close();    
		} 
		catch(Exception exc)
		{
    	System.out.println("Al enviar en emisor Operacion: "+exc.getMessage());
		}
		return objResultado;
  }  

  public static URLConnection conexionURL(String p_strURL, int p_lLongitudPeticion) throws Exception 
  {
    URL direccion = new URL(p_strURL); 
    URLConnection conexion = direccion.openConnection(); 
    // setDoOutput(true) is required before getOutputStream can be used, and for an HTTP URL it
    // also makes the request a POST.
    conexion.setDoOutput(true); 
    conexion.setUseCaches(false); 
    conexion.setRequestProperty("Content-Length", String.valueOf(p_lLongitudPeticion)); 
    conexion.setRequestProperty("Content-Type", "application/x-java-serialized-object"); 
    return conexion; 
  } 

  public static ByteArrayOutputStream salidaSerializada(Object p_CObj) throws Exception 
  {
  	ByteArrayOutputStream bs = new ByteArrayOutputStream(512); 
    ObjectOutputStream salida = new ObjectOutputStream(bs);  
    salida.writeObject(p_CObj); 
    salida.flush(); 
    // Closing the ObjectOutputStream flushes all of it; closing a ByteArrayOutputStream has no
    // effect, so bs stays readable by the caller.
    salida.close(); 
    return bs; 
  }
}
