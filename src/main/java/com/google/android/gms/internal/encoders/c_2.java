/*
 * Base iterator whose remove is fixed to fail, leaving hasNext and next to subclasses.
 */
package com.google.android.gms.internal.encoders;

import java.util.Iterator;

public abstract class c_2 implements Iterator {

  @Override
  @Deprecated
  public final void remove() {
    // remove is final, so no subclass can turn removal back on.
    throw new UnsupportedOperationException();
  }

  protected c_2() {
  }
}
