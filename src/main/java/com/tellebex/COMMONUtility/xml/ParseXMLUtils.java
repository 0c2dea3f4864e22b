/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.tellebex.COMMONUtility.xml;

public class ParseXMLUtils {

}
