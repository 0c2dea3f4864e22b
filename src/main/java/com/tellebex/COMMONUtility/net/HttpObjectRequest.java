/*
 * Performs a one-shot HTTP/1.0 POST over a raw socket and reads back one Java-serialized object.
 * exec opens a socket to the channel's URL and sends the form-encoded HttpVarg with a command
 * field added. It then skips the response headers, deserializes one object through an input filter
 * and closes everything. Each step prints its failure and turns it into a null result, so null can
 * mean either an error or a null reply.
 */
package com.tellebex.COMMONUtility.net;

import com.tellebex.COMMONUtility.util.Comunicador;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.net.URL;

public class HttpObjectRequest
{
  public static final String httpCmdPost 		= "post";
  
  public static final String httpResCommand = "#http.cmd#";
  
  private HttpObjectChannel   _channel;
  private Socket              _socket;
  private ObjectInputStream   _in;
  private BufferedOutputStream _out;

  public HttpObjectRequest(HttpObjectChannel channel)
  {
    _channel = channel;

    _socket  = null;
    _in      = null;
    _out     = null;
  }

  public Object exec()
  {
    return exec(null);
  }

  /**
   * Uses "post" as the command; send replaces a null argument with an empty HttpVarg.
   */
  public Object exec(HttpVarg val)
  {
    return exec(httpCmdPost, val);
  }

  public Object exec(String command, HttpVarg val)
  {
    URL url;

    if ((url = _channel.getURL()) == null)
    {
      System.out.println("ERROR HttpObjectRequest exec: Cannot getURL");
      return null;
    }
    if (open(url) < 0)
    {
      System.out.println(
          "ERROR HttpObjectRequest exec: Cannot open, url='" + url + "'");
      return null;
    }
    if (send(command, val) < 0)
    {
      System.out.println("ERROR HttpObjectRequest exec: "
          + "Cannot send command, command='" + command + "'");
      close();
      return null;
    }

    Object o;

    try 
    {
      o = getResponse();
    }
    finally 
    {
      close();
    }

    return o;
  }

  private int open(URL url)
  {
    int res = 0;

    if (_socket != null)
    {
      close();
    }
    try 
    {
      String host = url.getHost();
      int port    = url.getPort();
          // URL.getPort returns -1 when the URL has no explicit port, so such URLs connect to port
          // 80.
          port    = (port != -1) ? port : 80;
      _socket = new Socket(host, port);
      // A timeout of zero makes reads block until the server answers or closes the connection.
      _socket.setSoTimeout(0);
      _out    = new BufferedOutputStream(_socket.getOutputStream());
    }
    catch (Exception excp1)
    {
      System.out.println(
          "ERROR HttpObjectRequest open: Exception caught, excp='" + excp1 +"'");
      close();
      res = -1;									
    }

    return res;
  }

  private int send(String command, HttpVarg given_val)
  {
    int res = 0;

    HttpVarg val = (given_val == null ? new HttpVarg() : given_val);

    // This writes into the caller's HttpVarg. Because set replaces by id, repeated sends keep a
    // single command entry, encoded for "post" as %23http.cmd%23=post.
    val.set(httpResCommand, command);

    try 
    {
      URL url = _channel.getURL();

      String path = url.getFile();

      String content = val.toURLEncodedString();
      // Character count equals byte count here because URL encoding leaves only ASCII characters.
      int content_length = content.length();
      StringBuffer buffer = new StringBuffer(128 + path.length() + content_length);
      buffer.append("POST ");
      buffer.append(path);
      buffer.append(" HTTP/1.0\nUser-Agent: None\n"+
          "Content-Type: application/x-www-form-urlencoded\n"+"Content-Length: ");
      buffer.append(Integer.toString(content_length));
      buffer.append("\n\n");
      buffer.append(content);

      _out.write(buffer.toString().getBytes());
      _out.write(new String("\r\n").getBytes());
      _out.flush();
    }
    catch (Exception excp)
    {
      System.out.println(
          "ERROR HttpObjectRequest send: Exception caught, excp='" + excp + "'");
      res = -1;
    }

    return res;
  }

  private InputStream getContentInputStream()
  {
    InputStream in;

    try
    {
      in = _socket.getInputStream();

      // skip the response headers up to the blank line (CR LF CR LF)
      int c, b1 = -1, b2 = -1, b3 = -1;
      // b1, b2 and b3 hold the three bytes before c, so the loop stops just after the first CR LF
      // CR LF and leaves the stream at the body. If the stream ends first, the returned stream is
      // exhausted and getResponse yields null.
      while ((c = in.read()) >= 0)
      {
        if (b1 == '\r' &&
            b2 == '\n' &&
            b3 == '\r' &&
            c  == '\n')
        {
          break;
        }
        b1 = b2;
        b2 = b3;
        b3 = c;
      }
    }
    catch (Exception excp)
    {
      System.out.println(
          "ERROR HttpObjectRequest getContentInputStream: Exception caught, excp="+excp);
      in = null;
    }

    return in;
  }

  private Object getResponse()
  {
    try 
    {
      // If the header skip returned null or an exhausted stream, this constructor fails and the
      // catch below returns null.
      _in = new ObjectInputStream(getContentInputStream());
      _in.setObjectInputFilter(Comunicador.FILTRO_RESPUESTA);
    }
    catch (Exception excp)
    {
      System.out.println(
          "ERROR HttpObjectRequest getResponse: Cannot create InputStream, excp='" + excp + "'");
      return null;
    }

    Object o;
    try 
    {
      o = _in.readObject();
    }
    catch (Exception excp)
    {
      System.out.println(
          "ERROR HttpObjectRequest getResponse: Exception caught, excp='" + excp + "'");
      o = null;
    }

    return o;
  }

  private void close()
  {
    try 
    {
      if (_socket != null)
        _socket.close();
      if (_in != null)
        _in.close();
      if (_out != null)
        _out.close();
    }
    catch (Exception excp) {} // Nothing to do
    // Dropping the channel means one request object serves one exec call; get a fresh one from
    // createRequest for each call.
    _channel = null;
    _socket = null;
    _in = null;
    _out = null;
  }
}
