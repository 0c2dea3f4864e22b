/*
 * Defines one no-argument void free method for implementing types to supply.
 */
package com.tellebex.COMMONUtility.net;

public interface HttpObject
{
  void free();
}
