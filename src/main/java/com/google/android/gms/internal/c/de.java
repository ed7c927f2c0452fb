/*
 * Keeps a logger named after this class, a cd made from null, and a string test.
 */
package com.google.android.gms.internal.c;

import java.util.logging.Logger;

import javax.annotation.CheckForNull;

final class de {

  private static final Logger aOA = Logger.getLogger(de.class.getName());

  private static final cd aOB = new cd(null);

  /**
   * Returns true for null or the empty string; a single space still gives false.
   */
  static boolean it(@CheckForNull String input) {
    return input == null || input.isEmpty();
  }

  private de() {}
}
