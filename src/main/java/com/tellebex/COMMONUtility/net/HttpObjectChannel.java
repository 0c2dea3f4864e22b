/*
 * Holds an opaque client object and a target URL, and creates HttpObjectRequest instances bound to
 * itself that read this URL when executed.
 */
package com.tellebex.COMMONUtility.net;

import java.net.URL;

public class HttpObjectChannel
{
  private Object _client;
  private URL _url;

  public HttpObjectChannel(Object client, URL url)
  {
    _client = client;
    _url = url;
  }

  public HttpObjectRequest createRequest()
  {
    return new HttpObjectRequest(this);
  }

  public Object getClient()
  {
    return _client;
  }

  public URL getURL()
  {
    return _url;
  }
}
