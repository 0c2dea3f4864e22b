/*
 * Static helpers for a mixed set of jobs: cleaning strings for display and SQL text, formatting
 * and shifting dates, assembling SELECT statements from table, column and criteria maps, filling
 * null bean properties through reflection, and converting objects to XML, bytes or Base64. Many
 * helpers call filterNull first, so "null" in any case, null and empty all end up as the empty
 * string before their own checks. crearSQL drives the SQL builders in a fixed order: columns,
 * FROM, joins, WHERE, optional GROUP BY, then ORDER BY. The only shared state is the logger and
 * the string constants. printHashtable, convertUnit and getXML are instance methods, so they need
 * an instance of Util.
 */
package com.tellebex.COMMONUtility.util;

import com.tellebex.COMMONUtility.dto.Response;
import com.tellebex.COMMONUtility.xml.XmlApi;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.exolab.castor.mapping.Mapping;

public class Util
{

    /**
     * Only printBean and printBeanValue report errors through this logger; the other methods print
     * to standard output or print stack traces.
     */
    private static final Log log = LogFactory.getLog(Util.class);
    private static final String EMPTY_STRING = "";
    /**
     * Two single quotes: used to escape a quote inside an SQL literal, and returned whole by
     * SetToString as an empty SQL literal.
     */
    private static final String DOUBLE_SIMPLE_QUOTE = "''";
    private static final String SINGLE_SIMPLE_QUOTE = "'";
    /**
     * Separator that SetToString puts between quoted items, with the space before the comma, so
     * two items read 'a' ,'b'.
     */
    private static final String SPACE_COMA = " ,";

    /**
     * Java picks this overload for arguments whose static type is String. A blank value such as "
     * " is not treated as empty here. Callers such as nullToNa trim the result themselves.
     */
    public static String filterNull(String p_cad)
    {
        // Si la cadena posee valor null y/o null en minusculas y/o vacia (sin
        // longitud)
        if ((p_cad == null) || (p_cad.equalsIgnoreCase("null")) || (p_cad.length() == 0))
        {
            return EMPTY_STRING;
            // Si la cadena es diferente a null (con cualquier valor)
        }
        else
        {
            // Se retorna la misma cadena pero seteada con espacios para las
            // comillas simples
            return StringHandler.replaceAll(p_cad, SINGLE_SIMPLE_QUOTE, " ");
        }
    }

    /**
     * Same checks as filterNull(String), but the empty case yields a non-breaking space entity, so
     * an HTML cell still renders instead of collapsing.
     */
    public static String filterBlank(String p_cad)
    {
        // Si la cadena posee valor null y/o null en minusculas y/o vacia (sin
        // longitud)
        if ((p_cad == null) || (p_cad.equalsIgnoreCase("null")) || (p_cad.length() == 0))
        {
            return "&nbsp;";
            // Si la cadena es diferente a null (con cualquier valor)
        }
        else
        {
            // Se retorna la misma cadena pero seteada con espacios para las
            // comillas simples
            return StringHandler.replaceAll(p_cad, SINGLE_SIMPLE_QUOTE, " ");
        }
    }

    /**
     * Chosen for arguments typed as Object. It works on toString(). Unlike the String overload, it
     * drops single quotes entirely instead of turning them into spaces, so O'Brien becomes OBrien.
     */
    public static String filterNull(Object o)
    {
        String s = null;

        if (o != null)
        {
            s = o.toString();
        }

        if ((s == null) || (s.equalsIgnoreCase("null")))
        {
            return EMPTY_STRING;
        }
        else
        {

            // String.replaceAll takes a regex, and a lone quote is a literal in regex syntax.
            // Every quote is removed.
            s = s.replaceAll(SINGLE_SIMPLE_QUOTE, EMPTY_STRING);

            return s;
        }
    }

    /**
     * Con esta metodo pasaremos los errores a JavaScript para que pinte los
     * errores de saltos de linea
     * 
     * @param s
     * @return
     */
    public static String filterErrorJS(String s)
    {
        // Si la cadena posee valor null y/o null en minusculas
        if ((s == null) || (s.equalsIgnoreCase("null")))
        {
            // Only null and "null" in any case are caught here; an empty string goes down the
            // other branch and comes back empty anyway.
            return EMPTY_STRING;
        }
        else
        {
            // Elimina las comillas simples que podrian causar conflicto con las
            // comillas simples de JavaScript
            s = s.replaceAll("\\'", " ");
            // Cambia a saltos de linea los \r
            s = s.replaceAll("\\r'", "\r");
            // Cambia a saltos de linea los \n
            s = s.replaceAll("\\n", "\n");

            // In the first replacement the regex "\\'" is an escaped quote, so every single quote
            // has become a space by this point.
            return s;
        }
    }

    /**
     * Turns underscore-separated column names into camel case, for example "fecha_alta" gives
     * "fechaAlta". Letters that are not after an underscore keep their case, so "FECHA_ALTA" gives
     * "FECHAALTA". Null input returns null.
     */
    public static String bdToField(String s)
    {
        String ret = null;
        if (s != null)
        {
            ret = s;
            int ini = s.indexOf("_");
            while (ini != -1)
            {
                int dini = ini + 1;
                if (dini < ret.length())
                {
                    // Drops the underscore at ini and upper-cases the next character. The string
                    // gets one character shorter, so later underscores move one place left.
                    ret = ret.substring(0, ini) + ret.substring(dini, dini + 1).toUpperCase() + ret.substring(dini + 1, ret.length());
                }
                // The search restarts at dini. That index now lies past the removed underscore, so
                // "a_b_c" gives "aB_c" and then "aBC". A trailing underscore, as in "abc_", has no
                // following character, so it is kept and the loop ends.
                ini = ret.indexOf("_", dini);
            }
        }
        return ret;
    }

    /**
     * Returns the original s untrimmed when it has content. Null, empty, "null" in any case, or a
     * string of blanks give "N/A".
     */
    public static String nullToNa(String s)
    {
        if ((s != null) && !(s.equals(EMPTY_STRING)) && !filterNull(s).trim().equals(EMPTY_STRING))
        {
            return s;
        }
        else
        {
            return "N/A";
        }
    }

    /**
     * Same test as nullToNa but with "0" as the fallback. The case-sensitive "null" check is
     * covered for "NULL" anyway, because filterNull ignores case. formatoNumero and
     * formatoNumeroInt rely on this to parse missing values as zero.
     */
    public static String nullToZero(String s)
    {
        if ((s != null) && !(s.equals("null")) && !filterNull(s).trim().equals(EMPTY_STRING))
        {
            return s;
        }
        else
        {
            return "0";
        }
    }

    public static String nullToOne(String s)
    {
        if ((s != null) && !(s.equals("null")) && !filterNull(s).trim().equals(EMPTY_STRING))
        {
            return s;
        }
        else
        {
            return "1";
        }
    }

    /**
     * Fills an empty value with the current date as dd/MM/yyyy in the default time zone. A string
     * of blanks counts as content and is returned unchanged.
     */
    public static String nullToDay(String s)
    {
        if (filterNull(s).equals(EMPTY_STRING))
        {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            return sdf.format(c.getTime());
        }
        else
        {
            return s;
        }
    }

    /**
     * Produces an SQL literal: StringUtils.isEmpty is true only for null or "", which give the
     * bare keyword NULL. Otherwise inner quotes are doubled and the value is wrapped, so O'Brien
     * becomes 'O''Brien'.
     */
    public static String emptyToSqlNull(String s)
    {
        if (StringUtils.isEmpty(s))
        {
            return "NULL";
        }
        else
        {
            return SINGLE_SIMPLE_QUOTE + StringUtils.replace(s, SINGLE_SIMPLE_QUOTE, DOUBLE_SIMPLE_QUOTE) + SINGLE_SIMPLE_QUOTE;
        }

    }

    /**
     * Like emptyToSqlNull, but the value is not quoted or escaped, so it suits numeric columns.
     */
    public static String emptyToNull(String s)
    {
        if (StringUtils.isEmpty(s))
        {
            return "NULL";
        }
        else
        {
            return s;
        }

    }

    /**
     * Truncates to the first size characters: "abcdef" with 3 gives "abc". Null or "null" give "".
     * A negative size makes substring throw StringIndexOutOfBoundsException.
     */
    public static String maxSize(String s, int size)
    {
        if (!filterNull(s).equals(EMPTY_STRING))
        {
            if (s.length() >= size)
            {
                s = s.substring(0, size);
                return s;
            }
            else
            {
                return s;
            }
        }
        else
        {
            return EMPTY_STRING;
        }
    }

    /**
     * Keeps what follows the first standalone "de " (case-insensitive, at the start or after
     * whitespace): "Lopez de Garcia" gives "Garcia", and "De Leon" gives "Leon". A trailing "de"
     * with no space after it is not matched.
     */
    public static String apellidoCasadaSinDe(String s)
    {
        if (!filterNull(s).equals(EMPTY_STRING))
        {
            // "de" como palabra, no el final de otra ("Valverde de Paz" da "Paz")
            java.util.regex.Matcher de = java.util.regex.Pattern.compile("(?i)(^|\\s)de ").matcher(s);
            if (de.find())
            {
                // Only the first match is cut, so "de la de Paz" gives "la de Paz".
                s = s.substring(de.end(), s.length());
            }

            return s;
        }
        else
        {
            return EMPTY_STRING;
        }
    }

    /**
     * Builds key=value~ for every property that BeanUtils.describe reports, in the order the map's
     * key set yields. If reflection fails midway, the error is logged and the text built so far is
     * returned.
     */
    public static String printBean(Object o)
    {
        String result = "";
        try
        {

            Map props = BeanUtils.describe(o);
            Set keys = props.keySet();
            Iterator it = keys.iterator();

            while (it.hasNext())
            {

                String key = (String) it.next();
                // Each value is fetched again with getProperty instead of being read from the
                // described map. Each pair ends with "~", including the last.
                result += key + "=" + BeanUtils.getProperty(o, key) + "~";
            }
        }
        catch (java.lang.IllegalAccessException e)
        {
            log.error(e);
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            log.error(e);
        }
        catch (java.lang.NoSuchMethodException e)
        {
            log.error(e);
        }

        return result;
    }

    /**
     * Same walk as printBean but writes values only, each followed by "~", so two properties give
     * for example "1~abc~".
     */
    public static String printBeanValue(Object o)
    {
        String result = "";
        try
        {

            Map props = BeanUtils.describe(o);
            Set keys = props.keySet();
            Iterator it = keys.iterator();

            while (it.hasNext())
            {

                String key = (String) it.next();
                result += BeanUtils.getProperty(o, key) + "~";
            }
        }
        catch (java.lang.IllegalAccessException e)
        {
            log.error(e);
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            log.error(e);
        }
        catch (java.lang.NoSuchMethodException e)
        {
            log.error(e);
        }

        return result + "";
    }

    /**
     * Works only from the YEAR and MONTH fields, so days are ignored. From month 3 of one year to
     * month 1 of the next gives (0 - 2) + 12 * 1 = 10. The result is negative when to falls before
     * from.
     */
    public static long datediffMonths(Calendar from, Calendar to)
    {
        int months;
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);

        return months + 12 * years;
    }

    /**
     * Compares only the YEAR fields, so the last day of one year and the first day of the next are
     * 1 year apart.
     */
    public static long datediffYear(Calendar from, Calendar to)
    {
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);

        return years;
    }


    /**
     * Both the byte conversion and the returned String use the platform default charset. A null s
     * throws NullPointerException.
     */
    public static String encode(String s)
    {
        Base64 base64 = new Base64();

        byte[] bytes;

        bytes = s.getBytes();
        return new String(base64.encode(bytes));

    }

    /**
     * Reverse of encode; the decoded bytes are read with the platform default charset, so
     * non-ASCII text round-trips only when both sides share that charset.
     */
    public static String decode(String s)
    {
        Base64 base64 = new Base64();
        s = new String(base64.decode(s.getBytes()));
        return s;
    }

    /**
     * Maps 1 to 12 to Spanish month names; any other value, including 0, returns "". The checks
     * are independent, but at most one can match.
     */
    public static String nomMesES(int codMesSolicitud)
    {
        String mes = "";

        if (codMesSolicitud == 1)
        {
            mes = "Enero";
        }

        if (codMesSolicitud == 2)
        {
            mes = "Febrero";
        }

        if (codMesSolicitud == 3)
        {
            mes = "Marzo";
        }

        if (codMesSolicitud == 4)
        {
            mes = "Abril";
        }

        if (codMesSolicitud == 5)
        {
            mes = "Mayo";
        }

        if (codMesSolicitud == 6)
        {
            mes = "Junio";
        }

        if (codMesSolicitud == 7)
        {
            mes = "Julio";
        }

        if (codMesSolicitud == 8)
        {
            mes = "Agosto";
        }

        if (codMesSolicitud == 9)
        {
            mes = "Septiembre";
        }

        if (codMesSolicitud == 10)
        {
            mes = "Octubre";
        }

        if (codMesSolicitud == 11)
        {
            mes = "Noviembre";
        }

        if (codMesSolicitud == 12)
        {
            mes = "Diciembre";
        }

        return mes;
    }

    /**
     * Looks only at the first character and is case-sensitive: "A" through "E" give "1" through
     * "5", so "AB" gives "1". Lowercase letters, other text and null all give "0".
     */
    public static String letra2number(String l)
    {
        String ret = "0";

        if (filterNull(l).startsWith("A"))
        {
            ret = "1";
        }
        else if (filterNull(l).startsWith("B"))
        {
            ret = "2";
        }
        else if (filterNull(l).startsWith("C"))
        {
            ret = "3";
        }
        else if (filterNull(l).startsWith("D"))
        {
            ret = "4";
        }
        else if (filterNull(l).startsWith("E"))
        {
            ret = "5";
        }

        return ret;
    }

    /**
     * Inverse of letra2number on the first character: "12" gives "A". Anything not starting with 1
     * to 5 gives "0", a digit rather than a letter.
     */
    public static String number2letra(String n)
    {
        String ret = "0";

        if (filterNull(n).startsWith("1"))
        {
            ret = "A";
        }
        else if (filterNull(n).startsWith("2"))
        {
            ret = "B";
        }
        else if (filterNull(n).startsWith("3"))
        {
            ret = "C";
        }
        else if (filterNull(n).startsWith("4"))
        {
            ret = "D";
        }
        else if (filterNull(n).startsWith("5"))
        {
            ret = "E";
        }

        return ret;
    }

    /**
     * A fresh SimpleDateFormat per call keeps this usable from many threads, as that class is not
     * thread-safe. The declared ParseException is never raised by format, but callers must still
     * handle it.
     */
    public static String getFormattedDate(Date d)
        throws java.text.ParseException
    {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.format(d);
    }


    public static String getFormattedDatetime(Date d)
        throws java.text.ParseException
    {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return formatter.format(d);
    }

    /**
     * Formats the current moment with the caller's pattern; an invalid pattern makes
     * SimpleDateFormat throw IllegalArgumentException.
     */
    public static String getDate(String pattern)
        throws java.text.ParseException
    {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new java.util.Date());
    }

    public static String getDate(Date d, String pattern)
        throws java.text.ParseException
    {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(d);
    }

    /*
     * Función que nos permite formatear una cadena a un objeto Date utilizando el patrón
     * especificado @param source la cadena que se desea formatear @param pattern el patrón a
     * utilizar @return un objeto Date con el formato dado por el patrón @throws ParseException
     */
    public static Date parseDate(String source, String pattern)
        throws java.text.ParseException
    {
        // The formatter is lenient by default, so day 31 in February rolls forward into March
        // instead of failing. Text after the parsed part is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.parse(source);
    }

    /*
     * Función que nos permite formatear una cadena a un objeto Calendar utilizando el patrón
     * especificado @param source la cadena que se desea formatear @param pattern el patrón a
     * utilizar @return un objeto Calendar con el formato dado por el patrón @throws ParseException
     */
    public static Calendar parseCalendar(String source, String pattern)
        throws java.text.ParseException
    {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date d = formatter.parse(source);
        // Same lenient parse as parseDate, then placed into a Calendar in the default time zone
        // and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        return calendar;
    }


    /**
     * The output order differs from the parameter order: colonia comes right after casa. The
     * result always starts with ", " and is upper-cased.
     */
    public static String concatenateDir(String calle, String avenida, String casa, String sector,
        String depto, String mun, String zona, String colonia, String correspondencia)
    {
        String ret = "";

        // The running text is trimmed before each append, so an empty field leaves a bare comma.
        // calle "5a", avenida "", casa "10" give ", 5a,, 10" after three steps.
        ret = ret.trim() + ", " + filterNull(calle).trim();
        ret = ret.trim() + ", " + filterNull(avenida).trim();
        ret = ret.trim() + ", " + filterNull(casa).trim();
        ret = ret.trim() + ", " + filterNull(colonia).trim();
        ret = ret.trim() + ", " + filterNull(sector).trim();
        ret = ret.trim() + ", " + filterNull(depto).trim();
        ret = ret.trim() + ", " + filterNull(mun).trim();
        ret = ret.trim() + ", " + filterNull(zona).trim();
        ret = ret.trim() + ", " + filterNull(correspondencia).trim();

        return ret.toUpperCase();
    }

    /**
     * Order in the output is colonia, otra, depto, mun, zona.
     */
    public static String concatenateDir(String depto, String mun, String zona, String colonia,
        String otra)
    {
        String ret = "";

        // Starts with a space rather than a comma, and the next step trims it away, so a non-empty
        // colonia leads the text. An empty colonia makes the result start with ", ".
        ret = ret.trim() + " " + filterNull(colonia).trim();
        ret = ret.trim() + ", " + filterNull(otra).trim();
        ret = ret.trim() + ", " + filterNull(depto).trim();
        ret = ret.trim() + ", " + filterNull(mun).trim();
        ret = ret.trim() + ", " + filterNull(zona).trim();

        return ret.toUpperCase();
    }

    /**
     * Calls every public no-argument getter, inherited ones included. For each that returns null,
     * it calls the first setter of the matching name with a default value. The object is changed
     * in place and the same reference is returned. A null object ends in a caught
     * NullPointerException and returns null.
     */
    public static Object filterNullObject(Object objeto)
    {
        /*
         * Formato del objeto mediante su valor null
         */
        try
        {
            String tipoObjeto = objeto.getClass().getName();

            // Looks the class up again by name through this class's loader; if that fails, the
            // outer catch prints the message and the object is returned untouched.
            Class classDefinition = Class.forName(tipoObjeto);

            /*
             * Despliega los metodos del objeto
             */
            java.lang.reflect.Method[] metodos = classDefinition.getMethods();

            for (int i = 0; i < metodos.length; i++)
            {
                try
                {
                    Method m = metodos[i];
                    String nombreMetodo = m.getName();

                    if (nombreMetodo.startsWith("get"))
                    {
                        String nombreMetodoSet = "set"
                            + nombreMetodo.substring(3, nombreMetodo.length());

                        // Método a procesar
                        Method metodo = classDefinition.getMethod(nombreMetodo,
                            m.getParameterTypes());

                        // Getters that take parameters fail here with a caught exception and are
                        // skipped. getClass is never null, so it never leads to a setter.
                        if ((metodo.invoke(objeto, null)) == null)
                        {
                            for (int j = 0; j < metodos.length; j++)
                            {
                                Method m1 = metodos[j];

                                if (m1.getName().equals(nombreMetodoSet))
                                {
                                    Method metodoSet = classDefinition.getMethod(nombreMetodoSet,
                                        m1.getParameterTypes());

                                    // Se tiene la lista de parametros o argumentos
                                    Class[] paramsType = m1.getParameterTypes();

                                    Object[] params = new Object[m1.getParameterTypes().length];

                                    /*
                                     * Se recorre el listado de parametros o argumentos para
                                     * declarar el valor por defecto
                                     */
                                    for (int k = 0; k < paramsType.length; k++)
                                    {
                                        // Numeric wrapper types are built from the string "0", so
                                        // a null Integer, Double or BigDecimal property becomes
                                        // zero. The "Integer" test also matches BigInteger.
                                        if (paramsType[k].getName().endsWith("BigInteger")
                                            || paramsType[k].getName().endsWith("BigDecimal")
                                            || paramsType[k].getName().endsWith("BigInteger")
                                            || paramsType[k].getName().endsWith("Integer")
                                            || paramsType[k].getName().endsWith("Double"))
                                        {
                                            Constructor cons = paramsType[k]
                                                .getConstructor(new Class[] { String.class });
                                            params[k] = cons.newInstance(new Object[]
                                            { "0" });
                                        }
                                        else
                                        {
                                            // Other types use their no-argument constructor: a
                                            // String becomes "" and a Date becomes the current
                                            // time. Primitives, Long or Boolean have none, so
                                            // their setters are skipped through the catch.
                                            params[k] = paramsType[k].newInstance();
                                        }
                                    }

                                    try
                                    {
                                        metodoSet.invoke(objeto, params);
                                    }
                                    catch (Exception ex)
                                    {
                                        System.out.print(ex.getMessage());
                                    }

                                    // Stops after the first setter with that name, so overloaded
                                    // setters beyond the first are never tried.
                                    break;
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Failures are printed without a newline and the loop moves on to the next
                    // getter, so one bad property does not stop the rest.
                    System.out.print(e.getMessage());
                }
            }
        }
        catch (Exception e)
        {
            System.out.print(e.getMessage());
        }

        return objeto;
    }

    /**
     * Replaces each element with its filled-in version through set, so the list must support set.
     * The same list is returned, and a null list throws NullPointerException.
     */
    public static List filterNullList(List lista)
    {
        for (int i = 0; i < lista.size(); i++)
        {
            /* Asignamos el valor formateado */
            lista.set(i, filterNullObject(lista.get(i)));
        }

        return lista;
    }

    /**
     * Método que formatea a cadena valores numericos
     * 
     * @param valor
     * @return
     */
    public static String formatoNumero(String valor)
    { // Formateador
        // A missing value parses as 0 and gives "0.00". DecimalFormat rounds half-even with the
        // default locale's symbols, so 0.125 gives "0.12" and 1234567.891 gives "1,234,567.89" in
        // a locale that uses these separators. Non-numeric text throws NumberFormatException.
        String formateada = new java.text.DecimalFormat("###,###,###,##0.00").format(new Double(
            nullToZero(valor)));

        return formateada;
    }

    /**
     * Método que formatea a cadena valores numericos
     * 
     * @param valor
     * @return
     */
    public static String formatoNumeroInt(String valor)
    { // Formateador
        // Rounds to whole numbers half-even: 1234.5 gives "1,234" and 1235.5 gives "1,236".
        // Grouping follows the default locale.
        String formateada = new java.text.DecimalFormat("###,###,###,##0").format(new Double(
            nullToZero(valor)));

        return formateada;
    }

    /**
     * Tables [A, B], columnas {A:[x], B:[y]}, joins [any, LEFT] and criterios {B:["id = A.id"]}
     * give "SELECT A.x, B.y FROM A  LEFT JOIN B ON B.id = A.id". criterios holds both the ON text
     * for joined tables and the WHERE text for the first table.
     */
    public static String crearSQL(List listadoTablas, Hashtable columnas, List listadoJoins,
        Hashtable criterios, int groupByFlag, List listadoOrderBy)
    {
        String sql = "SELECT ";
        // Creación de columnas seleccionadas
        String sqlTmp = null;
        sqlTmp = crearColumnasSQL(listadoTablas, columnas);
        sql += sqlTmp;
        // Cuts the ", " that crearColumnasSQL leaves at the end, so at least one column must be
        // listed for some table.
        sql = sql.substring(0, (sql.length() - 2)); // Eliminar la última coma

        // Creación de FROM
        sql = sql + " FROM " + listadoTablas.get(0);

        // Creación de JOIN
        sql += crearJoinsSQL(listadoTablas, listadoJoins, criterios);

        // (TERMINAR) Creación de WHERE
        sqlTmp = crearWhereSQL(listadoTablas, criterios);

        // crearWhereSQL only reads the first table's criteria, so WHERE appears only when that
        // table has an entry.
        if (sqlTmp.trim().length() > 0)
        {
            sql = sql + " WHERE " + sqlTmp;
        }

        // Creación de GROUPBY
        if (groupByFlag == 1)
        {
            // Agrupamos por las columnas
            sqlTmp = crearColumnasSQL(listadoTablas, columnas);
            // Rebuilds the same column list for GROUP BY and cuts its trailing ", " the same way.
            sql = sql + " GROUP BY " + sqlTmp.substring(0, (sqlTmp.length() - 2)); // Eliminar la última coma
        }

        // Creación de ORDERBY
        if (listadoOrderBy.size() > 0)
        {
            // Entries are copied verbatim, so they must already carry any table prefix and ASC or
            // DESC.
            sql += " ORDER BY ";
            sqlTmp = "";
            sqlTmp = crearOrderBySQL(listadoOrderBy);

            sql += sqlTmp;
        }

        return sql;
    }

    /**
     * Walks tables in list order and writes each listed column as table.column. Every table with
     * columns adds a trailing ", ", so A:[x, z] and B:[y] give "A.x, A.z, B.y, ".
     */
    public static String crearColumnasSQL(List listadoTablas, Hashtable columnas)
    {
        String sql = "";

        for (int i = 0; i < listadoTablas.size(); i++)
        {
            Set llavesCampos = columnas.keySet();

            if (!llavesCampos.isEmpty())
            {
                Object[] llaves = llavesCampos.toArray();

                for (int j = 0; j < llaves.length; j++)
                {
                    // Keys are compared with each table's toString. A table listed twice has its
                    // columns written twice.
                    if (llaves[j].equals(listadoTablas.get(i).toString()))
                    {
                        List columnasLst = (List) columnas.get(llaves[j]);

                        for (int cols = 0; cols < columnasLst.size(); cols++)
                        {
                            if (cols == 0)
                            {
                                sql = sql + listadoTablas.get(i) + "." + columnasLst.get(cols);
                            }
                            else
                            {
                                sql = sql + ", " + listadoTablas.get(i) + "." + columnasLst.get(cols);
                            }
                        }

                        // Solo se agrega coma final si la cantidad de
                        // columnas ingresadas es mayor a 0
                        if (columnasLst.size() > 0)
                        {
                            sql += ", ";
                        }
                    }
                }
            }
        }

        return sql;
    }

    /**
     * Builds one JOIN clause per table after the first. Each clause takes its ON text from that
     * table's criteria entries.
     */
    public static String crearJoinsSQL(List listadoTablas, List listadoJoins, Hashtable criterios)
    {
        String sql = "";

        // Empezamos desde 1 ya que el primer joins no se necesita
        for (int i = 1; i < listadoTablas.size(); i++)
        {
            // The join keyword is read at the same index as the table, so listadoJoins needs at
            // least as many entries as listadoTablas. Its entry 0 is never read.
            sql += "  " + listadoJoins.get(i) + " JOIN " + listadoTablas.get(i) + " ON ";

            Set llavesCampos = criterios.keySet();

            if (!llavesCampos.isEmpty())
            {
                Object[] llaves = llavesCampos.toArray();

                for (int j = 0; j < llaves.length; j++)
                {
                    if (llaves[j].equals(listadoTablas.get(i).toString()))
                    {
                        List columnasLst = (List) criterios.get(llaves[j]);

                        for (int cols = 0; cols < columnasLst.size(); cols++)
                        {
                            if (cols == 0)
                            {
                                sql = sql + listadoTablas.get(i) + "." + columnasLst.get(cols);
                            }
                            else
                            {
                                // Each criteria entry gets the table name and a dot in front and a
                                // single space between entries.
                                sql = sql + " " + listadoTablas.get(i) + "." + columnasLst.get(cols);
                            }
                        }

                        // Solo se agrega coma final si la cantidad de
                        // columnas ingresadas es mayor a 0
                        if (columnasLst.size() > 0)
                        {
                            sql += ", ";
                        }
                    }
                }
            }

            // Removes the trailing ", " of this clause, so every joined table needs a non-empty
            // criteria list for the cut to land on the comma.
            sql = sql.substring(0, (sql.length() - 2)); // Eliminar la última
            // coma
        }

        return sql;
    }

    /**
     * Builds the WHERE text from the first table's criteria entries only, each written as
     * table.entry and separated by a space. An empty map gives "".
     */
    public static String crearWhereSQL(List listadoTablas, Hashtable criterios)
    {
        String sql = "";

        if (criterios.size() > 0)
        {
            // (TERMINAR) Falta ver el tema de los operadores, y las condiciones
            for (int i = 0; i < 1; i++)
            {
                Set llavesCampos = criterios.keySet();

                if (!llavesCampos.isEmpty())
                {
                    Object[] llaves = llavesCampos.toArray();

                    for (int j = 0; j < llaves.length; j++)
                    {
                        // The outer loop runs once with i = 0, so only listadoTablas.get(0) is
                        // matched.
                        if (llaves[j].equals(listadoTablas.get(i).toString()))
                        {
                            List columnasLst = (List) criterios.get(llaves[j]);

                            for (int cols = 0; cols < columnasLst.size(); cols++)
                            {
                                if (cols == 0)
                                {
                                    sql = sql + listadoTablas.get(i) + "." + columnasLst.get(cols);
                                }
                                else
                                {
                                    sql = sql + " " + listadoTablas.get(i) + "."
                                        + columnasLst.get(cols);
                                }
                            }

                            // Solo se agrega coma final si la cantidad de
                            // columnas ingresadas es mayor a 0
                            if (columnasLst.size() > 0)
                            {
                                sql += ", ";
                            }
                        }
                    }
                }

                if (sql.trim().length() > 0)
                {
                    // Cut only when something was written, so no criteria for the first table
                    // yields "" and crearSQL omits WHERE.
                    sql = sql.substring(0, (sql.length() - 2)); // Eliminar la
                    // última
                    // coma
                }
            }
        }

        return sql;
    }

    /**
     * Joins the entries with ", " in list order; an empty list gives "".
     */
    public static String crearOrderBySQL(List listadoOrderBy)
    {
        String sql = "";

        for (int i = 0; i < listadoOrderBy.size(); i++)
        {
            if (i == 0)
            {
                sql = sql + listadoOrderBy.get(i);
            }
            else
            {
                sql = sql + ", " + listadoOrderBy.get(i);
            }
        }

        return sql;
    }

    /**
     * Prints each key and value on its own line to standard output, in key set order.
     */
    public void printHashtable(Hashtable tabla)
    {
        Set llavesCampos = tabla.keySet();

        if (!llavesCampos.isEmpty())
        {
            Object[] llaves = llavesCampos.toArray();

            for (int i = 0; i < llaves.length; i++)
            {
                System.out.println(llaves[i] + " --> " + tabla.get(llaves[i]));
            }
        }
    }

    /**
     * p_format 1: yyyy/mm/dd 2: dd/mm/yyyy 3: dd/mm/yy 4: yy/mm/dd
     * p_separator -/ .
     * 
     * @param p_separator
     *            String
     * @param p_format
     *            int
     * @return String
     */
    public static String Hoy(String p_separator, int p_format)
    {
        // With "/" the formats give yyyy/MM/dd, dd/MM/yyyy, dd/MM/yy and yy/MM/dd. Day and month
        // are padded to two digits by the "00" formatter, so month 3 prints as "03".
        int mes, dia, anio = 1900;
        String fecha = "";
        // Formateador
        try
        {
            java.text.DecimalFormat myFormatter = new java.text.DecimalFormat("00");
            Calendar rightNow = Calendar.getInstance();
            mes = rightNow.get(Calendar.MONTH) + 1; // gets month number, 0 = jan
            anio = rightNow.get(Calendar.YEAR); // gets year in 4 digit format
            // decimal
            dia = rightNow.get(Calendar.DATE); // gets day
            switch (p_format)
            {
                case 1:
                    fecha = anio + p_separator + myFormatter.format(mes) + p_separator
                        + myFormatter.format(dia) + "";
                    break;
                case 2:
                    fecha = myFormatter.format(dia) + p_separator + myFormatter.format(mes)
                        + p_separator + anio + "";
                    break;
                case 3:
                    // Characters 2 to 4 of a four-digit year are its last two digits.
                    fecha = myFormatter.format(dia) + p_separator + myFormatter.format(mes)
                        + p_separator + String.valueOf(anio).substring(2, 4) + "";
                    break;
                case 4:
                    fecha = String.valueOf(anio).substring(2, 4) + p_separator
                        + myFormatter.format(mes) + p_separator + myFormatter.format(dia) + "";
                    break;
                default:
                    // Any format code other than 1 to 4 falls back to the same dd/MM/yy layout as
                    // code 3.
                    fecha = myFormatter.format(dia) + p_separator + myFormatter.format(mes)
                        + p_separator + String.valueOf(anio).substring(2, 4) + "";
                    break;
            }
            return fecha;
        }
        catch (Exception ex)
        {
            // Failures come back as text starting with "Error: " rather than as an exception, so
            // callers must check the content.
            return "Error: " + ex;
        }
    }

    /**
     * Method Hoy Returns format date of YYYY-MM-DD
     * 
     * @param separator
     *            String
     * @return String
     */
    public static String Hoy(String separator)
    {
        // Today as yyyy, MM, dd joined by the separator, with month and day padded to two digits.
        int mes, dia, anio = 1900;
        try
        {
            java.text.DecimalFormat myFormatter = new java.text.DecimalFormat("00");
            Calendar rightNow = Calendar.getInstance();
            mes = rightNow.get(Calendar.MONTH) + 1; // gets month number, 0 = jan
            anio = rightNow.get(Calendar.YEAR); // gets year in 4 digit format
            dia = rightNow.get(Calendar.DATE); // gets day
            return anio + separator + myFormatter.format(mes) + separator + myFormatter.format(dia)
                + "";
        }
        catch (Exception ex)
        {
            return "Error: " + ex;
        }
    }

    /**
     * Returns format date of YYYY-MM-DD
     * 
     * @param desfase_dia
     *            int
     * @param separator String
     * @return String
     */
    public static String Hoy(int desfase_dia, String separator)
    {
        int mes, dia, anio = 1900;
        try
        {
            java.text.DecimalFormat myFormatter = new java.text.DecimalFormat("00");
            Calendar rightNow = Calendar.getInstance();
            // Shifts today by the given days; negative values go back. Calendar.add carries over
            // into month and year, so adding 1 on the last day of a year gives month 01, day 01 of
            // the next year.
            rightNow.add(Calendar.DATE, desfase_dia);
            mes = rightNow.get(Calendar.MONTH) + 1; // gets month number, 0 = jan
            anio = rightNow.get(Calendar.YEAR); // gets year in 4 digit format
            dia = rightNow.get(Calendar.DATE); // gets day
            return anio + separator + myFormatter.format(mes) + separator + myFormatter.format(dia)
                + "";
        }
        catch (Exception ex)
        {
            return "Error: " + ex;
        }
    }

    /**
     * Devuelve la fecha dada desplazada en desfase_dia dias, con formato YYYY-MM-DD
     * 
     * @param desfase_dia
     *            int
     * @param separator
     *            String
     * @param year
     *            int
     * @param month
     *            int
     * @param day
     *            int
     * @return String
     */
    public static String DateDiff(int desfase_dia, String separator, int year, int month, int day)
    {
        // Shifts a given day by desfase_dia days and formats it like Hoy; despite the name it does
        // not compute a difference. Month 12, day 31 plus 1 gives month 01, day 01 of the next
        // year.
        int anioN, mesN, diaN;
        anioN = 1900;
        try
        {
            // meses inician desde 0
            month--;
            java.text.DecimalFormat myFormatter = new java.text.DecimalFormat("00");
            // month was lowered by one above because GregorianCalendar counts months from 0. It is
            // lenient, so month 13 becomes January of the following year.
            Calendar calendar = new GregorianCalendar(year, month, day);
            calendar.add(Calendar.DATE, desfase_dia);
            mesN = calendar.get(Calendar.MONTH) + 1; // gets month number, 0 =
            // jan
            anioN = calendar.get(Calendar.YEAR); // gets year in 4 digit format
            diaN = calendar.get(Calendar.DATE); // gets day
            return anioN + separator + myFormatter.format(mesN) + separator
                + myFormatter.format(diaN) + "";
        }
        catch (Exception ex)
        {
            return "Error: " + ex;
        }
    }

    /**
     * Method DateBefore
     * 
     * @param year1
     *            int
     * @param month1
     *            int
     * @param day1
     *            int
     * @param year2
     *            int
     * @param month2
     *            int
     * @param day2
     *            int
     * @return boolean
     */
    public static boolean DateBefore(int year1, int month1, int day1, int year2, int month2, int day2)
    {
        // Inicializando Calendar al formato Gregory
        boolean before = false;

        // Both days are built at midnight, so equal days give false. Out-of-range parts roll over
        // leniently; any exception is printed and also gives false.
        try
        {

            month1--;
            month2--;

            Calendar calendar = new GregorianCalendar(year1, month1, day1);
            Calendar calendar2 = new GregorianCalendar(year2, month2, day2);

            if (calendar.before(calendar2))
            {
                before = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return before;
    }

    /**
     * Devuelve la hora actual en formato HH:mm:ss
     * 
     * @return String
     */
    public static String getCurrentTime()
    {
        // Uses HOUR_OF_DAY, so the result is 24-hour HH:mm:ss with each part padded to two digits.
        int hora, mins, seconds = 0;
        try
        {
            java.text.DecimalFormat myFormatter = new java.text.DecimalFormat("00");
            Calendar rightNow = Calendar.getInstance();
            hora = rightNow.get(Calendar.HOUR_OF_DAY); // gets hora en 24 hrs format
            mins = rightNow.get(Calendar.MINUTE); // gets minutes
            seconds = rightNow.get(Calendar.SECOND); // gets seconds
            return myFormatter.format(hora) + ":" + myFormatter.format(mins) + ":"
                + myFormatter.format(seconds) + "";
        }
        catch (Exception ex)
        {
            return "Error: " + ex;
        }
    }

    /**
     * Devuelve la semana actual del año con dos digitos
     * 
     * @return String
     */
    public static String getCurrentWeek()
    {
        // WEEK_OF_YEAR depends on the default locale's first day of week and minimal days, so the
        // same day can give different numbers on different machines. Week 7 prints as "07".
        int week = 0;
        try
        {
            java.text.DecimalFormat myFormatter = new java.text.DecimalFormat("00");
            Calendar rightNow = Calendar.getInstance();
            week = rightNow.get(Calendar.WEEK_OF_YEAR); // gets week of year
            return myFormatter.format(week) + "";
        }
        catch (Exception ex)
        {
            return "Error: " + ex;
        }
    }

    /**
     * Expects at least eight characters laid out as yyyyMMdd and inserts the separator after
     * characters 4 and 6. Extra characters are ignored, shorter input throws
     * StringIndexOutOfBoundsException, and null or "" give a single space.
     */
    public static String ConvertDecDate(String in, String separator)
    {
        if (in == null || in.equals(""))
        {
            return " ";
        }
        else
        {
            return in.substring(0, 4) + separator + in.substring(4, 6) + separator
                + in.substring(6, 8);
        }
    }

    /**
     * Método que devuelve la fecha del sistema segun el separador que se le proporcione.
     */
    public static String getFecha(String p_separador)
    {
        // Returns today's date as yyyy, MM, dd joined by the separator; on failure it prints the
        // stack trace and returns null rather than an "Error: " text.
        int mes, dia, anio = 1900;
        String fecha = new String();
        try
        {
            Calendar calendar = Calendar.getInstance();
            dia = calendar.get(Calendar.DATE);
            mes = calendar.get(Calendar.MONTH);
            anio = calendar.get(Calendar.YEAR);
            // Writes back the same day fields just read, so the time of day stays and the date is
            // unchanged.
            calendar.set(anio, mes, dia);
            java.util.Date date = calendar.getTime();
            // The separator goes into the pattern unquoted, so "-" or "/" work, but letters are
            // read as pattern letters and unknown ones throw IllegalArgumentException, caught
            // above.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy" + p_separador + "MM"
                + p_separador + "dd");
            fecha = formatter.format(date);
            return fecha;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Pads s with c to length n on the chosen side and never truncates. When n is not above the
     * current length, s is returned as is. A null s throws NullPointerException.
     */
    public static synchronized String paddingString(final String s, final int n, final char c,
        final boolean paddingLeft)
    {

        final StringBuffer str = new StringBuffer(s);
        final int strLength = str.length();
        if ((n > 0) && (n > strLength))
        {
            // Left padding inserts c while i < n - strLength; right padding appends while i >
            // strLength, up to i = n. Either way n - strLength characters are added: "42", 5, '0',
            // left gives "00042", and "42", 5, '*', right gives "42***".
            for (int i = 0; i <= n; ++i)
            {
                if (paddingLeft)
                {
                    if (i < (n - strLength))
                    {
                        str.insert(0, c);
                    }
                }
                else
                {
                    if (i > strLength)
                    {
                        str.append(c);
                    }
                }
            }
        }
        return str.toString();
    }

    /**
     * BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 is rounded as
     * written and gives "2.68" with HALF_UP. A negative scale gives exponent form, such as
     * "1.2E+2" for 123 with -1.
     */
    public static String redondeoDouble(final double valor, final int decimales)
    {
        BigDecimal valorConversion = null;
        valorConversion = java.math.BigDecimal.valueOf(valor);
        valorConversion = valorConversion.setScale(decimales, java.math.BigDecimal.ROUND_HALF_UP);

        return valorConversion.toString();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and ROUND_UP rounds away from zero. So
     * 0.1 with one decimal gives "0.2", because its exact value lies slightly above 0.1, and -1.21
     * gives "-1.3".
     */
    public static String redondeoDoubleRoundUp(final double valor, final int decimales)
    {
        BigDecimal valorConversion = null;
        valorConversion = new java.math.BigDecimal(valor);
        valorConversion = valorConversion.setScale(decimales, java.math.BigDecimal.ROUND_UP);

        return valorConversion.toString();
    }

    // Método para redondear cualquier número por parámetro
    public static double redondeoDecimales(double p_numero, int p_decimales)
    {
        // Math.round rounds halves toward positive infinity, so 1.5 gives 2 and -1.5 gives -1 with
        // 0 decimals. The result is still a double, and Math.round saturates at the long range for
        // very large products.
        return Math.round(p_numero * Math.pow(10, p_decimales)) / Math.pow(10, p_decimales);
    }

    /**
     * Looks up the local host name; a failed lookup prints the stack trace and returns "Unknown".
     */
    public static String getHostname()
    {
        String address = null;

        try
        {
            address = java.net.InetAddress.getLocalHost().getHostName();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if (address == null)
        {
            return "Unknown";
        }

        return address;
    }

    /**
     * Returns the local host's address as text, such as a dotted IPv4 string, or "Unknown" when
     * the lookup fails.
     */
    public static String getHostIp()
    {
        String address = null;
        try
        {
            address = java.net.InetAddress.getLocalHost().getHostAddress();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if (address == null)
        {
            return "Unknown";
        }

        return address;
    }

    /**
     * Parses p_valor, multiplies by the factor and rounds half-up through redondeoDouble. "10"
     * with 0.5 and 1 decimal gives "5.0". Null input throws NullPointerException and non-numeric
     * text throws NumberFormatException.
     */
    public String convertUnit(String p_valor, double p_factor, int p_numberDecimal)
    {
        String resultado = "";
        double resulConversion = 0;
        double valorConversion = Double.valueOf(p_valor);

        resulConversion = valorConversion * p_factor;
        resultado = redondeoDouble(resulConversion, p_numberDecimal);
        return resultado;
    }

    public static boolean isEmptyList(final List list)
    {
        return list == null || list.size() < 1;
    }

    /**
     * Removes the chars on String cad from left and right
     * 
     * @param cad
     * @param remove
     * @return String cad cutted
     */
    public static String removeChars(String cad, String remove)
    {
        // Strips remove once from the front, then trims, then strips it once from the end without
        // trimming again: ", a, b," with "," gives "a, b". With remove empty, only the leading and
        // trailing whitespace is trimmed. A null cad throws NullPointerException.
        if (cad.startsWith(remove))
        {
            cad = cad.substring(remove.length(), cad.length());
            cad = cad.trim();
        }

        if (cad.endsWith(remove))
        {
            cad = cad.substring(0, cad.length() - remove.length());
        }

        return cad;
    }

    /**
     * This Method says if a string is empty or blank
     * 
     * @param eval to Evaluate String
     * @return Booleano (true si es nulo o vacio false si contiene algun dato)
     */
    public static boolean isEmpty(final String eval)
    {
        // Blank text such as "  " counts as not empty here, unlike StringUtils.isBlank.
        return eval == null || EMPTY_STRING.equals(eval) ? true : false;
    }

    /**
     * Metodo que convierte un Objecto en un String xml
     * 
     * @param o (Object to convert)
     * @return String xml
     */
    public static synchronized String ObjectToXML(final Object o)
    {
        if (o == null)
        {
            return "";
        }
        // XMLEncoder writes JavaBeans persistence XML and includes only properties that differ
        // from a freshly constructed instance. The bytes are turned into a String with the
        // platform default charset.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        XMLEncoder e = new XMLEncoder(output);
        e.writeObject(o);
        // close writes the closing tags and flushes, so it must come before the buffer is read.
        e.close();

        return output.toString();
    }

    /**
     * Metodo que convierte de xml a Object (Utilizado para settings )
     * 
     * @param xml (XML to string )
     * @return Object
     */
    public static synchronized Object XMLToObject(final String xml)
    {
        if (xml == null || xml.length() == 0)
        {
            return null;
        }
        // Reads only the first object in the XML, converting the text to bytes with the platform
        // default charset; null or empty input returns null without decoding.
        ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
        XMLDecoder dec = new XMLDecoder(in);
        return dec.readObject();
    }

    /**
     * Muestra una representaci\u00f3n de arreglo de bytes de un objeto utilizado la clase
     * ObjectOutputStream
     * 
     * @param object
     *            el objeto a mostrar
     * @return una representaci\u00f3n de arreglo de bytes del objeto
     */
    public static synchronized byte[] toBytes(final Object object)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try
        {
            // Uses standard Java serialization. On an IOException, NotSerializableException
            // included, the trace is printed and whatever the buffer holds at that point is
            // returned instead of an exception.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        return baos.toByteArray();
    }

    /**
     * Retorna un objeto especificado por un arreglo de bytes utilizando la clase ObjectInputStream
     * 
     * @param bytes
     *            el arreglo de bytes a convertir a objeto
     * @return el objeto especificado por <code>bytes</code>
     */
    public static synchronized Object toObject(final byte[] bytes)
    {
        Object object = null;
        try
        {

            // Reads one serialized object; IOException or ClassNotFoundException are printed and
            // yield null, so null is also the failure signal.
            object = new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        catch (final ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
        }

        return object;
    }

    /**
     * Builds an HTML page with a POST form named mtto that carries each map entry as a hidden
     * field. Field order follows the map's key set.
     */
    public static String armarFormulario(final String urlPagina, Map parametros)
    {
        String r = "<HTML><BODY><FORM name='mtto' id='mtto' method='POST' action='" + urlPagina
            + "'>";

        Iterator i = parametros.keySet().iterator();
        while (i.hasNext())
        {
            String strKey = (String) i.next();
            // Values are cast to String, so a non-String value throws ClassCastException.
            String strValue = (String) parametros.get(strKey);

            r += "\t<INPUT type='HIDDEN' Id='" + strKey + "' name='" + strKey + "' value='"
                + strValue + "'>";
        }
        // The inline script submits the first form as soon as the page loads, so the browser moves
        // on to urlPagina with the hidden fields.
        r += "</FORM><SCRIPT language='JavaScript' type='text/javascript'>document.forms[0].submit();</SCRIPT></BODY></HTML>";

        return r;
    }

    public String getXML(final Response resp)
        throws Exception
    {
        // Loads the mapping file from the classpath through this class's loader;
        // getResourceAsStream returns null if it is absent. Both the stream and a Castor Mapping
        // on the same loader are then handed to XmlApi.writeXML.
        InputStream mapping = this.getClass().getClassLoader().getResourceAsStream(
            "com/tellebex/COMMONUtility/xml/mapping/responseMapping.xml");
        XmlApi api = new XmlApi(new Mapping(this.getClass().getClassLoader()));
        return api.writeXML(resp, mapping);
    }

    public static String getCRC32Hash(final byte[] bytes)
    {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        // The hex text is lowercase and not zero-padded, so it is one to eight characters long; an
        // empty array gives "0".
        return Long.toHexString(crc.getValue());
    }

    /**
     * Builds an SQL list of quoted strings: each String element is trimmed, its quotes doubled and
     * wrapped in quotes. {"a", "O'x"} gives 'a' ,'O''x' in set iteration order. Null or empty sets
     * give '' and non-String elements are skipped.
     */
    public static String SetToString(final Set set)
    {
        if (set == null || set.isEmpty())
        {
            return DOUBLE_SIMPLE_QUOTE;
        }
        String res = EMPTY_STRING;
        Object o;
        for (Iterator i = set.iterator(); i.hasNext();)
        {
            o = i.next();
            if (o instanceof java.lang.String)
            {
                res += (SINGLE_SIMPLE_QUOTE
                    + StringUtils.replace(((String) o).trim(), SINGLE_SIMPLE_QUOTE, DOUBLE_SIMPLE_QUOTE)
                    + SINGLE_SIMPLE_QUOTE);
                // The separator depends on whether any element follows, whatever its type.
                if (i.hasNext())
                {
                    res += SPACE_COMA;
                }
            }
        }
        return res;

    }


}
