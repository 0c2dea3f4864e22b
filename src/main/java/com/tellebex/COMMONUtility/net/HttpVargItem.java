/*
 * Mutable id/data pair; HttpVarg overwrites data in place when an id repeats.
 */
package com.tellebex.COMMONUtility.net;

class HttpVargItem
{
  public String id;
  public String data;

  public HttpVargItem(String id, String data){
    this.id = id;
    this.data = data;
  }
}
