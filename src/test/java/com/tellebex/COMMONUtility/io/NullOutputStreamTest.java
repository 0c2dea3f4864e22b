/*
 * Checks that NullOutputStream accepts writes and flush while open and throws IOException on a
 * write after close.
 */
package com.tellebex.COMMONUtility.io;

import java.io.IOException;

import org.junit.Test;

public class NullOutputStreamTest
{
	@Test(expected = IOException.class)
	public void descartaYFallaTrasCerrar() throws Exception
	{
		NullOutputStream out = new NullOutputStream();
		out.write("descartado".getBytes());
		out.write(1);
		out.flush();
		out.close();
		out.write(1);
	}
}
