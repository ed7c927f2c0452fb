/*
 * Keeps one shared instance of e with a single descriptor, format, numbered 1 and built once when
 * the class loads.
 */
package com.google.android.gms.internal.encoders;

import com.google.b.c.d_2;
import com.google.b.c.e;

final class cb implements e {

  static final cb INSTANCE = new cb();
  private final static d_2 formatDescriptor;

  static {
    d_2.a_2 builder = d_2.iH("format");
    f encoderConfigBuilder = new f();
    encoderConfigBuilder.dL(1);
    formatDescriptor = builder.a(encoderConfigBuilder.YC()).ZU();
  }

  private cb() {
  }

  @Override
  public final void c(Object value, Object output) {
    // Any value other than an lf fails this cast with ClassCastException.
    lf taxSummaryFormatter = (lf) value;
    com.google.b.c.f context = (com.google.b.c.f) output;
    throw null;
  }
}
