/*
 * Static helpers for padding, literal and regex replacement, splitting, tag stripping, Base64,
 * Spanish month names, date and number formatting, and sending mail. Several build on each other:
 * filterNull and filterBlank use replaceAll to turn apostrophes into spaces, replaceAll2 and
 * split2 run on filterNull's output, and formatoNumeroInt uses this class's nullToZero.
 */
package com.tellebex.COMMONUtility.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.apache.commons.codec.binary.Base64;

public class StringHandler
{
	/**
	 * p_cuantasVeces is the target length and p_relleno is added once per missing character, so a
	 * two-character p_relleno doubles the padding: fill("7","0",3,0) gives "007", orientation 1
	 * gives "700", and any other orientation returns the input unchanged.
	 */
	public static String fill(String p_cadenaRellenar,String p_relleno,int p_cuantasVeces, int p_orientacion)
	  {
		  String stream = "";
		  int cotaSuperior = 0;
		  // una cadena que ya llega al ancho queda como esta
		  if(p_cuantasVeces > p_cadenaRellenar.length())
		  	cotaSuperior = p_cuantasVeces - p_cadenaRellenar.length();
		  
		  for(int i = 0; i < cotaSuperior; i++)
		  {
			 stream += p_relleno;
		  }
		  
		  switch(p_orientacion)
		  {
		  	case 0:
		  		p_cadenaRellenar = stream + p_cadenaRellenar;
		  		break;
		  	case 1:
		  		p_cadenaRellenar += stream;
		  		break;
		  	default:
		  		break;
		  }
		  return p_cadenaRellenar;
	  }
	
	  /**
	   * Literal replacement, with no regex meaning in either argument. For ("a'b'c","'"," ") the
	   * loop emits "a " and then "b ", and once no match is left it appends the rest "c", giving
	   * "a b c".
	   */
	  public static String replaceAll(String p_origen, String p_buscar, String p_reemplazar)
	  {	
	  	String cad = "";
	  	String cadAux = p_origen;
	  	int index = p_origen.indexOf(p_buscar);
	  	if(index >= 0)
	  	{ 
	  		// a non-empty search string occurs at most p_origen.length() times
	  		for(int i = 0;i < p_origen.length();i++)
	  		{
	  			index = cadAux.indexOf(p_buscar);
	  			if(index > -1)
	  			{
	  				cad += cadAux.substring(0,index)+p_reemplazar;
	  				cadAux = cadAux.substring(index+p_buscar.length(), cadAux.length());
	  			}
	  			else
	  			{
	  				cad+=cadAux;
	  				return cad;
	  			}
	  		}
	  	}
	  	else
	  		cad = p_origen;
	  	
	  	return cad;
	  }

	  /**
	   * Regex replacement on filterNull's output: null or "null" become "", and because
	   * apostrophes are already spaces, a search for "'" never matches.
	   */
	  public static String replaceAll2(String p_origen, String p_buscar, String p_reemplazar)
	  {
	  	return StringHandler.filterNull(p_origen).replaceAll(p_buscar, p_reemplazar);
	  }
	  
	  public static String[] split(String p_origen, String p_cad)
	  {
	  	// The result is sized to the input length (at least one) and unused slots stay null:
	  	// split("a,b,",",") gives {"a","b",null,null}, since the empty tail after the last
	  	// separator is not stored.
	  	String[] array = new String[(p_origen.length() > 0)?p_origen.length():1];
	  	String cadAux = p_origen;
	  	int index = p_origen.indexOf(p_cad);
	  	int contadorIndex = 0;
	  	if(index >= 0)
	  	{
	  		for(int i = 0;i <= p_origen.length();i++)
	  		{
	  			index = cadAux.indexOf(p_cad);
	  			if(index > -1)
	  			{
	  				array[contadorIndex]=cadAux.substring(0,index);
	  				cadAux = cadAux.substring(index+p_cad.length(), cadAux.length());
	  				contadorIndex++;
	  			}
	  			else
	  			{
	  				if(cadAux.length() > 0)
	  					array[contadorIndex]=cadAux.substring(0, cadAux.length());
	  				return array;
	  			}
	  		}
	  	}
	  	else
	  	{
	  		array[0]=(p_origen.length() > 0)?p_origen:"";
	  				   	
	  	}
	  	return array;
	  }
	  
	  public static String[] split2(String p_origen, String p_cad)
	  {
	  	// Regex split on filterNull's output; String.split drops trailing empty pieces.
	  	return StringHandler.filterNull(p_origen).split(p_cad);
	  }
	  
	  
	  /**
	   * Drops text from each '<' through the next '>' in every non-null element: band counts '<'
	   * and any '/' inside a tag, and '>' resets it to zero. A '>' outside a tag is dropped too.
	   * Elements left blank are skipped and the others appended untrimmed, so
	   * {"<b>Hi</b>","<br/>"} gives "Hi".
	   */
	  public static String sinTagsFromArray(String[] p_input)
	  {
		int band = 0;
		String cadAux = "";
		String cadena = "";
		
		for(int i = 0;i < p_input.length; i++)
  		{
			if(p_input[i]!=null)
			{
			
			for(int j=0; j < p_input[i].length(); j++)
		  	{
				if( p_input[i].charAt(j) == '<' || p_input[i].charAt(j) == '<' || ( p_input[i].charAt(j) == '/' && band > 0))
				{
					band++;
				}
				if( p_input[i].charAt(j) == '>')
				{
					band = 0;
				}
				if(band == 0 && p_input[i].charAt(j) != '>')
				{
					cadAux= cadAux + p_input[i].charAt(j);
				}
		  	}
			if(cadAux.trim().length()>0)
			  cadena = cadena + cadAux;
			cadAux = "";
			}	
  		}

		return cadena;
	  }
	  
	  /**
	   * Same per-character rule as sinTagsFromArray applied to one string, without skipping a
	   * blank result.
	   */
	  public static String sinTagsFromString(String p_input)
	  {
		int band = 0;
		String cadAux = "";
		
		
  			for(int j=0; j < p_input.length(); j++)
		  	{
				if( p_input.charAt(j) == '<' || p_input.charAt(j) == '<' || ( p_input.charAt(j) == '/' && band > 0))
				{
					band++;
				}
				if( p_input.charAt(j) == '>')
				{
					band = 0;
				}
				if(band == 0 && p_input.charAt(j) != '>')
				{
					cadAux= cadAux + p_input.charAt(j);
				}
		  	}
		

		return cadAux;
	  }
	  
	  
	  public static String encode(String s)
	  {
		Base64 base64 = new Base64();
	    // getBytes and new String both use the platform default charset, so non-ASCII text comes
	    // back intact from decode only under the same default.
	    byte[] bytes = s.getBytes();
	    return new String(base64.encode(bytes));
	  }
	  
	  public static String decode(String s)
	  {
		Base64 base64 = new Base64();
	    s = new String(base64.decode(s.getBytes()));
	    return s;
	  }
	  
		public static String getDate(String p_formato)
		{
			Calendar date = Calendar.getInstance();
			// p_formato is a SimpleDateFormat pattern applied to the current time; "yyyyMMdd"
			// yields the eight digits that numberToDate expects.
			SimpleDateFormat sdf = new SimpleDateFormat(p_formato);
			String fecha = sdf.format(date.getTime());
			return fecha;
		}
		
		/**
		 * p_numMonth is zero-based, like Calendar.MONTH; values outside 0 to 11 give "".
		 */
		public static String getMonthNameES(int p_numMonth)
		{
			String nomMes = "";
			switch(p_numMonth)
			{
				case 0:	{ nomMes = "ENE";break;	}
				case 1:	{ nomMes = "FEB";break;	}
				case 2: { nomMes = "MAR";break;	}
				case 3: { nomMes = "ABR";break;	}
				case 4: { nomMes = "MAY";break;	}
				case 5: { nomMes = "JUN";break;	}
				case 6:	{ nomMes = "JUL";break;	}
				case 7: { nomMes = "AGO";break;	}
				case 8: { nomMes = "SEP";break;	}
				case 9: { nomMes = "OCT";break;	}
				case 10:{ nomMes = "NOV";break;	}
				case 11:{ nomMes = "DIC";break;	}
			}
			return nomMes;
		}
		
		public static String getMonthFullNameES(int p_numMonth, int capitalize)
		{
			String nomMes = "";
			switch(p_numMonth)
			{
				case 0:	{ nomMes = "ENERO";break;		}
				case 1:	{ nomMes = "FEBRERO";break;		}
				case 2: { nomMes = "MARZO";break;		}
				case 3: { nomMes = "ABRIL";break;		}
				case 4: { nomMes = "MAYO";break;		}
				case 5: { nomMes = "JUNIO";break;		}
				case 6:	{ nomMes = "JULIO";break;		}
				case 7: { nomMes = "AGOSTO";break;		}
				case 8: { nomMes = "SEPTIEMBRE";break;	}
				case 9: { nomMes = "OCTUBRE";break;		}
				case 10:{ nomMes = "NOVIEMBRE";break;	}
				case 11:{ nomMes = "DICIEMBRE";break;	}
			}
			// With capitalize 1 only the first letter stays upper case, so month 0 gives "Enero".
			if(capitalize == 1)
			{
				nomMes = nomMes.substring(0,1).toUpperCase()+ nomMes.substring(1).toLowerCase();
			}
			return nomMes;
		}
		
		public static String numberToDate(String p_number)
		{
			String fecha = "";
			// Reads a yyyyMMdd string and reorders it as dd/MM/yyyy; input shorter than eight
			// characters throws StringIndexOutOfBoundsException.
			fecha = p_number.substring(6,8)+"/"+p_number.substring(4,6)+"/"+p_number.substring(0,4);
			return fecha;
		}
		
		public static int sendMail(String p_to, String p_from, String p_smtpServer, String p_smtpPort, String p_mailUsr, String p_mailPwd,
				String p_subject, String p_body, String p_personaDestCC)
		{
			Properties props = new Properties();
			props.put("mail.smtp.host", p_smtpServer);
			props.put("mail.smtp.port", p_smtpPort);
			props.put("mail.from", p_from);
			props.put("mail.user", p_mailUsr);
		
			Session session = Session.getInstance(props, null);
			Calendar cal = Calendar.getInstance();
			try
			{
				MimeMessage msg = new MimeMessage(session);
				// With no argument the sender is taken from the session's mail.from property, set
				// above from p_from.
				msg.setFrom();
				msg.setRecipients(Message.RecipientType.TO,p_to);
				
				msg.setRecipients(Message.RecipientType.CC,p_personaDestCC);
				msg.setSubject(p_subject);
				msg.setSentDate(cal.getTime());
				msg.setText(p_body);
				// con clave, el usuario se autentica en el servidor SMTP
				if (p_mailPwd != null && !p_mailPwd.equals(""))
					Transport.send(msg, p_mailUsr, p_mailPwd);
				else
					Transport.send(msg);
				// 1 means sent; a MessagingException is printed and gives -1.
				return 1;
			}
			catch (MessagingException mex)
			{
				System.out.println("Error enviando el correo electronico de notificacion. Excepcion: " + mex);
			}
			 return -1;
		}
		
		public static String formatoDecimal(String p_valor)
		{	
			DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();
			unusualSymbols.setDecimalSeparator('.');
			unusualSymbols.setGroupingSeparator(',');
			
			// Separators are fixed rather than taken from the locale, and exactly 15 decimals are
			// shown, so a value of 1234.5 prints as "1,234.500000000000000".
			String formateada = (new DecimalFormat("###,###,###,##0.000000000000000",unusualSymbols)).format(new Double(Util.nullToZero(p_valor)));
			return formateada;
		}
		
		public static String formatoNumeroInt(String p_valor)
		{	
			// Default-locale symbols and no decimals; DecimalFormat rounds half-even, so "2.5"
			// gives "2" and "3.5" gives "4".
			String formateada = (new DecimalFormat("###,###,###,##0")).format(new Double(nullToZero(p_valor)));
			return formateada;
		}
		
		public static String nullToZero(String p_valor)
		{
			if(p_valor == null || p_valor.trim().length()==0)
			{
				return "0";
			}
			return p_valor;
		}	
		
		
		/**
		 * Null, "null" in any case and "" all give ""; otherwise apostrophes become spaces, so
		 * "it's" gives "it s".
		 */
		public static String filterNull(String p_cad)
		{
			if(p_cad != null)
			{
				if(!p_cad.equalsIgnoreCase("null"))
				{
					if(p_cad.length()!=0)
						return StringHandler.replaceAll(p_cad, "'", " ");
					else
						return "";
				}
				else
					return "";
			}
			else
				return "";
		}
		
		/**
		 * Same rules as filterNull, but the empty cases give the HTML non-breaking-space entity.
		 */
		public static String filterBlank(String p_cad)
		{
			if(p_cad != null)
			{
				if(!p_cad.equalsIgnoreCase("null"))
				{
					if(p_cad.length()!=0)
						return StringHandler.replaceAll(p_cad, "'", " ");
					else
						return "&nbsp;";
				}	
				else
					return "&nbsp;"; 
			}	
			else
				return "&nbsp;"; 
		}
	
	
}
