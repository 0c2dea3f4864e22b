/*
 * Writes messages at INFO, WARNING or SEVERE level to one logger shared by the whole class. Each
 * instance adds its own rotating file handler to that logger, and CerrarHandler flushes and closes
 * that handler.
 */
package com.tellebex.COMMONUtility.util;

import com.tellebex.COMMONUtility.config.OSInfo;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class UtilLogger {
	private FileHandler handler = null;
	
	private static String LOGFILENAME="comutil%g.log";
	
	
	private static String PATTERN = OSInfo.getCurrentDirectory()+LOGFILENAME;
	
	private static String LOGNAME = "commonutil.loggin";
	
	private static int SIZE = 10000;
	
	private static int FILES = 1;
	
	/**
	 * Static, so every instance logs through the same logger and each record reaches all handlers
	 * added so far.
	 */
	private static Logger logger = Logger.getLogger(LOGNAME);

	public UtilLogger() {
		try {
			// Appends to the file, rotating at 10000 bytes over one file. If opening fails,
			// handler stays null and messages still go to the logger.
			handler = new FileHandler(PATTERN, SIZE, FILES, true);
			logger.addHandler(handler);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	public UtilLogger(String pattern) {
		
		try {
			handler = new FileHandler(pattern, SIZE, FILES, true);
			logger.addHandler(handler);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public void info(String mensaje) {
		LogRecord record = new LogRecord(Level.INFO, mensaje);
		logger.log(record);

	}

	public void error(String mensaje) {
		LogRecord record = new LogRecord(Level.SEVERE, mensaje);
		logger.log(record);
	}

	public void aviso(String mensaje) {
		LogRecord record = new LogRecord(Level.WARNING, mensaje);
		logger.log(record);
	}

	/**
	 * Closing leaves the handler registered with the shared logger.
	 */
	public void CerrarHandler() {
		if (handler != null) {
			handler.flush();
			handler.close();
		}
	}

}
