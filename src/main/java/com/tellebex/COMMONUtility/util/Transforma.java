/*
 * Encodes a word together with a key into an uppercase hex string and decodes it back, alongside
 * plain radix conversions. Encripta reverses the word and prefixes its two-digit length, then
 * reverses the key and appends its two-digit length. It writes each character as a three-digit
 * decimal code and each code as three hex digits. Desencripta undoes the hex and decimal steps and
 * splits word from key by the length prefix. It returns the word only when the decoded key equals
 * the one given.
 */
package com.tellebex.COMMONUtility.util;

public class Transforma {
	
	public String DecimalToBinario(long NumDecimal)
	{
		String valBinario="";		
				
		valBinario=Long.toString(NumDecimal,2);
		// Pads to four digits, so 5 gives "101" and then "0101"; values of 16 or more keep their
		// full length.
		if (valBinario.length()==1)
			valBinario="000"+valBinario;
		else if (valBinario.length() ==2)
			valBinario="00"+valBinario;
		else if (valBinario.length() ==3)
			valBinario="0"+valBinario;
		else if (valBinario.length() ==4)
			valBinario=""+valBinario;
		
		return valBinario;
	}
	
	
	public String DecimalToHexadecimal(String NumDecimal)
	{
		int valorDecimal=-1;
		
		
		valorDecimal = Integer.parseInt(NumDecimal); 
		
		
		// Output is lowercase, for example "104" gives "68"; Encripta uppercases the final string.
		return Integer.toString(valorDecimal,16);
	}
	
	public String HexadecimalToDecimal(String Hexadecimal)
	{
		int valorHexadecimal=-1;
				
		// Parsing accepts either case, so the uppercase text from Encripta decodes.
		valorHexadecimal = Integer.parseInt(Hexadecimal,16);
		
		return valorHexadecimal+"";
	}
	
	public String BinarioToDecimal(String Binario)
	{
		int valorBinario=-1;
			
		valorBinario = Integer.parseInt(Binario,2);
		
		return valorBinario+"";
	}
	
	private String Invierte(String Cadena)
	{  
	   char[] Aux = Cadena.toCharArray(); 
	   String Respuesta=""; 
	   
	   for(int i=Cadena.length()-1;i>=0;i--) 
	      Respuesta=Respuesta+Aux[i]; 
	   return Respuesta; 
	 }
	
	private String LPad(String Cadena, char Caracter, int EspacioRelleno) 
	{
	   String Respuesta=""; 
	   
	   if (EspacioRelleno<=Cadena.length()) 
	      return Cadena; 
	     
	   for (int i=0; i<EspacioRelleno-Cadena.length(); i++) 
	   		Respuesta=Respuesta+Caracter;

	   Respuesta=Respuesta+Cadena; 
	   return Respuesta; 
	}
	
	private String EncriptaAscii(String Cadena)
	{
		int Ascii=0;
		String Respuesta="";
		char[] Caracter=Cadena.toCharArray();
		
	   for(int i=0;i<Cadena.length();i++) 
		{
		   Ascii = Caracter[i]; 
		   // Every character becomes one three-digit group; only character codes 0 to 999 fit the
		   // fixed width the decoders assume.
		   Respuesta=Respuesta+LPad(String.valueOf(Ascii),'0',3); 
		}
	  return Respuesta; 
	}
	
	private String EncriptaHexadecimal(String Cadena) 
	{
	   String Respuesta=""; 
	   // Input length must be a multiple of three or substring throws; "104" becomes "68" and then
	   // "068".
	   for(int i=0;i<Cadena.length();i=i+3) 
	     Respuesta=Respuesta+LPad(DecimalToHexadecimal(Cadena.substring(i, i+3)),'0',3); 
	   return Respuesta; 
	}
	
	private String DesencriptaAscii(String Cadena)
	{
	   String Respuesta="";
	
	   for (int i = 0; i < Cadena.length(); i = i + 3) 
	   {
	      // Each group is read as a character code, so "104" gives 'h'.
	      Respuesta = Respuesta + (char) Integer.parseInt(Cadena.substring(i,i+3)); 
	   }
	   return Respuesta; 
	}
	
	private String DesencriptaHexadecimal(String Cadena) 
	{ 
		String Respuesta=""; 
		   // Turns each three-hex-digit group back into a three-digit decimal group, so "068"
		   // gives "104".
		   for(int i=0;i<Cadena.length();i=i+3) 
		     Respuesta=Respuesta+LPad(HexadecimalToDecimal(Cadena.substring(i, i+3)),'0',3); 
		   return Respuesta;
	}
	
	public String Desencripta(String Palabra,String Key)
	{
		//Variables
		int LonPalabra=0;
		String Convertido="";
		String PalDes="";
		String KeyDes="";
	   
		Convertido=DesencriptaHexadecimal(Palabra); 
		Convertido=DesencriptaAscii(Convertido); 
		
		// The first two characters hold the word length; the last two hold the key length, which
		// the substring at 131 skips.
		LonPalabra=Integer.parseInt(Convertido.substring(0,2)); 
		PalDes=Invierte(Convertido.substring(2, LonPalabra+2)); 
		KeyDes=Invierte(Convertido.substring(LonPalabra+2,Convertido.length()-2)); 
		if (KeyDes.equals(Key)) 
		   return PalDes; 
		else 
		   return "--*NO CONCUERDA*--"; 
	}
	
	public String Encripta(String Palabra,String Key) 
	{ 
		//Variables 
		int LonPalabra=0; 
		int LonKey=0;
		String Invertida, InvKey;
		String Convertido="";
		
		LonPalabra=Palabra.length(); 
		LonKey=Key.length();
		   
		Invertida=Invierte(Palabra); 
		// A word longer than 99 characters gets a three-digit prefix, which the two-digit read at
		// 129 cannot parse.
		Invertida=LPad(String.valueOf(LonPalabra),'0',2)+Invertida; 
		InvKey=Invierte(Key); 
		InvKey=InvKey+LPad(String.valueOf(LonKey),'0',2); 
		// For ("ab","k"), this input is "02bak01", giving "048050098097107048049" and then
		// "03003206206106B030031".
		Convertido= EncriptaAscii(Invertida+InvKey); 
		Convertido=EncriptaHexadecimal(Convertido).toUpperCase(); 
		return Convertido;
  }
}
