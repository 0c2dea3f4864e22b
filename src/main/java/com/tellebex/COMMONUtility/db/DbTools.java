package com.tellebex.COMMONUtility.db;

import java.lang.reflect.Method;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.wrappers.StringTrimmedResultSet;

/**
 * Esta clase permite usar conexion con JNDI y/o con conexion directa a AS400 u
 * otro servidor de BD's.
 * 
 * @see javax.sql.DataSource
 * 
 */
public class DbTools {

	// ////////////////////////////////////////////////
	public Connection conn = null; // conexion a la base de datos
	// JNDI
	private DataSource dt = null;
	// CONEXION Nativa
	private String manejador = "com.ibm.as400.access.AS400JDBCDriver";
	private String url = new String("jdbc:as400://");
	private String user = "";
	private String pwd = "";
	private String m_jndi = "";
	// //////////////////////////////////////////////////
	boolean flag = false;

	// ////////////////////////////////////////////////////
	// CONSTRUCTORES
	/**
	 * Constructor: recibe el DataSource con el que se obtienen las conexiones
	 * 
	 * @param dt
	 *            canal de conexion con la BD
	 */
	public DbTools(DataSource dt) {
		this.dt = dt;
	}

	/**
	 * Constructor: Constructor : inicializa el objeto con lo necesario para
	 * trabajar con JNDI
	 * 
	 * @param jndi
	 *            nombre del JNDI para lograr la conexion
	 * @throws Exception
	 */
	public DbTools(String jndi) throws Exception {
		try {
			// Si se usa JNDI
			Context initContext = new InitialContext();
			// In a constructor dt is still null here, so the lookup always runs. m_jndi is kept so
			// openConn can look the name up again if dt is later cleared with setDt(null).
			if (dt == null)
				dt = (DataSource) initContext.lookup(jndi);
			m_jndi = jndi;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Versión con conexión nativa, parametros: 1--> Direccion de la maquina
	 * remota 2--> Nombre BD 3--> Usuario 4--> Contrasena
	 */
	public DbTools(String host, String bd, String p_user, String p_pwd)
			throws Exception {
		try {
			url += host + "/" + bd;
			user = p_user;
			pwd = p_pwd;
			dt = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// METODOS DE APERTURA CIERRE CONEXIONES
	/**
	 * PERMITE ABRIR CONEXION : Se usa o bien la conexión directa o mediante el
	 * uso de un pool de conexiones
	 * 
	 * @throws Exception
	 */
	public void openConn() throws Exception {
		try {
			// Order of choice: a DataSource already set, then the direct driver when both user and
			// password are non-blank, otherwise a JNDI lookup of m_jndi. A blank password
			// therefore falls through to JNDI.
			if (dt != null) { // JNDI
				conn = dt.getConnection();
			} else if (user.trim().length() > 0 && pwd.trim().length() > 0) {
				// Loading the driver class registers it with DriverManager before getConnection is
				// called.
				Class.forName(manejador).newInstance();
				conn = DriverManager.getConnection(url, user, pwd);
			} else {
				// se busca el DataSource por JNDI
				Context initContext = new InitialContext();
				// The looked-up DataSource is kept in dt, so later calls take the first branch
				// without another lookup.
				dt = (DataSource) initContext.lookup(m_jndi);
				conn = dt.getConnection();
			}// Fin del if else
		} catch (Exception e) {
			throw e;
		} // fin del try catch

	}// FIN DEL METODO

	/**
	 * Pone en la fila el valor de una columna SQL NULL: una instancia nueva de la clase de la
	 * columna, p. ej. un String vacio para una columna de caracteres. Una clase sin constructor
	 * publico sin argumentos (numeros, fechas) deja la columna fuera de la fila.
	 */
	static void ponerNulo(Map p_fila, ResultSetMetaData p_meta, int p_columna) throws SQLException {
		try {
			p_fila.put(p_meta.getColumnName(p_columna),
					Class.forName(p_meta.getColumnClassName(p_columna)).newInstance());
		} catch (ReflectiveOperationException e) {
			// sin valor vacio para esa clase: la columna no se pone
		}
	}

	/**
	 * PERMITE CERRAR CONEXION
	 * 
	 * @throws Exception
	 */
	public void closeConn() throws Exception {
		try {
			if (conn != null && !conn.isClosed())
				conn.close();
		} catch (Exception e) {
			throw e;
		} // fin del try catch
	}// FIN DEL METODO

	/**
	 * PERMITE ROLLBACK
	 * 
	 * @throws Exception
	 */
	public void rollback() throws Exception {

		try {
			if (conn != null && !conn.isClosed())
				conn.rollback();
		} catch (Exception e) {
			throw e;
		} // fin del try
	}// FIN DEL METODO

	// ////////////////////////////////////////////////////////////////////
	// QUERIES
	/**
	 * MEDODO QUERY: permite hacer busquedas que van a impactar mas de un
	 * registro en la DB
	 * 
	 * @param query
	 *            consulta a realizar a la BD
	 * @return ret vector con el resultado de la operacion
	 * @throws Exception
	 */
	public Vector query(String query) throws Exception {
		Vector ret = null;
		Statement smt = null;
		ResultSet rs = null;
		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				// flag marks that this call opened the connection itself, so only then does the
				// finally block close it. A connection opened beforehand through openConn or
				// setConn stays open for the caller.
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				// Forward-only, read-only cursor: the rows are read once, in order.
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);
				ret = new Vector();
				Hashtable h;
				int cols;
				while (rs.next()) {
					cols = rs.getMetaData().getColumnCount();
					h = new Hashtable();
					for (int i = 0; i < cols; i++) {
						// Hashtable refuses null values, so a SQL null is replaced as ponerNulo
						// says. Columns with the same name keep only the last value.
						if (rs.getObject(i + 1) == null)
							ponerNulo(h, rs.getMetaData(), i + 1);
						else
							h.put(rs.getMetaData().getColumnName(i + 1),
									rs.getObject(i + 1));
					}
					ret.add(h);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception e) {
				throw e;
			} // testeando conexion - fin
		} // fin del finally
		return ret;
	}// FIN DEL METODO

	/**
	 * MEDODO QUERY: permite hacer busquedas que van a impactar mas de un
	 * registro en la DB
	 * 
	 * @param query
	 *            consulta a realizar a la BD
	 * @return ret vector con el resultado de la operacion
	 * @throws Exception
	 */
	public List queryList(String query) throws Exception {
		List ret = null;
		Statement smt = null;
		ResultSet rs = null;
		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);
				// The list is a Vector, and each row is a HashMap keyed by column name.
				ret = new Vector();
				Map h;
				int cols;
				while (rs.next()) {
					cols = rs.getMetaData().getColumnCount();
					h = new HashMap();
					for (int i = 0; i < cols; i++) {
						// As in query, nulls are replaced by ponerNulo. String values are also
						// trimmed here, which query does not do.
						if (rs.getObject(i + 1) == null)
							ponerNulo(h, rs.getMetaData(), i + 1);
						else if (rs.getMetaData().getColumnClassName(i + 1)
								.equals("java.lang.String"))
							h.put(rs.getMetaData().getColumnName(i + 1),
									rs.getObject(i + 1).toString().trim());
						else
							h.put(rs.getMetaData().getColumnName(i + 1),
									rs.getObject(i + 1));
					}
					ret.add(h);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception e) {
				throw e;
			} // testeando conexion - fin
		} // fin del finally
		return ret;
	}// FIN DEL METODO

	/**
	 * MEDODO QUERY: permite hacer busquedas que van a impactar un registro en
	 * la DB
	 * 
	 * @param query
	 *            consulta a realizar a la BD
	 * @return ret valor de la primera columna del primer registro
	 * @throws Exception
	 */
	public Object queryFirst(String query) throws Exception {
		Object ret = null;
		Statement smt = null;
		ResultSet rs = null;
		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);
				if (rs.next()) {
					// null is returned both when there is no row and when the first column of the
					// first row is null.
					ret = rs.getObject(1);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception e) {
				throw e;
			} // testeando conexion - fin
		} // fin del finally
		return ret;
	}// FIN DEL METODO

	/**
	 * MEDODO QUERY: permite hacer busquedas que van a impactar mas de un
	 * registro en la DB
	 * 
	 * @param query
	 *            consulta a realizar a la BD
	 * @return ret HashMap con el resultado de la operacion
	 * @throws Exception
	 */
	public HashMap queryMap(String query) throws Exception {
		HashMap ret = null;
		Statement smt = null;
		ResultSet rs = null;
		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);
				ret = new HashMap();
				Hashtable h;
				int cols, j = 0;
				while (rs.next()) {
					cols = rs.getMetaData().getColumnCount();
					h = new Hashtable();
					for (int i = 0; i < cols; i++) {
						if (rs.getObject(i + 1) == null)
							ponerNulo(h, rs.getMetaData(), i + 1);
						else
							h.put(rs.getMetaData().getColumnName(i + 1), rs
									.getObject(i + 1).toString().trim());
					}
					// Keys are row numbers starting at 1, so the third row is under Integer 3.
					// Non-null values are stored as trimmed strings whatever their column type.
					ret.put(new Integer(++j), h);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception e) {
				throw e;
			} // testeando conexion - fin
		} // fin del finally
		return ret;
	}// FIN DEL METODO

	/**
	 * MEDODO QUERY: permite hacer busquedas que van a impactar mas de un
	 * registro en la DB
	 * 
	 * @param query
	 *            consulta a realizar a la BD
	 * @return ret lista de objetos de la clase c con el resultado
	 * @throws Exception
	 */
	public List queryList(String query, Class c) throws Exception {

		ArrayList ret = null;
		Statement smt = null;
		ResultSet rs = null;

		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);
				ret = new ArrayList();
				int cols, j = 0;
				String metodo = "";
				Object o;
				Method m = null;
				while (rs.next()) {
					cols = rs.getMetaData().getColumnCount();
					o = c.newInstance();
					for (int i = 0; i < cols; i++) {
						// Null columns are skipped, so the bean keeps whatever value its
						// constructor gave that field.
						if (rs.getObject(i + 1) != null) {
							try {
								// A column such as NOMBRE_CAMPO maps to setNombreCampo, whose
								// single parameter must be exactly the Java class the driver
								// reports for the column. A column with no such setter is printed
								// and skipped, and the row is still added.
								String campo = campoToString(rs.getMetaData()
										.getColumnName(i + 1));
								metodo = "set"
										+ campo.substring(0, 1).toUpperCase()
										+ campo.substring(1, campo.length());
								m = c.getMethod(
										metodo,
										Class.forName(rs.getMetaData()
												.getColumnClassName(i + 1)));
								if (rs.getObject(i + 1) != null) {
									if (rs.getMetaData().getColumnClassName(
											i + 1).equals("java.lang.String"))
										m.invoke(o, rs.getObject(i + 1)
												.toString().trim());
									else
										m.invoke(o, rs.getObject(i + 1));
								} else
									m.invoke(o, new Object[] { null });
							} // fin try
							catch (Exception e) {
								System.out.println("Metodo: " + metodo);
								e.printStackTrace();
							}
						}// fin del if
					}// fin del for
					// j always equals the current size, so this appends in result order.
					ret.add(j, o);
					j++;
				}// fin del while
			}// fin del if conn
		}// fin del try
		catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception e) {
				throw e;
			} // testeando conexion - fin
		} // fin del finally
		return ret;
	}// FIN DEL MEDODO

	/**
	 * Consulta con el uso del DBUtils
	 * 
	 * @param query
	 * @param c
	 * @return objeto ArrayList todos los reg. de la consulta en un ArrayList
	 * @throws Exception
	 */
	public List queryListOptimized(String query, Class c) throws Exception {

		List lista = new ArrayList();
		Statement smt = null;
		ResultSet rs = null;

		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);

				BasicRowProcessor b = new BasicRowProcessor();
				// BasicRowProcessor creates one bean of class c per row and fills properties whose
				// names match the columns.
				lista = b.toBeanList(rs, c);

			}// fin del if conn
		}// fin del try
		catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception e) {
				throw e;
			} // testeando conexion - fin
		} // fin del finally
		return lista;
	}// FIN DEL MEDODO

	/**
	 * Consulta con el uso del DBUtils
	 * 
	 * @param query
	 * @param c
	 * @return objeto ArrayList todos los reg. de la consulta en un ArrayList
	 * @throws Exception
	 */
	public List queryListTrimmed(String query, Class c) throws Exception {

		List lista = new ArrayList();
		Statement smt = null;
		ResultSet rs = null;

		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);

				// The wrapper trims string values as they are read, before BasicRowProcessor
				// copies them into the beans. rs now refers to the wrapper, which is what the
				// finally block closes.
				rs = StringTrimmedResultSet.wrap(rs);
				lista = new BasicRowProcessor().toBeanList(rs, c);

			}// fin del if conn
		}// fin del try
		catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception e) {
				throw e;
			} // testeando conexion - fin
		} // fin del finally
		return lista;
	}// FIN DEL MEDODO

	// ///////////////////////////////////////////////////////////////////
	// METODOS DE MANIPULACION DE DATOS
	/**
	 * MEDODO UPDATE: permite actualizar, insertar etc en la BD
	 * 
	 * @param query
	 *            sql a ejecutar
	 * @return ret retorna el numero de filas afectadas
	 * @throws Exception
	 */
	public int update(String query) throws Exception {
		int ret = 0;
		Statement smt = null;
		try {
			// inicio testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement();
				// No commit is issued here, so the change persists only under auto-commit or when
				// the caller commits.
				ret = smt.executeUpdate(query);
			} // fin del IF
			if (conn == null || conn.isClosed())
				closeConn();
		} // fin del todo
		catch (Exception e) {
			try {
				if (smt != null)
					smt.close();
				if (conn == null || conn.isClosed()) {
					closeConn();
				} // fin de if
				// testeando conexion - fin
			} // fin de try2
			catch (Exception ex) {
				conn.rollback();
				throw ex;
			}// fin de catch2
			throw e;
		} // fin del CATCH
		finally {
			try {
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				} // fin de if
				// testeando conexion - fin
			} // fin de try2
			catch (Exception e) {
				conn.rollback();
				throw e;
			}// fin de catch2
		}// fin del FINALLY
		return ret;
	}// FIN DEL METODO

	/**
	 * MEDODO UPDATE: permite aplicar masivamente update, insert etc en la BD
	 * 
	 * @param query
	 *            sql a ejecutar
	 * @return ret retorna el numero de filas afectadas
	 * @throws Exception
	 */
	public int[] updateVarious(List query) throws Exception {
		int[] ret = null;
		Statement smt = null;

		try {
			// inicio testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				// The batch is one transaction on the connection opened here.
				conn.setAutoCommit(false);
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement();
				// Null entries are skipped, so ret holds one count per non-null entry. For [a,
				// null, b], ret has length 2 and ret[1] belongs to b.
				for (int i = 0; i < query.size(); i++) {
					if (query.get(i) != null)
						smt.addBatch(query.get(i).toString());
				}
				ret = smt.executeBatch();
			} // fin del IF
			// commit expects auto-commit to be off. Unlike updateVarious2, this method leaves that
			// setting to the caller on a connection the caller opened.
			conn.commit();
		} // fin del todo
		catch (Exception e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception ex) {
				conn.rollback();
				throw e;
			}

			throw e;
		} // fin del CATCH1
		finally {
			if (smt != null)
				smt.close();
			if (conn != null && !conn.isClosed() && flag) {
				closeConn();
				flag = false;
			} // fin de if
		}// fin del FINALLY
		return ret;
	}// FIN DEL METODO

	/**
	 * MEDODO UPDATE: permite aplicar masivamente update, insert etc en la BD
	 * 
	 * @param query
	 *            sql a ejecutar
	 * @return ret retorna el numero de filas afectadas
	 * @throws Exception
	 */
	public int[] updateVarious(List query, boolean band) throws Exception {
		int[] ret = null;
		Statement smt = null;

		try {
			// inicio testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				// The batch is one transaction on the connection opened here.
				conn.setAutoCommit(false);
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement();
				for (int i = 0; i < query.size(); i++) {
					if (query.get(i) != null) {
						smt.addBatch(query.get(i).toString());
						// When band is true, each statement is printed with its index in the list,
						// and skipped nulls still count in that numbering.
						if (band)
							System.out.println("(" + i + ")"
									+ query.get(i).toString());
					}

				}
				ret = smt.executeBatch();
			} // fin del IF
			conn.commit();
		} // fin del todo
		catch (Exception e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (Exception ex) {
				conn.rollback();
				throw e;
			}

			throw e;
		} // fin del CATCH1
		finally {
			if (smt != null)
				smt.close();
			if (conn != null && !conn.isClosed() && flag) {
				closeConn();
				flag = false;
			} // fin de if
		}// fin del FINALLY
		return ret;
	}// FIN DEL METODO

	/**
	 * Ejecuta en lote las consultas de la lista, sin modo de depuracion
	 * 
	 * @param lstQuery
	 * @return ret retorna el numero de filas afectadas
	 * @throws Exception
	 */
	public int[] updateVarious2(List lstQuery) throws Exception {
		return this.updateVarious2(lstQuery, false);
	}

	public int[] updateVarious2(List lstQuery, boolean debug) throws Exception {
		int[] ret = null;
		Statement smt = null;

		try {
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			if (conn != null) {
				// Auto-commit is switched off and not restored, so a connection supplied by the
				// caller keeps auto-commit off after this returns.
				conn.setAutoCommit(false);

				smt = conn.createStatement();
				for (int i = 0; i < lstQuery.size(); i++) {
					if (lstQuery.get(i) != null) {
						smt.addBatch(lstQuery.get(i).toString());

					}
				}
				ret = smt.executeBatch();
				conn.commit();
			}
		} catch (BatchUpdateException bue) {
			if (debug) {
				// Depending on the driver, the counts cover only the statements run before the
				// failure, or every statement with failed ones marked Statement.EXECUTE_FAILED.
				int[] counts = bue.getUpdateCounts();
				for (int i = 0; i < counts.length; i++) {
					System.out.println("Fallo la consulta[" + i + "] : "
							+ lstQuery.get(i));
				}
			}
			if (conn != null)
				conn.rollback();
			throw bue;
		} catch (SQLException sqle) {
			if (conn != null)
				conn.rollback();
			throw sqle;
		} finally {
			if (smt != null) {
				// clearBatch empties the pending statements before the Statement is closed.
				smt.clearBatch();
				smt.close();
				smt = null;
			}
			if (conn != null && !conn.isClosed() && flag) {
				closeConn();
				flag = false;
			}
		}

		return ret;
	}

	// ////////////////////////////////////////////////////////////////////
	// OTROS METODOS
	/**
	 * MEDODO ELEMENT COLLECTOR: llena el objeto con los datos de los
	 * hashtables del vector
	 * 
	 * @param v
	 *            vector con todos los datos del hashtable
	 * @param pos
	 *            posicion del hastable a sacar
	 * @param o
	 *            objeto a llenar
	 * @return o el objeto con los datos asignados
	 * @throws Exception
	 */
	public Object getElement(Vector v, int pos, Object o) throws Exception {
		try {
			// A null object, an empty or null vector, or pos outside 0..size-1 returns o
			// unchanged.
			if (o != null && v != null && !v.isEmpty() && pos >= 0
					&& pos < v.size()) {
				// SACANDO TODOS LOS DATOS DEL HASH TABLE
				{ // solo la fila pos
					Hashtable h = (Hashtable) v.get(pos);
					Class co = o.getClass();
					// aca esta la lista con todos los nombres de columnas del
					// hastable
					Set s = h.keySet();
					if (s != null && !s.isEmpty()) {// si hay elementos
						Object[] obs = s.toArray();
						for (int j = 0; j < obs.length; j++) {// aca estan todos
																// los nombres
																// de los
																// campos
							try {// en "obs[j]" esta el nombre del campo
								String metodo = "";
								// Keys are used as they stand, so a column NOMBRE gives setNOMBRE.
								// Any failure in lookup or call leaves that field unset.
								String campo = (String) obs[j];
								// se va generando el metodo
								metodo = "set"
										+ campo.substring(0, 1).toUpperCase()
										+ campo.substring(1, campo.length());
								// se saca el metodo correspondiente al campo
								Method m = co.getMethod(metodo, h.get(obs[j])
										.getClass());
								// se ejecuta el metodo a lo objeto
								if (h.get(obs[j]) != null)
									m.invoke(o, h.get(obs[j]) instanceof String ? h.get(obs[j]).toString().trim() : h.get(obs[j]));
								else
									m.invoke(o, new Object[] { null });
							}// fin del try
							catch (Exception e) {
								// los campos sin setter se ignoran
							}
						}// fin de for
					}// fin de if
				}// fin de for i
			}// fin de if
			return o;
		}// fin de try
		catch (Exception e) {
			throw e;
		}// fin de catch
	}// fin metodo

	/**
	 * Method to transform data that comes in vector format to a list of objects
	 * mapped to a specific class
	 * 
	 * @param v
	 * @param c
	 * @return
	 * @throws Exception
	 */
	public List toArray(Vector v, Class c) throws Exception {

		List l = new ArrayList();
		try {
			if (v != null && !v.isEmpty()) {
				// SACANDO TODOS LOS DATOS DEL HASH TABLE
				for (int i = 0; i < v.size(); i++) {
					Hashtable h = (Hashtable) v.get(i);
					Object o = c.newInstance();
					// aca esta la lista con todos los nombres de columnas del
					// hastable
					Set s = h.keySet();
					if (s != null && !s.isEmpty()) {// si hay elementos
						Object[] obs = s.toArray();
						for (int j = 0; j < obs.length; j++) {// aca estan todos
																// los nombres
																// de los
																// campos
							try {// en "obs[j]" esta el nombre del campo
								String metodo = "";
								// Column names pass through campoToString here, so NOMBRE_CAMPO
								// maps to setNombreCampo.
								String campo = campoToString((String) obs[j]);
								// se va generando el metodo
								metodo = "set"
										+ campo.substring(0, 1).toUpperCase()
										+ campo.substring(1, campo.length());
								// se saca el metodo correspondiente al campo
								Method m = c.getMethod(metodo, h.get(obs[j])
										.getClass());
								// se ejecuta el metodo a lo objeto

								if (h.get(obs[j]) != null)
									m.invoke(o, h.get(obs[j]));
								else
									m.invoke(o, new Object[] { null });
							}// fin del try
							catch (Exception e) {
								// los campos sin setter se ignoran
							}
						}// fin de for
					}// fin de if
						// se mete el nuevo objeto en la lista
					l.add(o);
				}// fin de for
			}// fin de if
			return l;
		}// fin de try
		catch (Exception e) {
			throw e;
		}// fin de catch
	}// fin metodo

	/**
	 * Convierte un nombre de columna como NOMBRE_CAMPO a camelCase
	 * (nombreCampo)
	 */
	private String campoToString(String campo) throws Exception {
		try {
			String tmp;
			String tmp1;
			campo = campo.toLowerCase();
			// Each pass removes the first underscore and upper-cases the letter after it:
			// "NOMBRE_CAMPO" is lowered to "nombre_campo", then becomes "nombreCampo". A leading
			// underscore gives an upper-case start ("_ID" becomes "Id"). A trailing one leaves an
			// empty remainder, and substring throws.
			while (campo.indexOf("_") != -1) {
				tmp = campo.substring(0, campo.indexOf("_"));
				tmp1 = campo.substring(campo.indexOf("_") + 1, campo.length());
				tmp1 = tmp1.substring(0, 1).toUpperCase()
						+ tmp1.substring(1, tmp1.length());
				campo = tmp + tmp1;
			}// fin del while
			return campo;
		}// fin del try
		catch (Exception e) {
			throw e;
		}// fin del catch
	}// fin del metodo

	public DataSource getDt() {
		return dt;
	}

	public Connection getConn() {
		return conn;
	}

	public String getManejador() {
		return manejador;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public void setDt(DataSource datasource) {
		dt = datasource;
	}

	public void setConn(Connection connection) {
		conn = connection;
	}

	public void setPwd(String string) {
		pwd = string;
	}

	public void setUrl(String string) {
		url = string;
	}

	public void setUser(String string) {
		user = string;
	}

	public void setManejador(String string) {
		manejador = string;
	}

	// ////////////////////////////////////////////////////

	public Vector queryVector(String query) throws Exception {
		// Starts non-null, so when no connection is available the result is an empty vector rather
		// than null.
		Vector ret = new Vector();
		Statement smt = null;
		ResultSet rs = null;
		try {
			// testeando bd - inicio
			if (conn == null || conn.isClosed()) {
				openConn();
				flag = true;
			}
			// testeando bd - fin
			if (conn != null) {
				smt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);
				// Metadata is read once. Every value is taken as a string and a SQL null becomes
				// "", so rows never hold null. There is no catch here, so exceptions propagate
				// after the cleanup in finally.
				ResultSetMetaData rsmd = rs.getMetaData();
				int numberOfColumns = rsmd.getColumnCount();
				while (rs.next()) {
					Vector v = new Vector(numberOfColumns);
					for (int i = 0; i < numberOfColumns; i++) {
						if (rs.getString(i + 1) == null) {
							v.add("");
						} else {
							v.add(rs.getString(i + 1));
						}
					}
					ret.add(v);
				}
			}

		} finally {
			try {
				if (rs != null)
					rs.close();
				if (smt != null)
					smt.close();
				if (conn != null && !conn.isClosed() && flag) {
					closeConn();
					flag = false;
				}
			} catch (Exception ex) {
				throw ex;
			} // testeando conexion - fin
		}
		return ret;
	}

}// fin de class
