/*
 * Empty final class with no members; gm pairs it with cy.aOu.
 */
package com.google.android.gms.internal.c;

public final class hj {
}
