package com.google.android.gms.internal.c;

final class hi {
  /**
   * Verifies that key and value are non-null.
   *
   * @throws NullPointerException if key or value are null
   */
  static void f(Object key, Object value) {
    // Key is checked first, so when both are null the key error is thrown.
    if (key == null) {
      throw new NullPointerException("null key in entry: null=" + value);
    }
    if (value == null) {
      throw new NullPointerException("null value in entry: " + key + "=null");
    }
  }
}
