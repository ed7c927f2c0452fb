/*
 * Adds the byte count of each write overload to one running long total, which getCount returns;
 * the written bytes themselves are not stored.
 */
package com.google.android.gms.internal.encoders;

import java.io.OutputStream;

/** Output stream that discards all data and only counts the bytes written. */
final class ByteCountingStream
  extends OutputStream
{
  private long count = 0L;
  
  ByteCountingStream() {}
  
  @Override
  public final void write(byte[] bytes)
  {
    this.count += bytes.length;
  }
  
  @Override
  public final void write(byte[] bytes, int offset, int length)
  {
    // The last test catches int overflow. With offset 1 and length Integer.MAX_VALUE the sum wraps
    // to a negative number, which would pass the test before it.
    if ((offset < 0) || (offset > bytes.length) || (length < 0) || (offset + length > bytes.length) || (offset + length < 0)) {
      throw new IndexOutOfBoundsException();
    }
    this.count += length;
  }
  
  final long getCount()
  {
    return this.count;
  }
  
  @Override
  public final void write(int value)
  {
    this.count += 1L;
  }
}
