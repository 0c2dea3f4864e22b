/*
 * Wraps a JDBC DataSource and runs plain SQL strings against it. The DataSource is either a
 * commons-dbcp BasicDataSource built from host, database, credentials and driver, or one looked up
 * by a JNDI name. Most methods take a connection from openConn, run one Statement, and copy the
 * rows into Hashtables, HashMaps, Vectors or beans. They close the result set, statement and
 * connection in a finally block, while overloads that take a Connection leave that connection open
 * for the caller. Rows reach beans either through setters found by reflection from column names
 * passed through campoToString, or through dbutils' BasicRowProcessor. A constructor or setDt must
 * set dt before any query runs.
 */
package com.tellebex.COMMONUtility.db;

import java.lang.reflect.Method;
import java.sql.BatchUpdateException;
import java.sql.Connection;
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

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.wrappers.StringTrimmedResultSet;

/**
 * DbTools.
 */
public class DbToolsV2 {

	/**
	 * Source of every connection handed out by openConn. The constructors set it, and setDt can
	 * replace it; while it is null, openConn returns null.
	 */
	private javax.sql.DataSource dt=null;
	
	/**
	 * Starts as a fixed JDBC URL prefix. The host/bd constructors append host + "/" + bd, so host
	 * "srv" and bd "LIB" give the prefix followed by "srv/LIB". The six-argument constructor
	 * replaces it with p_url, and the JNDI constructors leave it untouched and never use it.
	 */
	private String url=new String("jdbc:as400://");
	/**
	 * Copied into the BasicDataSource by the constructors. setUser and setPwd later change only
	 * these fields, not the pool already built.
	 */
	private String user="";
	private String pwd="";
	
	/**
	 * Builds a BasicDataSource with default pool limits. dbcp creates its pool lazily, so a wrong
	 * driver class or URL shows up on the first openConn rather than here. The catch only rethrows
	 * the exception unchanged.
	 */
	public DbToolsV2(String host,String bd,String p_user,String p_pwd,String p_driver) throws Exception {
		try {

            this.url=url+host+"/"+bd;
            this.user=p_user;
            this.pwd=p_pwd;

			BasicDataSource ds = new BasicDataSource();
	        ds.setDriverClassName(p_driver);
	        ds.setUsername(user);
	        ds.setPassword(pwd);
	        ds.setUrl(url);
	        
	        this.dt=ds;
	        
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Same as the five-argument constructor, but also caps the pool. maxActive limits connections
	 * out at once, and maxOpenPreparedStatements limits pooled prepared statements. The methods of
	 * this class use plain Statements, so the second limit matters only to callers that prepare
	 * statements on connections from openConn.
	 */
	public DbToolsV2(String host,String bd,String p_user,String p_pwd,String p_driver,int p_maxActive,int p_maxOpenPreparedStatements) throws Exception {
		try {

            this.url=url+host+"/"+bd;
            this.user=p_user;
            this.pwd=p_pwd;

			BasicDataSource ds = new BasicDataSource();
	        ds.setDriverClassName(p_driver);
	        ds.setUsername(user);
	        ds.setPassword(pwd);
	        ds.setUrl(url);
	        ds.setMaxActive(p_maxActive);
	        ds.setMaxOpenPreparedStatements(p_maxOpenPreparedStatements);
	        
	        this.dt=ds;
	        
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Looks the DataSource up by JNDI name. On a new object dt is always null here, so the lookup
	 * always runs. A failed lookup or a failed cast is printed and rethrown.
	 */
	public DbToolsV2(String jndi) throws Exception {
		try {
			javax.naming.Context initContext = new javax.naming.InitialContext();
			if(dt==null){
				dt= (javax.sql.DataSource) initContext.lookup(jndi);	
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Same as the JNDI constructor above, except that printError decides whether the stack trace
	 * is printed; the exception is rethrown either way.
	 */
	public DbToolsV2(String jndi,boolean printError) throws Exception {
		try {
			javax.naming.Context initContext = new javax.naming.InitialContext();
			if(dt==null){
				dt= (javax.sql.DataSource) initContext.lookup(jndi);	
			}
			
		} catch (Exception e) {
			if (printError) {				
				e.printStackTrace();
			}
			throw e;
		}
	}
	/**
	 * host and bd are accepted but unused; the connection URL is p_url exactly as given.
	 */
	public DbToolsV2(String host,String bd,String p_user,String p_pwd,String p_url,String p_driver) throws Exception {
		try {

            this.url=p_url;
			this.user=p_user;
			this.pwd=p_pwd;

			BasicDataSource ds = new BasicDataSource();
	        ds.setDriverClassName(p_driver);
	        ds.setUsername(user);
	        ds.setPassword(pwd);
	        ds.setUrl(url);
	        
	        this.dt=ds;
	        
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * ********METODOS********
	 * openConn(void)     	:Objeto para realizar varias ejecuciones secuencialmete
	 * closeConn(Objeto)  	:Objeto para cerrar la (o las) ejecucion realizada al abierta el rs
	 * query(String)      	: Consulta estandar
	 * queryList(String) 	: Consulta estandar con la b'usqueda del metadata
	 * queryMap(String)		: Consulta estandar con nombres para los campos
	 * update(String)     	: Actualizacion estandar
	 * updateVarious(List)	: Actualizacion multiple
	 * insertWithIdentity(String): Retorno de ultimo id autogenerado de una insercion
	 * getElement(Vect,int,Object):
	                        Obtencion de un elemento
	 * toArray(Vect,Class)  : Cambiar un vector de datos a un array (se usa para asignar valor a un bean)	  
	 * 
	 */
	
	 /*
     * Metodo abrir conexion
     */
    public Connection openConn() throws Exception {

        // Stays null when dt is null. Of the query methods, only queryFirst tests for that null;
        // the others call createStatement on the returned value directly.
        Connection con = null;
        try {
        
            if (dt!=null) {
                
                con = dt.getConnection();
            }
        } catch (Exception e) {
            
        	e.printStackTrace();
            throw e;
        }
        
        return con;
    }

    /*
     * Metodo para cerrar conexion
     */
    public void closeConn(Connection con) throws Exception {

        // For a BasicDataSource, close returns the connection to the pool instead of ending it. A
        // null argument is ignored.
        try {

            if (con != null) {
                con.close();
            }
        } catch (Exception e) {
            
            throw e;
        }
    }
    
    /*
     * Metodo para realizar el rollback
     */
    public void rollback(Connection con) throws Exception {

        try {

            // A null or already closed connection is skipped, so calling this after closeConn does
            // nothing. Errors from rollback itself propagate.
            if (con != null && !con.isClosed()) {
                con.rollback();
            }
        } catch (Exception e) {
            
            throw e;
        }
    }
    
	/**
	 * Metodo para realizar consultas.
	 * 
	 * @return Vector
	 * @param query
	 * 
	 * @throws Exception
	 */
	public Vector query(String query) throws Exception {

		// Each row becomes a Hashtable keyed by getColumnName. If two columns share a name, the
		// later one overwrites the earlier. An empty result gives an empty Vector, not null.
		Vector ret=null;
		Statement smt=null;
		ResultSet rs=null;
		Connection con=null;
		try {		
		    
		    con = openConn();
		    
			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			
			rs = smt.executeQuery(query);
			
			ret = new Vector();
			while (rs.next()) {
			    
				// The column count is read again on every row even though it is the same for all
				// rows.
				int cols = rs.getMetaData().getColumnCount();
				Hashtable h = new Hashtable();
				
				for (int i = 0; i < cols; i++) {
				    
					// Hashtable cannot hold null values, so a null column is stored as
					// DbTools.ponerNulo says: for java.lang.String an empty String.
					if (rs.getObject(i + 1) == null) {
				        DbTools.ponerNulo(h, rs.getMetaData(), i + 1);
					} else {
					    h.put(rs.getMetaData().getColumnName(i + 1),
								rs.getObject(i + 1));
					}
				}
				ret.add(h);
			}
		} catch (Exception e) {
		    throw e;
		} finally {
        		    
            try {
            
    		    // Cleanup runs in the order result set, statement, connection. Any exception
    		    // raised here replaces the one from the try block.
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
    		    if (con!=null) {
    		        closeConn(con);
    		    } 
            } catch (Exception e) {
                throw e;
            }
		}
		return ret;
	}
	
	/**
	 * Metodo para realizar consultas.
	 * 
	 * @return List
	 * @param query
	 * 
	 * @throws Exception
	 */
	public List queryList(String query) throws Exception {

		// Same row walk as query, but into HashMaps, and with Strings trimmed. The returned object
		// is a Vector typed as List.
		List ret=null;
		Statement smt=null;
		ResultSet rs=null;
		Connection con=null;
		try {
		    
		    con = openConn();
		    
			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
						
			rs = smt.executeQuery(query);
						
			ret = new Vector();
			while (rs.next()) {
			    
				int cols = rs.getMetaData().getColumnCount();
				Map h = new HashMap();
				
				for (int i = 0; i < cols; i++) {
				    
					if (rs.getObject(i + 1) == null) {	
						
						// HashMap accepts nulls, yet nulls are still replaced by ponerNulo, so
						// these rows match the shape of query() rows.
						DbTools.ponerNulo(h, rs.getMetaData(), i + 1);
					} else if(rs.getMetaData().getColumnClassName(i + 1).equals("java.lang.String")) {
						h.put(rs.getMetaData().getColumnName(i + 1), rs.getObject(i + 1).toString().trim());
					} else {
						h.put(rs.getMetaData().getColumnName(i + 1), rs.getObject(i + 1));
					}
				}
				ret.add(h);
			}
		} catch (Exception e) {
			throw e;
		} finally {
        		    
            try {
            
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
    		    if (con!=null) {
    		        closeConn(con);
    		    } 
            } catch (Exception e) {
                throw e;
            }
		}
		return ret;
	}
	
	/**
	 * Metodo para realizar consultas primer elemento.
	 * 
	 * @return Object
	 * @param query
	 * 
	 * @throws Exception
	 */
	public Object queryFirst(String query) throws Exception {

		// Returns column 1 of the first row only; any further rows and columns are ignored. For
		// example, "SELECT COUNT(*) ..." yields the driver's numeric object. null is returned both
		// when there are no rows and when that value is SQL NULL.
		Object ret=null;
		Statement smt=null;
		ResultSet rs=null;
		Connection con=null;
		try {		
		    
		    con = openConn();
		    
			// Unlike the other query methods, a null connection from openConn is tolerated here
			// and leads to a null result.
			if (con!=null) {
			    
				smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				rs = smt.executeQuery(query);
											
				if (rs.next()) {
			        ret = rs.getObject(1);
				}
			}
		} catch (Exception e) {
		    throw e;
		} finally {
        		    
            try {
            
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
    		    if (con!=null) {
    		        closeConn(con);
    		    } 
            } catch (Exception e) {
                throw e;
            }
		}
		return ret;
	}
	
	/**
	 * Metodo para realizar consultas.
	 * 
	 * @return HashMap
	 * @param query
	 * 
	 * @throws Exception
	 */
	public HashMap queryMap(String query) throws Exception {

		// Rows are keyed by their position. Every non-null value is converted to a trimmed String,
		// so a numeric 42 is stored as "42".
		HashMap ret=null;
		Statement smt=null;
		ResultSet rs=null;
		Connection con=null;
		try {
		    
		    con = openConn();
			
		    smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = smt.executeQuery(query);
			ret = new HashMap();
			
			int j=0;
			while (rs.next()) {
			    
				int cols = rs.getMetaData().getColumnCount();
				
				Hashtable h = new Hashtable();
				
				for (int i = 0; i < cols; i++) {
				    
					if (rs.getObject(i + 1) == null) {	
						
						DbTools.ponerNulo(h, rs.getMetaData(), i + 1);
					} else {
						h.put(rs.getMetaData().getColumnName(i + 1), rs.getObject(i + 1).toString().trim());
					}
				}
				// Pre-increment makes the first row key 1, so a three-row result has keys 1, 2 and
				// 3.
				ret.put(new Integer(++j), h);
			}
		} catch (Exception e) {
		    throw e;
		} finally {
        		    
            try {
            
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
    		    if (con!=null) {
    		        closeConn(con);
    		    } 
            } catch (Exception e) {
                throw e;
            }
		}
		return ret;
	}
	
	/**
	 * Metodo para realizar consultas.
	 * 
	 * @return List
	 * @param query
	 * @param c Class (Bean)
	 * 
	 * @throws Exception
	 */
	public List queryList(String query,Class c) throws Exception {
	    
		// c needs a public no-argument constructor, and a new instance is made for every row.
		// Columns that are SQL NULL are skipped, so those bean properties keep their initial
		// values.
		ArrayList ret=null;
		Statement smt=null;
		ResultSet rs=null;
		Connection con=null;

		try {

		    con = openConn();
		    
			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = smt.executeQuery(query);
			ret = new ArrayList();
			
			int j=0;
			while (rs.next()) {
				int cols = rs.getMetaData().getColumnCount();
				
				Object o = c.newInstance();
				String metodo="",campo="";
				Method m = null;
				
				
				for (int i = 0; i < cols; i++) {
					if (rs.getObject(i + 1) != null) {
						
						try{
							// The column name is camel-cased and a setter name is built from it.
							// For example, "FEC_ALTA" becomes "fecAlta" and then "setFecAlta".
							campo=campoToString(rs.getMetaData().getColumnName(i + 1));
							metodo="set"+campo.substring(0,1).toUpperCase()+campo.substring(1,campo.length());
							// getMethod needs the setter's parameter type to equal the column's
							// reported class exactly. A BigDecimal column matches only
							// setX(BigDecimal), and an Integer column does not match setX(int).
							m = c.getMethod(metodo,Class.forName(rs.getMetaData().getColumnClassName(i + 1)));
							
							if (rs.getObject(i + 1) != null) {

								if (rs.getMetaData().getColumnClassName(i + 1).equals("java.lang.String")) {
									m.invoke(o, rs.getObject(i + 1).toString().trim());
								} else {
									m.invoke(o, rs.getObject(i + 1));	
								}
							} else {
								m.invoke(o,(Object)null);	
							}
						}catch(Exception e){
							System.out.println("Metodo: " + metodo);
							
							e.printStackTrace();
						}
					}
				}
				// j always equals the list size here, so add(j, o) appends and rows stay in result
				// order.
				ret.add(j, o);
				j++;
			}
		} catch (Exception e) {
		    throw e;
		} finally {
        		    
            try {
            
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
    		    if (con!=null) {
    		        closeConn(con);
    		    } 
            } catch (Exception e) {
                throw e;
            }
		}
		return ret;
	}
	
	/**
	 * Metodo para realizar consultas.
	 * 
	 * @return List
	 * @param query
	 * @param c Class (Bean)
	 * 
	 * @throws Exception
	 */
	public List queryList(Connection con, String query, Class c) throws Exception {
	    
		// Same mapping as queryList(String, Class), run on a connection the caller owns. Only the
		// statement and result set are closed, so the connection stays open, for example inside
		// the caller's transaction.
		ArrayList ret=null;
		Statement smt=null;
		ResultSet rs=null;

		try {

			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = smt.executeQuery(query);
			ret = new ArrayList();
			
			int j=0;
			while (rs.next()) {
				int cols = rs.getMetaData().getColumnCount();
				
				Object o = c.newInstance();
				String metodo="",campo="";
				Method m = null;
				
				
				for (int i = 0; i < cols; i++) {
					if (rs.getObject(i + 1) != null) {
						
						try{
							campo=campoToString(rs.getMetaData().getColumnName(i + 1));
							metodo="set"+campo.substring(0,1).toUpperCase()+campo.substring(1,campo.length());
							m = c.getMethod(metodo,Class.forName(rs.getMetaData().getColumnClassName(i + 1)));
							
							if (rs.getObject(i + 1) != null) {

								if (rs.getMetaData().getColumnClassName(i + 1).equals("java.lang.String")) {
									m.invoke(o, rs.getObject(i + 1).toString().trim());
								} else {
									m.invoke(o, rs.getObject(i + 1));	
								}
							} else {
								m.invoke(o,(Object)null);	
							}
						}catch(Exception e){
							System.out.println("Metodo: " + metodo);
							
							e.printStackTrace();
						}
					}
				}
				ret.add(j, o);
				j++;
			}
		} catch (Exception e) {
		    throw e;
		} finally {
        		    
            try {
            
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
            } catch (Exception e) {
                throw e;
            }
		}
		return ret;
	}
	
	/**
	 * Metodo para realizar consultas optimizadas usando DBUtils.
	 * 
	 * @return List
	 * @param query
	 * @param c Class (Bean)
	 * 
	 * @throws Exception
	 */
	public List queryListOptimized(String query, Class c) throws Exception {
	    
		// Column-to-property mapping follows dbutils' BasicRowProcessor rules, not campoToString,
		// so names like "FEC_ALTA" are not camel-cased here.
		List lista = new ArrayList();
		Statement smt=null;
		ResultSet rs=null;
		Connection con = null;

		try {

		    con = openConn();
			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			rs = smt.executeQuery(query);
			
			BasicRowProcessor b = new BasicRowProcessor();
			
			lista = b.toBeanList(rs, c);
			
		} catch (Exception e) {
		    throw e;
		} finally {
        		    
            try {
            
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
    		    if (con!=null) {
    		        closeConn(con);
    		    } 
            } catch (Exception e) {
                throw e;
            }
		}
		return lista;
	}
	
	/**
	 * METODO de consulta trimmed
	 * 
	 * @param query     
	 * @param c    Clase java referente a la consulta.
	 *             
	 * @return List
	 * 
	 * @throws Exception 
	 */ 
	public List queryListTrimmed(String query, Class c) throws Exception {

		List lista = new ArrayList();
		Statement smt = null;
		ResultSet rs = null;
		Connection con = null;

		try {

			con = openConn();
			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

			rs = smt.executeQuery(query);
			// The dbutils wrapper trims the Strings returned by getString and getObject, so beans
			// receive padded CHAR values already trimmed. Closing the wrapper closes the driver's
			// result set underneath.
			rs = StringTrimmedResultSet.wrap(rs);

			lista = new BasicRowProcessor().toBeanList(rs, c);

		} catch (Exception e) {
			throw e;
		} finally {

			try {

				if (rs != null) {
					rs.close();
				}
				if (smt != null) {
					smt.close();
				}
				if (con != null) {
					closeConn(con);
				}
			} catch (Exception e) {
				throw e;
			}
		}

		return lista;
	}
	
	/**
	 * METODO de consulta trimmed
	 * 
	 * @param query     
	 * @param c    Clase java referente a la consulta.
	 *             
	 * @return List
	 * 
	 * @throws Exception 
	 */ 
	public List queryListTrimmed(Connection con, String query, Class c) throws Exception {

		// Trimmed bean mapping on a caller-owned connection; only the statement and result set are
		// closed.
		List lista = new ArrayList();
		Statement smt = null;
		ResultSet rs = null;

		try {

			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

			rs = smt.executeQuery(query);
			rs = StringTrimmedResultSet.wrap(rs);

			lista = new BasicRowProcessor().toBeanList(rs, c);

		} catch (Exception e) {
			throw e;
		} finally {

			try {

				if (rs != null) {
					rs.close();
				}
				if (smt != null) {
					smt.close();
				}
			} catch (Exception e) {
				throw e;
			}
		}

		return lista;
	}
	
	/**
	 * 
	 * @param con
	 * @param smt
	 * @param query
	 * @return ResultSet
	 * @throws Exception
	 */
	public ResultSet queryRSTrimmed(Connection con, Statement smt, String query) throws Exception {

		// Closes nothing, and the caller must close the returned ResultSet. The smt parameter is
		// overwritten locally by a new statement, and the caller's own variable does not see that
		// statement.
		ResultSet rs = null;

		try {

			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

			rs = smt.executeQuery(query);
			rs = StringTrimmedResultSet.wrap(rs);
			
		} catch (Exception e) {
			throw e;
		}
		
		return rs;
	}
	
	/**
	 * Metodo para realizar actualizaciones.
	 *
	 * @return int
	 * @param query
	 * 
	 * @throws Exception
	 */ 
	public int update(String query) throws Exception {
	    
	    // Auto-commit is left as the pool hands it out. The result is the driver's affected-row
	    // count, so an UPDATE touching 3 rows returns 3.
	    int ret = 0;
	    Statement smt = null;
	    Connection con = null; 
	    
	    try {
	    	
	        con = openConn();
	        smt = con.createStatement();
		    
		    ret = smt.executeUpdate(query);
		    
		    // The connection is closed here on success. The isClosed tests in the catch and
		    // finally blocks then keep it from being closed twice.
		    if ((con!=null)&&(!con.isClosed())) {
		        closeConn(con);
		    }
	    }catch (Exception e) {
	        try {
	           
	            if (smt != null) {
	                smt.close();
	            }
	            if ((con!=null)&&(!con.isClosed())) {
			        closeConn(con);
			    } 
	        }catch (Exception e1) {
	            con.rollback();
	        	throw e1;
	        }	        
            throw e;
	    } finally {
            try {
                
                if (smt != null) {
                    smt.close();
                }
                if ((con!=null)&&(!con.isClosed())) {
			        closeConn(con);
			    } 
            }catch (Exception e) {

                con.rollback();
                throw e;
            }
	    }
	    return ret;
	}
	
	/**
	 * Metodo para realizar actualizaciones.
	 * 
	 * @return int
	 * @param con
	 * @param query
	 * 
	 * @throws Exception
	 */
	public int update(Connection con, String query) throws Exception {
	    
	    // Runs on a caller-owned connection. It neither commits nor closes, so transaction control
	    // stays with the caller.
	    int ret = 0;
	    Statement smt = null;

	    try {	    	

	        smt = con.createStatement();		    
		    ret = smt.executeUpdate(query);	       
	    }catch (Exception e) {

	        try {
	            
	            if (smt != null) {
	                smt.close();
	            }
	        }catch (Exception e1) {
	            
	        	con.rollback();
	        	throw e1;
	        }
            
            throw e;
	    } finally {
            try {
                if (smt != null) {
                    smt.close();
                }
            }catch (Exception e) {
                con.rollback();
                throw e;
            }
	    }
	    return ret;
	}
	
	/**
	 * Metodo para realizar actualizaciones varias.
	 * 
	 * @return int[]
	 * @param query
	 * 
	 * @throws Exception
	 */ 
	public int[] updateVarious(List query) throws Exception {

		// null entries are skipped, and every other entry is batched through toString. The result
		// holds one count per batched statement, so the list [a, null, b] gives an array of length
		// 2.
		int ret[]=null;
		Statement smt=null;
		Connection con=null;

		try {

		    con = openConn();
		    // The batch is one transaction, as in updateVarious2.
		    con.setAutoCommit(false);
		
			smt = con.createStatement();
			for (int i = 0; i < query.size(); i++) {
				if (query.get(i) != null) {
					smt.addBatch(query.get(i).toString());
				}
			}
			ret = smt.executeBatch();
			
			con.commit();
		} catch (Exception e) {
		    
		    try{
			    if (con != null)
			        con.rollback();  
		    }catch (Exception e1) {
		        con.rollback();
		        throw e;
		    }
			throw e;
		} finally {
			
		    // Runs on success and failure alike, after the commit or rollback has already
		    // happened.
		    if (smt != null) {
				smt.close();
			}
			if (con!=null) {
				closeConn(con);
			} 
		}		 
		return ret;
	}
	
	/**
	 * Metodo para realizar actualizaciones varias.
	 * 
	 * @return int[]
	 * @param query
	 * 
	 * @throws Exception
	 */
	public int[] updateVarious(List query,boolean band) throws Exception {

		// band true prints each batched statement with its list index. Indexes count the skipped
		// nulls too, so [a, null, b] prints "(0)a" and "(2)b".
		int ret[]=null;
		Statement smt=null;
		Connection con=null;

		try {

		    con = openConn();
		    // The batch is one transaction, as in updateVarious2.
		    con.setAutoCommit(false);
		
			smt = con.createStatement();
			
			for (int i = 0; i < query.size(); i++) {
				if (query.get(i) != null) {
					smt.addBatch(query.get(i).toString());
					if (band){
					    System.out.println("("+i+")"+query.get(i).toString());	
					}
				}
			}
			ret = smt.executeBatch();
			
			con.commit();
		} catch (Exception e) {
		    
		    try{
			    if (con != null)
			        con.rollback();  
		    }catch (Exception e1) {
		        con.rollback();
		        throw e;
		    }
			throw e;
		} finally {
			
		    if (smt != null) {
				smt.close();
			}
			
		    if ((con!=null)&&(!con.isClosed())) {
				closeConn(con);
			} 
		}		 
		return ret;
	}
	
	/**
	 * Metodo para realizar actualizaciones varias.
	 * 
	 * @return int[]
	 * @param query
	 * 
	 * @throws Exception
	 */
	public int[] updateVarious(Connection con, List query, boolean band) throws Exception {

		// Commits and rolls back on the caller's connection without changing auto-commit. The
		// caller must switch auto-commit off beforehand for the batch to be one transaction. The
		// connection is not closed.
		int ret[]=null;
		Statement smt=null;

		try {

			smt = con.createStatement();
		
			for (int i = 0; i < query.size(); i++) {
				if (query.get(i) != null) {
					smt.addBatch(query.get(i).toString());
					if (band){
					    System.out.println("("+i+")"+query.get(i).toString());	
					}
				}
			}
			ret = smt.executeBatch();
			
			con.commit();
		} catch (Exception e) {
		    
		    try{
			    con.rollback();  
		    }catch (Exception e1) {
		        con.rollback();
		        throw e;
		    }
			throw e;
		} finally {
			
		    if (smt != null) {
				smt.close();
			}
		} 
		return ret;
	}
	
	/**
	 * Metodo para realizar actualizaciones varias.
	 * 
	 * @return int[]
	 * @param query
	 * 
	 * @throws Exception
	 */
	public int[] updateVarious2(List query) throws Exception {
		
		// Shortcut for updateVarious2 with the failure printout switched off.
		return this.updateVarious2(query, false);
	}
	/**
	 * Metodo para realizar actualizaciones varias.
	 * 
	 * @return int[]
	 * @param query
	 * 
	 * @throws Exception
	 */
	public int[] updateVarious2(List query,boolean debug) throws Exception {

		// Runs the batch as one transaction, like updateVarious, but handles BatchUpdateException
		// separately. Only SQLException and its subclasses lead to a rollback here.
		int ret[] = null;
		
		Statement smt = null;
		Connection con = null;
		
		
		try {

		    con = openConn();
		    con.setAutoCommit(false);
		    
			smt = con.createStatement();
			
			for (int i = 0; i < query.size(); i++) {
				if (query.get(i) != null) {
					smt.addBatch(query.get(i).toString());
				}
			}
			ret = smt.executeBatch();
			
			con.commit();
			
		} catch (BatchUpdateException bue) {
			
			if (debug) {
				
				// The driver's update-count array has one entry per statement it reports on. Each
				// index of that array is printed against the same position in query, so three
				// counts print query.get(0) to query.get(2).
				int[] counts = bue.getUpdateCounts();
				
				for (int i = 0; i < counts.length; i++) {
					
					System.out.println("Fallo la consulta[" + i + "] : " + query.get(i));
				}
			}
			if (con != null)
				con.rollback();
			throw bue;
		} catch(SQLException sqle) {

			if (con != null)
				con.rollback();
			throw sqle;
		} finally {
			
			if (smt != null) {
				// The batch is cleared before the statement is closed and the reference dropped.
				// It is cleared on success as well as failure.
				smt.clearBatch();//limpiamos el pool de sentencias
				smt.close(); 
				smt = null;
			}
			
		    if ((con!=null)&&(!con.isClosed())) {
				closeConn(con);
			} 
		}
        
		return ret;
	}
	
	/**
	 * Metodo para obtener un elemento de un vector convertido
	 * a tipo Bean Bean:debe tener su constructor 'sin' parametro.
	 * 
	 * @return Object
	 * @param v
	 * @param pos
	 * @param o
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public Object getElement(Vector v,int pos,Object o) throws Exception {
	    
		try {
		    
		    // Nothing happens unless o is non-null and pos lies inside v. For a Vector of size 3,
		    // pos 3 or -1 returns o unchanged.
		    if ((o!=null)&&(v!=null)&&(!v.isEmpty())&&(pos>=0)&&(pos<v.size())) {
			    
			    // Only the row at pos is applied to o. Keys are used as stored, without
			    // camel-casing.
			    { // solo la fila pos
			        Hashtable h = (Hashtable) v.get(pos);

			        Class co = o.getClass();
			        
			        Set s = h.keySet();
			        
			        if ((s!=null)&&(!s.isEmpty())) {
			            Object[] obs = s.toArray();
			            
			            for (int j = 0; j < obs.length; j++) {			                
			                
			                try {
			                    
			                    String campo = (String)obs[j];
			                    // Example: key "NOMBRE" gives "setNOMBRE", and key "codigo" gives
			                    // "setCodigo".
			                    String metodo = "set" + campo.substring(0, 1).toUpperCase() + campo.substring(1, campo.length());
			                    // The setter is looked up by the runtime class of the stored
			                    // value; Strings are passed trimmed, other values as they are.
			                    // Any failure is silently ignored and that key is skipped.
			                    Method m = co.getMethod(metodo, h.get(obs[j]).getClass());

			                    if (h.get(obs[j])!=null) {
			                        m.invoke(o, h.get(obs[j]) instanceof String ? h.get(obs[j]).toString().trim() : h.get(obs[j]));        
			                    } else {
			                    	m.invoke(o, (Object) null);
			                    }			                    			                    
							} catch (Exception ex) {
							}
			            }			            
			        }
			    }
		    }
		} catch (Exception e) {
		    throw e;
		}
		return o;
	}
	
	/**
	 * Metodo que permite realizar un conversion de un vector que
	 * contiene Hashtables (resultado de una consulta con el metodo query)
	 * y devolverlo en forma de una List con los elementos convertidos en Bean (Clase)
	 * que se envia como parametro, esta clase bean debe tener su constructor.
	 * 
	 * @return List
	 * @param v
	 * @param c
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List toArray(Vector v,Class c) throws Exception {
	    
	    /**
	     * Creando la lista de elementos.
	     */
	    List l = new ArrayList();
		// Expects the Vector of Hashtables built by query. A null or empty Vector gives an empty
		// list, and every row gives exactly one new bean, even one with no setters applied.
		try {
		    
		    if ((v!=null)&&(!v.isEmpty())) {
		        
			    /**
			     * Recuperando el elemento convertido.
			     */
			    
			    for (int i = 0; i < v.size(); i++) {
			        
			        Hashtable h = (Hashtable) v.get(i);
			        
			        Object o = c.newInstance();
			        Set s = h.keySet();
			        
			        if ((s!=null)&&(!s.isEmpty())) {

			            Object[] obs = s.toArray();
			            
			            for (int j = 0; j < obs.length; j++) {			                
			                
			                try {
			                    
			                    // Unlike getElement, keys are camel-cased here and String values
			                    // are passed untrimmed. For example, "COD_CLI" calls setCodCli.
			                    String campo = campoToString((String)obs[j]);
			                    String metodo = "set" + campo.substring(0, 1).toUpperCase() + campo.substring(1, campo.length());
			                    // The setter's parameter must be exactly the runtime class of the
			                    // stored value. Any lookup or invoke failure silently skips that
			                    // key.
			                    Method m = c.getMethod(metodo, h.get(obs[j]).getClass());

			                    if (h.get(obs[j])!=null) {
			                        m.invoke(o, h.get(obs[j]));        
			                    } else {
			                    	m.invoke(o, (Object) null);
			                    }			                    			                    
							} catch (Exception ex) {
							}
			            }
			        }
			        l.add(o);
			    }
		    }
		} catch (Exception e) {
		    throw e;
		}
		return l;
	}
	
	/**
	 * Metodo para convertir de _ a Inicial en mayuscula de palabra
	 * compuesta.
	 * 
	 * @return String
	 * @param campo
	 * 
	 * @throws Exception
	 */
	private String campoToString(String campo) throws Exception {
	    
		try {
		    
		    // Lowercases the name, then removes each underscore and capitalises the character
		    // after it. For example, "COD_CLIENTE_ID" goes to "cod_cliente_id", then
		    // "codCliente_id", then "codClienteId". "A__B" passes through "a_b" and ends as "aB".
		    campo = campo.toLowerCase();
			String tmp="",tmp1="";
			
			while(campo.indexOf("_")!=-1) {
			    
				tmp = campo.substring(0,campo.indexOf("_"));
				tmp1 = campo.substring(campo.indexOf("_")+1,campo.length());
				
				// A trailing underscore leaves tmp1 empty, so substring(0,1) throws
				// StringIndexOutOfBoundsException, which is rethrown. Callers in queryList catch
				// it per column.
				tmp1 = tmp1.substring(0,1).toUpperCase() + tmp1.substring(1,tmp1.length());
				campo =  tmp+tmp1;
			}
		        
		    return campo;
		} catch (Exception e) {
		    
		    throw e;
		}
	}   
    
	public DataSource getDt() {
		return dt;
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
	/**
	 * Replaces the source used by every later call. setUrl, setUser and setPwd change only stored
	 * fields, and the existing DataSource keeps its own settings.
	 */
	public void setDt(DataSource datasource) {
		dt = datasource;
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
	
	/**
	 * Metodo para realizar consultas.
	 * 
	 * @return Vector
	 * @param query
	 * 
	 * @throws Exception
	 */
	public Vector queryVector(String query) throws Exception {

		// Each row becomes a Vector of Strings from getString, untrimmed. SQL NULL is stored as
		// "", so every row has exactly numberOfColumns entries.
		Vector ret=new Vector();
		Statement smt=null;
		ResultSet rs=null;
		Connection con=null;
		try {
		    
		    con = openConn();
			smt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);			
			rs = smt.executeQuery(query);
			
	        // Metadata is read once before the loop because the column count is the same for every
	        // row.
	        ResultSetMetaData rsmd = rs.getMetaData();
	        int numberOfColumns   = rsmd.getColumnCount();	
			while (rs.next()) {				
				Vector v=new Vector(numberOfColumns);
				
				for (int i = 0; i < numberOfColumns; i++) {					
					if (rs.getString(i + 1) == null) 					
						v.add("");						
					else	
						v.add(rs.getString(i + 1));
				}
				ret.add(v);
			}
		} catch (Exception e) {
			throw e;
		} finally {
        		    
            try {
            
    		    if (rs!=null) {
    		    	rs.close();
    		    }
    		    if (smt!=null) {
    		    	smt.close();
    		    }
    		    if ((con!=null)&&(!con.isClosed())) {
    		        closeConn(con);
    		    } 
            } catch (Exception e) {
                throw e;
            }
		}
		return ret;
	}
	
	public long insertWithIdentity(String query) throws Exception {
		
		Statement smt = null;
		Connection con = null;
		ResultSet rs = null;
		
		// Stays 0 when the driver returns no generated keys.
		long idCol = 0;
		
		try {
	        con = openConn();
	        smt = con.createStatement();
		    
		    smt.executeUpdate(query, Statement.RETURN_GENERATED_KEYS);
		    
		    rs = smt.getGeneratedKeys();
		    
		    // Only the last key row is kept. A multi-row insert therefore returns the key of the
		    // last inserted row, read as a long from column 1.
		    while(rs.next())
		    	idCol = rs.getLong(1);

		    // The connection is closed on success, and the isClosed tests below then skip it. The
		    // result set and statement are closed in finally.
		    if ((con!=null)&&(!con.isClosed())) {
		        closeConn(con);
		    }
	    }catch (Exception e) {
	        try {

	            if (rs != null) {
	                rs.close();
	            }
	            if (smt != null) {
	                smt.close();
	            }
	            if ((con!=null)&&(!con.isClosed())) {
			        closeConn(con);
			    } 
	        }catch (Exception e1) {
	            con.rollback();
	        	throw e1;
	        }	        
            throw e;
	    } finally {
            try {
                
                if (rs != null) {
	                rs.close();
	            }
	            if (smt != null) {
	                smt.close();
	            }
                if ((con!=null)&&(!con.isClosed())) {
			        closeConn(con);
			    } 
            }catch (Exception e) {

                con.rollback();
                throw e;
            }
	    }
	    return idCol;
	}
	
}
