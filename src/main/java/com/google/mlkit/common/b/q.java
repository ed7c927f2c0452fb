/*
 * Shared singleton Runnable whose run() does nothing.
 */
package com.google.mlkit.common.b;

public final class q implements Runnable {
    public static final q aTJ = new q();

    private q() {
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
