/*
 * ThreadFactory wrapper. Each thread comes from the wrapped factory, but its body passes the
 * original runnable to j.access$3200 instead of running it directly.
 */
package com.google.mlkit.common.b;

import java.util.concurrent.ThreadFactory;

public final class w implements ThreadFactory {
    public final ThreadFactory aTO;

    public w(ThreadFactory threadFactory) {
        this.aTO = threadFactory;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return this.aTO.newThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                j.access$3200(runnable);
            }
        });
    }
}
