/*
 * Keeps an ordered list of name/value pairs and serializes them as an
 * application/x-www-form-urlencoded body for HttpObjectRequest. Keys are unique: set replaces an
 * existing value in place, so the original insertion order is kept.
 */
package com.tellebex.COMMONUtility.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class HttpVarg
{
  private Vector _data_vector 	= new Vector();
  
  private static String encodingString = "utf8";

  public void release(){
    _data_vector.removeAllElements();
  }

  public void set(String id, boolean data){
    set(id, "" + data);
  }

  /**
   * For example, set("a","1"), set("b","x y"), set("a","2") leaves two items, which encode as
   * a=2&b=x+y.
   */
  public void set(String id, String data){
    HttpVargItem item;
    if ((item = getVargItem(id)) != null){
      item.data = data;
    } else{
      _data_vector.addElement(new HttpVargItem(id, data));
    }
  }

  /**
   * Linear search by exact string match; returns null when the id is absent.
   */
  private HttpVargItem getVargItem(String id){
    HttpVargItem item 	= null;
    int size;
    size 								= _data_vector.size();
    for (int i = 0; i < size; i++){
      HttpVargItem cur_item = (HttpVargItem)_data_vector.elementAt(i);
      if (cur_item.id.compareTo(id) == 0){
        item = cur_item;
        break;
      }
    }
    return item;
  }

  public String get(String id){
    HttpVargItem item;
    if ((item = getVargItem(id)) == null){
      return null;
    }
    return item.data;
  }

  public String toURLEncodedString()
  throws UnsupportedEncodingException{
    StringBuffer buffer = new StringBuffer( 128 );

    boolean first 			= true;
    int 		size 				= _data_vector.size();
    for (int i = 0; i < size; i++){
      HttpVargItem item = (HttpVargItem)_data_vector.elementAt( i );

      if (!first){
        buffer.append("&");
      } else{
        first = false;
      }

      buffer.append(URLEncoder.encode(item.id, encodingString));
      buffer.append("=");
      // A null value is written as an empty string, giving "key=".
      buffer.append(URLEncoder.encode(item.data != null ? item.data : "", encodingString));
    }

    return new String(buffer);
  }
}
