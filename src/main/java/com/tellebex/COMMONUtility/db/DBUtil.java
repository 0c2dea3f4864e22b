package com.tellebex.COMMONUtility.db;

import com.tellebex.COMMONUtility.util.Util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * Esta clase contiene metodos utilitarios para el manejo de datos de base de datos
 */
public class DBUtil {
	/**
	 * This is the number of encode and decode passes. encriptar and desEncriptar must use the same
	 * count. If it changes, values encoded earlier no longer decode back with the new count.
	 */
	static int HASH = 3;

	/**
	 * Encriptador simple para datos que no sean claves
	 * @param String p_cad
	 * @return String
	 */
	public static String encriptar(String p_cad) {

		// Each pass encodes the output of the previous one. With HASH = 3, the result is
		// encode(encode(encode(p_cad))).
		for(int i = 0 ; i < HASH; i++)
			p_cad = Util.encode(p_cad);

		return p_cad;
	}

	/**
	 * Desencriptador simple para datos que no sean claves
	 * @param String p_cad
	 * @return String
	 */
	public static String desEncriptar(String p_cad) {
		// Decodes HASH times. The input is recovered only if each Util.decode undoes one
		// Util.encode.
		for(int i = 0 ; i < HASH; i++)
			p_cad = Util.decode(p_cad);

		return p_cad;
	}

	/**
	 * Procesador simple para procesar un ResultSet y devolverlo como un objeto
	 * Se deberá especificar la definición de las columnas
	 * @param String p_sql
	 * @param DataSource ds
	 * @param Class c
	 * @return List
	 */
	public static List rowProcessor(String p_sql, DataSource ds, Class c) throws Exception {

		List res = new ArrayList();
		Connection con = null;
		Statement smt = null;
		ResultSet rs = null;
		try{
			con = ds.getConnection();
			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			rs = smt.executeQuery(p_sql);
			BasicRowProcessor b = new BasicRowProcessor();
			// toBeanList maps columns to properties of c by name. c needs a public no-argument
			// constructor.
			res = b.toBeanList(rs, c);

			return res;
		}catch (SQLException e) {
			// The SQLException is rethrown as a plain Exception that carries its message and its
			// cause, not the SQLException itself. Other exceptions propagate unchanged.
			e.printStackTrace();
			// lanzar la excepcion
			throw new Exception(e.getMessage(),e.getCause());
		}finally{
			// cerrar la conexion, tambien si la consulta falla
			DbUtils.closeQuietly(con, smt, rs);
		}
	}
//*********************************************************
	/**
	 * Procesador simple para procesar un ResultSet y devolverlo como un objeto
	 * Se deberá especificar la definición de las columnas
	 * @param String p_sql
	 * @param Object[] p_parametros
	 * @param DbToolsV2 p_db
	 * @param Class c
	 * @return List
	 */
	public static List rowProcessor(String p_sql ,Object[] p_parametros, DbToolsV2 p_db, Class c) throws Exception {

		List res = new ArrayList();
		// Only the DataSource is taken from p_db. After that, this overload behaves like the
		// DataSource version.
		DataSource ds = p_db.getDt();

		try{
			BeanListHandler beanListHandler = new BeanListHandler(c);
			// Every method here passes null to setQueryRunner before calling getInstance. Any
			// change to that order must be made in all of them.
			QueryRunnerFactory.setQueryRunner(null);
			// BeanListHandler builds one instance of c per row. A query with no rows gives an
			// empty list.
			res = (List) QueryRunnerFactory.getInstance(ds).query(p_sql,p_parametros,beanListHandler);

		}catch (SQLException e) {
			e.printStackTrace();
			// lanzar la excepcion
			throw new Exception(e.getMessage(),e.getCause());
		}finally{
			// cerrar la conexion
			DbUtils.close(QueryRunnerFactory.getInstance(ds).getDataSource().getConnection());
		}

		return res;
	}
	//******************************************************************************
	/**
	 * Ejecuta una sentencia de actualizacion y devuelve el numero de filas afectadas
	 * @param String p_sql
	 * @param Object[] p_parametros
	 * @param DbToolsV2 p_db
	 * @return int
	 */
	public static int updateProcessor(String p_sql ,Object[] p_parametros, DbToolsV2 p_db) throws Exception {
		int res = 0;
		DataSource ds = p_db.getDt();
		try{
			QueryRunnerFactory.setQueryRunner(null);
			// Returns the number of rows the statement changed.
			res = QueryRunnerFactory.getInstance(ds).update(p_sql,p_parametros);
		}catch (SQLException e) {
			e.printStackTrace();
			res = 0;
			// lanzar la excepcion
			throw new Exception(e.getMessage(),e.getCause());
		}finally{
			// cerrar la conexion
			DbUtils.close(QueryRunnerFactory.getInstance(ds).getDataSource().getConnection());
		}

		return res;
	}
	
	//*********************************************************
	/**
	 * Procesador simple para procesar un ResultSet y devolverlo como un objeto
	 * Se deberá especificar la definición de las columnas
	 * @param String p_sql
	 * @param Object[] p_parametros
	 * @param DataSource p_ds
	 * @param Class c
	 * @return List
	 */
	public static List rowProcessor(String p_sql ,Object[] p_parametros, DataSource p_ds, Class c) throws Exception {
		List res = new ArrayList();
		try{
			BeanListHandler beanListHandler = new BeanListHandler(c);
			QueryRunnerFactory.setQueryRunner(null);
			res = (List) QueryRunnerFactory.getInstance(p_ds).query(p_sql,p_parametros,beanListHandler);

		}catch (SQLException e) {
			e.printStackTrace();
			// lanzar la excepcion
			throw new Exception(e.getMessage(),e.getCause());
		}finally{
			// cerrar la conexion
			DbUtils.close(QueryRunnerFactory.getInstance(p_ds).getDataSource().getConnection());
		}

		return res;
	}
	//******************************************************************************
	/**
	 * Ejecuta una sentencia de actualizacion y devuelve el numero de filas afectadas
	 * @param String p_sql
	 * @param Object[] p_parametros
	 * @param DataSource p_ds
	 * @return int
	 */
	public static int updateProcessor(String p_sql ,Object[] p_parametros, DataSource p_ds) throws Exception {
		int res = 0;
		try{
			QueryRunnerFactory.setQueryRunner(null);
			res = QueryRunnerFactory.getInstance(p_ds).update(p_sql,p_parametros);
		}catch (SQLException e) {
			e.printStackTrace();
			res = 0;
			// lanzar la excepcion
			throw new Exception(e.getMessage(),e.getCause());
		}finally{
			// cerrar la conexion
			DbUtils.close(QueryRunnerFactory.getInstance(p_ds).getDataSource().getConnection());
		}

		return res;
	}
	//******************************************************************************
	/**
	 * Ejecuta una sentencia de actualizacion por lotes y devuelve las filas afectadas por cada lote
	 * @param String p_sql
	 * @param Object[][] p_parametros
	 * @param DataSource p_ds
	 * @return int[]
	 */
	public static int[] updateProcessorBatch(String p_sql ,Object[][] p_parametros, DataSource p_ds) throws Exception {
		int[] res = null;
		try{
			QueryRunnerFactory.setQueryRunner(null);
			// Runs p_sql once for each row of p_parametros and returns one count per row. For
			// example, 3 parameter rows give an int[] of length 3.
			res = QueryRunnerFactory.getInstance(p_ds).batch(p_sql,p_parametros);
		}catch (SQLException e) {
			e.printStackTrace();
			res = null;
			// lanzar la excepcion
			throw new Exception(e.getMessage(),e.getCause());
		}finally{
			// cerrar la conexion
			DbUtils.close(QueryRunnerFactory.getInstance(p_ds).getDataSource().getConnection());
		}

		return res;
	}
	//******************************************************************************
}
