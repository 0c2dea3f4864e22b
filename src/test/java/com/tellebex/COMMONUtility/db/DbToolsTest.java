/*
 * Tests DbTools, DbToolsV2 and DBUtil against an H2 in-memory database. The PERSONA table is
 * dropped and recreated with two rows before each test. The tests cover the query forms, mapping
 * rows to the Persona bean, batch updates and their rollback on failure, and numeric nulls left
 * out of rows. They also cover connecting by driver and URL or by JNDI, the DbToolsV2 methods that
 * take a caller's connection, DBUtil's parameterized processors, and a pooled connection given
 * back after a failed query.
 */
package com.tellebex.COMMONUtility.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class DbToolsTest
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database until the JVM ends, so data written through
	 * one connection is seen by the next one the classes open.
	 */
	private static final String URL = "jdbc:h2:mem:prueba;DB_CLOSE_DELAY=-1";
	private JdbcDataSource m_ds;

	@Before
	public void crearTabla() throws Exception
	{
		m_ds = new JdbcDataSource();
		m_ds.setURL(URL);
		m_ds.setUser("sa");
		m_ds.setPassword("clave");
		try (Connection con = m_ds.getConnection(); Statement smt = con.createStatement())
		{
			smt.execute("DROP TABLE IF EXISTS PERSONA");
			// NOMBRE_CAMPO is CHAR(10), so stored values are padded with spaces; the tests use
			// this to tell trimmed results from raw ones.
			smt.execute("CREATE TABLE PERSONA (ID INT AUTO_INCREMENT PRIMARY KEY, NOMBRE VARCHAR(30), NOMBRE_CAMPO CHAR(10))");
			// Luis gets a NULL NOMBRE_CAMPO, used to check how each method maps a null string.
			smt.execute("INSERT INTO PERSONA (NOMBRE, NOMBRE_CAMPO) VALUES ('Ana', 'uno'), ('Luis', NULL)");
		}
	}

	@Test
	public void consultaYActualizaConDataSource() throws Exception
	{
		DbTools db = new DbTools(m_ds);
		Vector filas = db.query("SELECT * FROM PERSONA ORDER BY ID");
		assertEquals(2, filas.size());
		assertEquals("Ana", ((Hashtable) filas.get(0)).get("NOMBRE"));
		// query turns a null string column into an empty string.
		assertEquals("", ((Hashtable) filas.get(1)).get("NOMBRE_CAMPO"));
		// queryList returns the CHAR value without its padding, while queryVector below keeps it
		// padded to ten characters.
		assertEquals("uno", ((Map) db.queryList("SELECT * FROM PERSONA ORDER BY ID").get(0)).get("NOMBRE_CAMPO"));
		assertEquals("Ana", db.queryFirst("SELECT NOMBRE FROM PERSONA ORDER BY ID"));
		// queryMap keys rows by position from 1, so key 2 is the second row even though only
		// NOMBRE is selected.
		assertEquals("Luis", ((Map) db.queryMap("SELECT NOMBRE FROM PERSONA ORDER BY ID").get(2)).get("NOMBRE"));
		// queryVector gives each row as a list of strings in column order, the ID included as
		// text.
		assertEquals(Arrays.asList("1", "Ana", "uno       "), db.queryVector("SELECT * FROM PERSONA ORDER BY ID").get(0));
		// The column NOMBRE_CAMPO fills the property nombreCampo, and the INT ID becomes an
		// Integer.
		Persona ana = (Persona) db.queryList("SELECT * FROM PERSONA ORDER BY ID", Persona.class).get(0);
		assertEquals("uno", ana.getNombreCampo());
		assertEquals(Integer.valueOf(1), ana.getId());
		assertEquals("Luis", ((Persona) db.queryListOptimized("SELECT * FROM PERSONA ORDER BY ID", Persona.class).get(1)).getNombre());
		// The alias NOMBRECAMPO matches the property name without the underscore, and the value
		// comes back trimmed.
		assertEquals("uno", ((Persona) db.queryListTrimmed("SELECT NOMBRE_CAMPO AS NOMBRECAMPO FROM PERSONA ORDER BY ID", Persona.class).get(0)).getNombreCampo());
		// getElement copies row 0 of a query result into the given bean; the quoted lower-case
		// aliases stop H2 from upper-casing them, so they match the property names.
		Persona primera = (Persona) db.getElement(db.query("SELECT ID+0 AS \"id\", TRIM(NOMBRE) AS \"nombre\" FROM PERSONA ORDER BY ID"), 0, new Persona());
		assertEquals("Ana", primera.getNombre());
		assertEquals(Integer.valueOf(1), primera.getId());
		// toArray maps rows already fetched into beans without a new query.
		assertEquals("Ana", ((Persona) db.toArray(filas, Persona.class).get(0)).getNombre());
		assertEquals(1, db.update("UPDATE PERSONA SET NOMBRE = 'Eva' WHERE ID = 1"));
		// updateVarious returns one update count per statement, in order.
		assertArrayEquals(new int[] {1, 1}, db.updateVarious(Arrays.asList("INSERT INTO PERSONA (NOMBRE) VALUES ('A')", "DELETE FROM PERSONA WHERE ID = 2")));
		// One UPDATE that touches both remaining rows gives a single count of 2.
		assertArrayEquals(new int[] {2}, db.updateVarious2(Arrays.asList("UPDATE PERSONA SET NOMBRE_CAMPO = 'x'")));
		// H2 returns COUNT(*) as a Long.
		assertEquals(Long.valueOf(2), db.queryFirst("SELECT COUNT(*) FROM PERSONA WHERE NOMBRE_CAMPO = 'x' AND NOMBRE IN ('Eva', 'A')"));
	}

	@Test
	public void erroresYReversion() throws Exception
	{
		DbTools db = new DbTools(m_ds);
		try
		{
			db.query("SELECT * FROM NOEXISTE");
			fail();
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage().contains("NOEXISTE"));
		}
		try
		{
			// The batch deletes every row and then fails; the two rows counted afterward show the
			// delete was rolled back.
			db.updateVarious2(Arrays.asList("DELETE FROM PERSONA", "INSERT INTO NOEXISTE VALUES (1)"));
			fail();
		}
		catch (Exception e)
		{
		}
		assertEquals(2, db.query("SELECT * FROM PERSONA").size());
		// el lote es una transaccion tambien en la conexion que abre updateVarious
		try
		{
			db.updateVarious(Arrays.asList("DELETE FROM PERSONA", "INSERT INTO NOEXISTE VALUES (1)"));
			fail();
		}
		catch (Exception e)
		{
		}
		try
		{
			// DbToolsV2 gets the same failing batch; the final count checks that none of the three
			// batches removed rows.
			new DbToolsV2("localhost", "prueba", "sa", "clave", URL, "org.h2.Driver").updateVarious(Arrays.asList("DELETE FROM PERSONA", "INSERT INTO NOEXISTE VALUES (1)"));
			fail();
		}
		catch (Exception e)
		{
		}
		assertEquals(2, db.query("SELECT * FROM PERSONA").size());
	}

	@Test
	public void nuloNumericoQuedaFueraDeLaFila() throws Exception
	{
		// A NULL cast to DECIMAL tests the numeric case, unlike the string null above, which keeps
		// its key with an empty value.
		String sql = "SELECT NOMBRE, CAST(NULL AS DECIMAL(5,2)) AS PRECIO FROM PERSONA ORDER BY ID";
		DbTools db = new DbTools(m_ds);
		DbToolsV2 v2 = new DbToolsV2("localhost", "prueba", "sa", "clave", URL, "org.h2.Driver");
		// The three row-returning methods of both classes must all leave the PRECIO key out;
		// queryMap is read at key 1, its first row.
		for (Map fila : new Map[] {(Map) db.query(sql).get(0), (Map) db.queryList(sql).get(0), (Map) db.queryMap(sql).get(1),
				(Map) v2.query(sql).get(0), (Map) v2.queryList(sql).get(0), (Map) v2.queryMap(sql).get(1)})
		{
			assertEquals("Ana", fila.get("NOMBRE"));
			assertFalse(fila.containsKey("PRECIO"));
		}
	}

	@Test
	public void conexionDirectaYPorJndi() throws Exception
	{
		// The driver class and the URL are set after construction and before the first query.
		DbTools directa = new DbTools("localhost", "prueba", "sa", "clave");
		directa.setManejador("org.h2.Driver");
		directa.setUrl(URL);
		assertEquals("Ana", directa.queryFirst("SELECT NOMBRE FROM PERSONA ORDER BY ID"));

		// Binds the data source under a JNDI name, which the one-argument constructors of both
		// classes are given.
		new InitialContext().rebind("jdbc/prueba", m_ds);
		assertEquals(2, new DbTools("jdbc/prueba").query("SELECT * FROM PERSONA").size());
		assertEquals(2, new DbToolsV2("jdbc/prueba").query("SELECT * FROM PERSONA").size());
	}

	@Test
	public void poolDbToolsV2() throws Exception
	{
		DbToolsV2 db = new DbToolsV2("localhost", "prueba", "sa", "clave", URL, "org.h2.Driver");
		assertEquals(2, db.query("SELECT * FROM PERSONA").size());
		assertEquals("uno", ((Map) db.queryList("SELECT * FROM PERSONA ORDER BY ID").get(0)).get("NOMBRE_CAMPO"));
		assertEquals("Ana", db.queryFirst("SELECT NOMBRE FROM PERSONA ORDER BY ID"));
		assertEquals("Luis", ((Map) db.queryMap("SELECT NOMBRE FROM PERSONA ORDER BY ID").get(2)).get("NOMBRE"));
		assertEquals("uno", ((Persona) db.queryList("SELECT * FROM PERSONA ORDER BY ID", Persona.class).get(0)).getNombreCampo());
		assertEquals("uno", ((Persona) db.queryListTrimmed("SELECT NOMBRE_CAMPO AS NOMBRECAMPO FROM PERSONA ORDER BY ID", Persona.class).get(0)).getNombreCampo());
		assertEquals(Integer.valueOf(2), ((Persona) db.getElement(db.query("SELECT ID+0 AS \"id\" FROM PERSONA ORDER BY ID"), 1, new Persona())).getId());
		// insertWithIdentity returns the generated key as a long: 3, because IDs 1 and 2 are
		// taken.
		assertEquals(3L, db.insertWithIdentity("INSERT INTO PERSONA (NOMBRE) VALUES ('Eva')"));
		assertEquals(1, db.update("UPDATE PERSONA SET NOMBRE = 'Ava' WHERE ID = 3"));
		assertArrayEquals(new int[] {1}, db.updateVarious(Arrays.asList("DELETE FROM PERSONA WHERE ID = 3")));
		assertArrayEquals(new int[] {2}, db.updateVarious2(Arrays.asList("UPDATE PERSONA SET NOMBRE_CAMPO = 'y'")));

		// The methods that take a Connection leave it open, as checked below, so the caller closes
		// it with closeConn.
		Connection con = db.openConn();
		assertEquals(1, ((Persona) db.queryList(con, "SELECT * FROM PERSONA WHERE ID = 1", Persona.class).get(0)).getId().intValue());
		assertEquals("y", ((Persona) db.queryListTrimmed(con, "SELECT NOMBRE_CAMPO AS NOMBRECAMPO FROM PERSONA", Persona.class).get(0)).getNombreCampo());
		assertEquals(1, db.update(con, "UPDATE PERSONA SET NOMBRE = 'Bo' WHERE ID = 2"));
		assertArrayEquals(new int[] {1}, db.updateVarious(con, Arrays.asList("UPDATE PERSONA SET NOMBRE = 'Al' WHERE ID = 1"), false));
		assertFalse(con.isClosed());
		db.closeConn(con);
	}

	@Test
	public void procesadoresDBUtil() throws Exception
	{
		DbToolsV2 db = new DbToolsV2("localhost", "prueba", "sa", "clave", URL, "org.h2.Driver");
		// rowProcessor takes either a DataSource or a DbToolsV2 as its source, plus an optional
		// array bound to the ? placeholders.
		assertEquals("Ana", ((Persona) DBUtil.rowProcessor("SELECT * FROM PERSONA ORDER BY ID", m_ds, Persona.class).get(0)).getNombre());
		List luis = DBUtil.rowProcessor("SELECT * FROM PERSONA WHERE NOMBRE = ?", new Object[] {"Luis"}, db, Persona.class);
		assertEquals(Integer.valueOf(2), ((Persona) luis.get(0)).getId());
		assertEquals(1, DBUtil.rowProcessor("SELECT * FROM PERSONA WHERE ID = ?", new Object[] {1}, m_ds, Persona.class).size());
		assertEquals(1, DBUtil.updateProcessor("UPDATE PERSONA SET NOMBRE = ? WHERE ID = ?", new Object[] {"Eva", 1}, db));
		assertEquals(1, DBUtil.updateProcessor("DELETE FROM PERSONA WHERE NOMBRE = ?", new Object[] {"Eva"}, m_ds));
		assertArrayEquals(new int[] {1, 1}, DBUtil.updateProcessorBatch("INSERT INTO PERSONA (NOMBRE) VALUES (?)", new Object[][] {{"X"}, {"Y"}}, m_ds));
		// A null array runs without bindings; 3 rows remain after one delete and two inserts on
		// the original two.
		assertEquals(3, DBUtil.rowProcessor("SELECT * FROM PERSONA", null, m_ds, Persona.class).size());
		// una consulta que falla devuelve su conexion al pool
		org.apache.commons.dbcp.BasicDataSource pool = new org.apache.commons.dbcp.BasicDataSource();
		pool.setUrl(URL);
		pool.setUsername("sa");
		pool.setPassword("clave");
		// One connection and a 500 ms wait: if the failed query kept its connection, the second
		// attempt would time out instead of failing with the NOEXISTE error.
		pool.setMaxActive(1);
		pool.setMaxWait(500);
		for (int i = 0; i < 2; i++)
		{
			try
			{
				DBUtil.rowProcessor("SELECT * FROM NOEXISTE", pool, Persona.class);
				fail();
			}
			catch (Exception e)
			{
				assertTrue(e.getMessage(), e.getMessage().contains("NOEXISTE"));
			}
		}
		pool.close();
	}
}
