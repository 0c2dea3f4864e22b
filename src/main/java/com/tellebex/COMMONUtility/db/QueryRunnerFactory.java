package com.tellebex.COMMONUtility.db;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;

/**
 * @describe: Clase que implementa el patron de diseño singleton para verificar
 *            si existe un objeto QueryRunner instanciado y de esa forma permitir que
 *            este pueda ser utilizado por el resto de aplicaciones y metodos de una 
 *            manera mas eficiente
 */
public class QueryRunnerFactory {

	private static QueryRunner queryRunner = null;

	public static QueryRunner getQueryRunner() {
		return queryRunner;
	}

	public static void setQueryRunner(QueryRunner queryRunner) {
		QueryRunnerFactory.queryRunner = queryRunner;
	}

	// private constructor
	private QueryRunnerFactory(){
		 queryRunner = null;
	}
	
	/**
	 * Synchronized so concurrent first calls create only one runner. The second null check drops a
	 * call that lost the race.
	 */
	private static synchronized void createInstance(DataSource p_ds) {
		if (queryRunner == null) {
			queryRunner = new QueryRunner(p_ds);
		}
	}

	/**
	 * p_ds matters only while no runner exists. Later calls return the existing one and ignore
	 * p_ds until setQueryRunner(null) clears it.
	 */
	public static QueryRunner getInstance(DataSource p_ds) {
		if (queryRunner == null) {
			createInstance(p_ds);
		}
		return queryRunner;
	}

}
