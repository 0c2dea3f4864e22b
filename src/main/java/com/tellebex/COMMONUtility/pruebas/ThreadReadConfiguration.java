/*
 * Worker for the configuration load test: each thread fetches ConfigData from a shared
 * ReadConfiguration and asks it for the "adm" server, printing any exception; a static counter
 * tallies how many were constructed.
 */
package com.tellebex.COMMONUtility.pruebas;

import com.tellebex.COMMONUtility.config.ConfigData;
import com.tellebex.COMMONUtility.config.ReadConfiguration;

public class ThreadReadConfiguration extends Thread
{
	public static int instanceCount = 0;
	private ReadConfiguration r;
	private ConfigData cd;
	
	public ThreadReadConfiguration(ReadConfiguration r)
	{
		instanceCount++;
		this.r = r;
	}
	
	public void run()
	{
		try
		{
			this.cd = r.getConfigData();
			
			cd.getServer("adm");
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public ConfigData getCd()
	{
		return cd;
	}

}
