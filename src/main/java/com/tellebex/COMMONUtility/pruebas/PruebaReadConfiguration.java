/*
 * Concurrency load test for ReadConfiguration: after turning on debug info, one instance is shared
 * by many ThreadReadConfiguration threads, and the program prints the total wall time and the
 * value of their static instance counter.
 */
package com.tellebex.COMMONUtility.pruebas;

import com.tellebex.COMMONUtility.config.ReadConfiguration;

public class PruebaReadConfiguration
{
	public static void main(String[] arg)
	{
		ReadConfiguration.setShowDebugInfo(true);
		String nombreApp = "OCEANO";
		ReadConfiguration r;
		try 
		{
			r = new ReadConfiguration(nombreApp,"");
			long start = System.currentTimeMillis();
			java.util.List hilos = new java.util.ArrayList();
			// 1500 rounds of five give 7500 threads, all started before any join, so they can read
			// the shared configuration at the same time.
			for(int j=0;j<1500;j++)
			{
				ThreadReadConfiguration c1 = new ThreadReadConfiguration(r);
				ThreadReadConfiguration c2 = new ThreadReadConfiguration(r);
				ThreadReadConfiguration c3 = new ThreadReadConfiguration(r);
				ThreadReadConfiguration c4 = new ThreadReadConfiguration(r);
				ThreadReadConfiguration c5 = new ThreadReadConfiguration(r);
				c1.start();
				c2.start();
				c3.start();
				c4.start();
				c5.start();
				hilos.addAll(java.util.Arrays.asList(c1, c2, c3, c4, c5));
			}
			// el tiempo incluye el trabajo de todos los hilos
			for(int j=0;j<hilos.size();j++)
			{
				((Thread) hilos.get(j)).join();
			}
			long end = System.currentTimeMillis();
			System.out.println("Tiempo que tomo: " + (end - start) + " milis.");
			System.out.println("Threads Instanciados: " + ThreadReadConfiguration.instanceCount);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
