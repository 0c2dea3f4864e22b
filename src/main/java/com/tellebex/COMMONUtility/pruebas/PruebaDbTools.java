/*
 * Manual timing check for DbTools: builds the helper from fixed server, database and credential
 * values, runs one multi-table join through queryVector and prints the elapsed milliseconds with
 * the size of the returned Vector.
 */
package com.tellebex.COMMONUtility.pruebas;

import com.tellebex.COMMONUtility.db.DbTools;

import java.util.Vector;

public class PruebaDbTools 
{
	public static void main(String[] args) throws Exception
	{
		String p_user = "DBUSER";
		String p_pwd = "PASSWORD_PLACEHOLDER";
		String p_database = "SUMMER";
		String p_server = "192.168.151.62";
		DbTools db = new DbTools(p_server, p_database, p_user, p_pwd);
		String query = "SELECT * FROM SUMMER.POMASTER A INNER JOIN SUMMER.POSINGLE B ON B.MASTERPONUMBER = A.MASTERPONUMBER AND B.DATABASE = 'OCEANO' " +
						"LEFT JOIN SUMMER.PMSTP_ACT C ON C.POÑPM = B.PONUMBER " +
						"INNER JOIN SUMMER.PMSGP_ACT F ON F.POÑPG = B.PONUMBER " +
						"INNER JOIN SUMMER.POPRMOFH_ACT G ON G.POÑHPRM = B.PONUMBER " +
						"WHERE A.MASTERPONUMBER = \'0100087375\'";
		// Only the query is timed; building DbTools above is left out.
		long start = System.currentTimeMillis();
		Vector v = db.queryVector(query);
		long end = System.currentTimeMillis();
		System.out.println("La consulta tomo: " + (end - start) + ", filas: " + v.size());
	}
	
}
