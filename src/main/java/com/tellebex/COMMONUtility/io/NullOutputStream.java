/*
 * Discards every byte written and tracks only whether the stream is open. After close is called,
 * each write variant and flush throw IOException, while close itself can be called again without
 * error.
 */
package com.tellebex.COMMONUtility.io;

import java.io.IOException;
import java.io.OutputStream;

public class NullOutputStream extends OutputStream {

  private boolean closed = false;

  public void close() {
    closed = true;
  }

  public void flush() throws IOException {
    if (closed) {
      _throwClosed();
    }
  }

  private void _throwClosed() throws IOException {
    throw new IOException("This OutputStream has been closed");
  }

  public void write(byte[] b) throws IOException {
    if (closed) {
      _throwClosed();
    }
  }

  public void write(byte[] b, int offset, int len) throws IOException {
    if (closed) {
      _throwClosed();
    }
  }

  public void write(int b) throws IOException {
    if (closed) {
      _throwClosed();
    }
  }
}
