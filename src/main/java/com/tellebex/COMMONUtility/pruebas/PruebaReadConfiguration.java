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
