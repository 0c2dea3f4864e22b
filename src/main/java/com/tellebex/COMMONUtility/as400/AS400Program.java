/*
 * Calls programs and CL commands on an IBM i host through the IBM Toolbox for Java and gathers the
 * results as strings in one response list. setParameters turns AS400ProgramParameter descriptors
 * into host-format ProgramParameter objects. execute builds the QSYS path, runs the call and
 * stores either the host messages or the trimmed text outputs. One AS400 object, made in the
 * constructor, serves both kinds of call.
 */
package com.tellebex.COMMONUtility.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400PackedDecimal;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;
import com.tellebex.COMMONUtility.contenedores.as400.AS400ProgramParameter;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class AS400Program
{
	private AS400 as400;
	private String m_user;
	private String m_ipServer;
	private String m_password;
	private String m_biblioteca;
	private String m_program;
	private ProgramParameter[] m_parameters;
	/**
	 * execute never clears this list, so the results of successive execute calls pile up until
	 * clearResponseList is called.
	 */
	private List m_listResponse;
	/**
	 * Object type passed to QSYSObjectPathName.toPath: with PGM, library MYLIB and program MYPGM
	 * give /QSYS.LIB/MYLIB.LIB/MYPGM.PGM.
	 */
	private String m_programType;
	
	public AS400Program (String p_ipServer, String p_user,
					String p_password, String p_biblioteca,
					String p_program)
	{
		m_ipServer = p_ipServer;	
		m_user = p_user;
		m_password = p_password;
		m_biblioteca = p_biblioteca;
		m_program = p_program;
		as400 = new AS400(m_ipServer, m_user, m_password);
		m_listResponse = new LinkedList();
		m_programType = "PGM";
	}
	
	/**
	 * Leaves library and program null, so calls must go through an execute overload that supplies
	 * them.
	 */
	public AS400Program (String p_ipServer, String p_user, String p_password)
	{
		m_ipServer = p_ipServer;
		m_user = p_user;
		m_password = p_password;
		as400 = new AS400(m_ipServer, m_user, m_password);
		m_listResponse = new LinkedList();
		m_programType = "PGM";
	}
		
	public void setParameters (List p_listaParametros) throws Exception
	{
		int parameterCount = p_listaParametros.size();
		m_parameters = new ProgramParameter[parameterCount]; 
		AS400PackedDecimal parametro;
		AS400ProgramParameter parameter;
		
		for (int i = 0; i < p_listaParametros.size(); i++)
		{
			parameter = (AS400ProgramParameter) p_listaParametros.get(i);
			// Only the first character of the type picks the format, and a type starting with
			// anything but N or T leaves its slot null.
			switch (parameter.getType().charAt(0))
			{
				case 'N':
					// Packed decimal with getResponseLength digits and getDecimalPlaces decimals,
					// so getText must parse as a BigDecimal. The parameter is input only, so
					// execute finds no output data for it.
					parametro = new AS400PackedDecimal(parameter.getResponseLength(), 
									parameter.getDecimalPlaces());
					m_parameters[i] = new ProgramParameter(
						         parametro.toBytes(new BigDecimal(parameter.getText()))); 	
					break;
				case 'T':
					// The text fills a fixed field of getResponseLength bytes, and the same length
					// is reserved for output.
					AS400Text as400Text = new AS400Text(parameter.getResponseLength());
					m_parameters[i] = new ProgramParameter(
				         			as400Text.toBytes(parameter.getText()), 
				         			parameter.getResponseLength());
			}
		}
	
	}
	
	public boolean execute() throws Exception
	{
		boolean respuesta = false;
		try
			{
			//biblioteca/programa tipo = *PGM
			String programa = QSYSObjectPathName.toPath(m_biblioteca, 
							m_program, m_programType);
			//Creamos un el objeto de llamada al programa.
			ProgramCall programCall = new ProgramCall(as400,
				         programa, 
				         m_parameters);
			programCall.setThreadSafe(true);
			// ejecutamos programa.
			if (programCall.run() != true)
			{
				// Show the messages.
				AS400Message[] messageList = programCall.getMessageList();
				for (int i = 0; i < messageList.length; ++i)
					{m_listResponse.add(messageList[i].toString());}
			}
			else
			{
				AS400Text as400Text = null;
				// Outputs are appended in parameter order, one for each parameter that returned
				// data: with types N, T, T the list gains two strings, from the second and third.
				for (int i = 0; i < m_parameters.length; i++)
				{
					if(m_parameters[i].getOutputData() != null)
					{
						as400Text = 
							new AS400Text(m_parameters[i].getOutputDataLength());
						m_listResponse.add((new String(m_parameters[i].getOutputData(), 
										as400Text.getEncoding())).trim());
					}
				}	
				respuesta = true;
			}

		}						
		catch(Exception e)
		{
			// Any failure is wrapped, and the finally block still runs, so every execute ends by
			// disconnecting all services of the AS400 object.
			throw new Exception(e);
		}
		
		finally
		{
			closeConnection();
		}
		return respuesta;
	}
	
	public boolean execute(String p_biblioteca, String p_program) throws Exception
	{
		m_biblioteca = p_biblioteca;
		m_program = p_program;
		return execute();
	}
	
	public boolean execute(String p_biblioteca, String p_program, List p_parameters)
		throws Exception
	{
		m_biblioteca = p_biblioteca;
		m_program = p_program;
		setParameters(p_parameters);
		return execute();
	}
	
	public boolean executeCommand(String p_as400Command) throws Exception
	{
		boolean isExecuted = false;
		// Unlike execute, this starts from an empty list, stores message text rather than
		// toString, and leaves the connection open.
		m_listResponse.clear();
		CommandCall cmd = new CommandCall(as400);
		isExecuted = cmd.run(p_as400Command);
		
		// Show the messages...
		AS400Message[] msgs = cmd.getMessageList();
		for(int i = 0; i < msgs.length; ++i)
			m_listResponse.add(msgs[i].getText());

		return isExecuted;		
	}
	
	public List getListResponse()
	{
		// Returns the live list, so later calls change what the caller holds.
		return m_listResponse;
	}
	
	public void closeConnection() throws Exception
	{
		as400.disconnectAllServices();
	}

	public AS400 getAs400()
	{
		return as400;
	}

	public String getProgramType()
	{
		return m_programType;
	}

	public void setProgramType(String p_programType)
	{
		this.m_programType = p_programType;
	}
	
	public void clearResponseList ()
	{
		m_listResponse.clear();
	}
}
