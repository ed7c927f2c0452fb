/*
 * The no-argument constructor is private, so code in the package builds a cd through the
 * constructor that takes a bc.
 */
package com.google.android.gms.internal.encoders;

final class cd {

  private cd() {
  }

  cd(bc marker) {
  }
}
