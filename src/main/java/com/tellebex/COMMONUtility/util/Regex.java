/*
 * Small wrappers over java.util.regex.
 */
package com.tellebex.COMMONUtility.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex 
{
	public static Matcher matcher(Pattern p_Pattern, String p_Cad)
	{
		Matcher m = p_Pattern.matcher(p_Cad);
		return m;
	}
	
	public static boolean RegexMatcher(String p_Pattern, String p_Name)
	{
		try 
		{ 
			Pattern regex = Pattern.compile(p_Pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			Matcher regexMatcher = matcher(regex,p_Name);
			// find looks for the pattern anywhere in the text, ignoring case, so "ab" matches
			// "xABy"; an invalid pattern is printed and gives false.
			return regexMatcher.find();  
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

}
