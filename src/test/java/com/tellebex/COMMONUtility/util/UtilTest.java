/*
 * Pins, by exact expected strings, the text, number, date, SQL, encoding, regex and serialization
 * rules of Util, StringHandler, Transforma, Regex and DBUtil.
 */
package com.tellebex.COMMONUtility.util;

import static org.junit.Assert.*;

import com.tellebex.COMMONUtility.db.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

public class UtilTest
{
	@Test
	public void reglasDeTexto()
	{
		assertEquals("", Util.filterNull((String) null));
		assertEquals("", Util.filterNull("NULL"));
		// filterNull maps null and the literal NULL to an empty string and turns each apostrophe
		// into a space.
		assertEquals("d Arco", Util.filterNull("d'Arco"));
		assertEquals("&nbsp;", Util.filterBlank(""));
		assertEquals("0", Util.nullToZero(" "));
		assertEquals("N/A", Util.nullToNa(null));
		// A value is quoted with its inner apostrophes doubled, while an empty one becomes the
		// bare SQL keyword.
		assertEquals("'O''Neil'", Util.emptyToSqlNull("O'Neil"));
		assertEquals("NULL", Util.emptyToSqlNull(""));
		assertEquals("abc", Util.maxSize("abcdef", 3));
		assertEquals("B", Util.number2letra("2"));
		assertEquals("3", Util.letra2number("C"));
		assertEquals("00042", Util.paddingString("42", 5, '0', true));
		assertEquals("a", Util.removeChars(",a,", ","));
		assertTrue(Util.isEmpty(""));
		assertEquals("a-b-c", StringHandler.replaceAll("a,b,c", ",", "-"));
		// split returns more slots than tokens here: three tokens fill a length-five array and the
		// rest stay null.
		assertArrayEquals(new String[] {"a", "b", "c", null, null}, StringHandler.split("a;b;c", ";"));
		// Position 0 pads on the left and 1 on the right; input already longer than the width
		// comes back untouched.
		assertEquals("xx12", StringHandler.fill("12", "x", 4, 0));
		assertEquals("12xx", StringHandler.fill("12", "x", 4, 1));
		assertEquals("12345", StringHandler.fill("12345", "x", 3, 0));
		assertEquals("&nbsp;", StringHandler.filterBlank("null"));
		assertEquals("fechaDePago", Util.bdToField("fecha_de_pago"));
		// The parts come out uppercased after a leading comma, in argument order 1, 2, 3, 8, 4, 5,
		// 6, 7, 9.
		assertEquals(", 5A CALLE, 3A AVENIDA, 12-34, CENTRO, SECTOR B, GUATEMALA, MIXCO, ZONA 1, SI",
				Util.concatenateDir("5a calle", "3A AVENIDA", "12-34", "SECTOR B", "GUATEMALA", "MIXCO", "ZONA 1", "CENTRO", "SI"));
	}

	@Test
	public void reglasDeNumerosYFechas() throws Exception
	{
		assertEquals("1,234.50", Util.formatoNumero("1234.5"));
		assertEquals("0", Util.formatoNumeroInt(""));
		assertEquals("0", StringHandler.formatoNumeroInt(null));
		// redondeoDouble returns the rounded value as text, and redondeoDecimales returns it as a
		// double.
		assertEquals("2.35", Util.redondeoDouble(2.345, 2));
		assertEquals(2.35, Util.redondeoDecimales(2.346, 2), 0.0);
		assertEquals("1,234.500000000000000", StringHandler.formatoDecimal("1234.5"));
		assertEquals("25/12/2026", StringHandler.numberToDate("20261225"));
		// Month indexes start at 0, so 11 gives the short name of the twelfth month.
		assertEquals("DIC", StringHandler.getMonthNameES(11));
		assertEquals("Enero", StringHandler.getMonthFullNameES(0, 1));
		assertEquals("25/12/2026", Util.getFormattedDate(Util.parseDate("2026-12-25", "yyyy-MM-dd")));
		assertEquals("04/07/2025 15:45:10", Util.getFormattedDatetime(Util.parseDate("2025-07-04 15:45:10", "yyyy-MM-dd HH:mm:ss")));
		assertEquals(2, Util.datediffYear(Util.parseCalendar("2024", "yyyy"), Util.parseCalendar("2026", "yyyy")));
	}

	@Test
	public void armaSentenciaSQL()
	{
		List tablas = Arrays.asList("A", "B");
		Hashtable columnas = new Hashtable();
		columnas.put("A", Arrays.asList("ID", "NOMBRE"));
		columnas.put("B", Arrays.asList("VALOR"));
		Hashtable criterios = new Hashtable();
		criterios.put("B", Arrays.asList("ID = A.ID"));
		// Join types pair with tables by position, and each ON clause gets its table's name as a
		// prefix. Mode 0 appends ORDER BY from the last list, while mode 1 groups by every
		// selected column.
		String sql = Util.crearSQL(tablas, columnas, Arrays.asList("", "LEFT"), criterios, 0, Arrays.asList("A.ID"));
		assertEquals("SELECT A.ID, A.NOMBRE, B.VALOR FROM A  LEFT JOIN B ON B.ID = A.ID ORDER BY A.ID", sql);
		sql = Util.crearSQL(tablas, columnas, Arrays.asList("", "LEFT"), criterios, 1, new ArrayList());
		assertEquals("SELECT A.ID, A.NOMBRE, B.VALOR FROM A  LEFT JOIN B ON B.ID = A.ID GROUP BY A.ID, A.NOMBRE, B.VALOR", sql);
	}

	@Test
	public void encriptaYConvierteBases()
	{
		Transforma t = new Transforma();
		String cifrado = t.Encripta("secreto", "k1&k2");
		assertTrue(cifrado.matches("[0-9A-F]+"));
		assertEquals("secreto", t.Desencripta(cifrado, "k1&k2"));
		// A wrong key yields a marker string instead of an exception.
		assertEquals("--*NO CONCUERDA*--", t.Desencripta(cifrado, "otra"));
		// Binary output gives four digits for 5, hex output is lowercase, and hex input may be
		// uppercase.
		assertEquals("0101", t.DecimalToBinario(5));
		assertEquals("ff", t.DecimalToHexadecimal("255"));
		assertEquals("255", t.HexadecimalToDecimal("FF"));
		assertEquals("5", t.BinarioToDecimal("101"));
		String codificado = DBUtil.encriptar("dato");
		assertNotEquals("dato", codificado);
		assertEquals("dato", DBUtil.desEncriptar(codificado));
	}

	@Test
	public void expresionesRegulares()
	{
		// Matching is case-insensitive and not whole-string, and an invalid pattern gives false
		// rather than an exception.
		assertTrue(Regex.RegexMatcher("^abc", "ABCdef"));
		assertFalse(Regex.RegexMatcher("xyz", "abc"));
		assertFalse(Regex.RegexMatcher("([", "abc"));
	}

	@Test
	public void serializaObjetos()
	{
		ArrayList lista = new ArrayList(Arrays.asList("uno", "dos"));
		assertEquals(lista, Util.toObject(Util.toBytes(lista)));
		assertEquals(lista, Util.XMLToObject(Util.ObjectToXML(lista)));
		assertNull(Util.XMLToObject(""));
	}
}
