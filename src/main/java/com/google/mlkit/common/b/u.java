/*
 * Executor singleton that posts each runnable to whatever g.a(g.aad()) returns.
 */
package com.google.mlkit.common.b;

import java.util.concurrent.Executor;

enum u implements Executor {
    INSTANCE;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        g.a(g.aad()).post(runnable);
    }
}
