package com.tellebex.COMMONUtility.exception;

import java.util.List;

/**
 * Implementacion de tratamiento de Excepciones general.
 * 
 */
public class CommonException extends Exception {
    /**
     * Serial del identificador unico
     */
    private static final long serialVersionUID = -4846314825052310296L;
    /**
     * Identificador del codigo de error
     */
    private int m_codigoError = 0;
    /**
     * Lista Adiccionar de Objetos (opcional)
     */
    private List m_listaError = null;

    /**
     * Constructor de la Clase.
     * 
     * @param p_mensageError
     *            Explicacion del mensaje de error
     * @param p_codigoError
     *            Codigo del Error
     */
    public CommonException(String p_mensageError, int p_codigoError) {
        // The message is passed to Throwable, so getMessage and getMensajeError both return it.
        super(p_mensageError);
        m_codigoError = p_codigoError;
    }

    /**
     * Constructor de la clase.
     * 
     * @param p_listaError
     *            Lista de Objetos con informacion sobre el error
     * @param p_codigoError
     *            Codigo del Error
     */
    public CommonException(List p_listaError, int p_codigoError) {
        // No message reaches the superclass in this form, so getMessage and getMensajeError return
        // null. The error code keeps whatever value is passed; it defaults to 0 only if it is
        // never set.
        m_listaError = p_listaError;
        m_codigoError = p_codigoError;
    }

    /**
     * Metodo Constructor de la clase.
     * 
     * @param p_listaError
     *            Lisa de Objetos con informacion sobre el error
     * @param p_mensageError
     *            Explicacion del mensaje de error
     * @param p_codigoError
     *            Codigo del Error
     */
    public CommonException(List p_listaError, String p_mensageError, int p_codigoError) {
        super(p_mensageError);
        m_listaError = p_listaError;
        m_codigoError = p_codigoError;
    }

    /**
     * Retorna la lista de errores (Objetos).
     * 
     * @return m_listaError
     */
    public List getListaError() {
        // This is null unless a list constructor or setListaError supplied a list. The list is
        // held as given, not copied.
        return m_listaError;
    }

    /**
     * Retorna el codigo del error.
     * 
     * @return m_codigoError
     */
    public int getCodigoError() {
        return m_codigoError;
    }

    /**
     * Retorna el mensaje de error.
     * 
     * @return mensaje de error
     */
    public String getMensajeError() {
        return super.getMessage();
    }

    /**
     * Retorna la causa de la excepcion.
     * 
     * @return super.getCause();
     */
    @Override
    public Throwable getCause() {
        // This only delegates. No constructor takes a cause, so this returns null unless initCause
        // was called.
        return super.getCause();
    }

    /**
     * Establece el Codigo de Error
     * 
     * @param p_codigoError
     *            Codigo del Error
     */
    public void setCodigoError(int p_codigoError) {
        this.m_codigoError = p_codigoError;
    }

    /**
     * Establece la Lista de Objetos de Error
     * 
     * @param p_listaError
     *            Lista de Objetos
     */
    public void setListaError(List p_listaError) {
        this.m_listaError = p_listaError;
    }
}
