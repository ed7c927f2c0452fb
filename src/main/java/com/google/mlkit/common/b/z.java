/*
 * Executor wrapper that forwards to aRa. If aRa throws a RuntimeException, it settles the pending
 * task first: when cancellationToken.Ze() is true it calls cancelSignal.cancel(), otherwise it
 * fails the completion source with the exception.
 */
package com.google.mlkit.common.b;

import com.google.android.gms.c.a_2;
import com.google.android.gms.c.b_2;
import com.google.android.gms.c.l;
import java.util.concurrent.Executor;

public final class z implements Executor {
    public final a_2 aTQ;
    public final b_2 aTR;
    public final l aTS;
    public final Executor aRa;

    public z(Executor executor, a_2 cancellationToken, b_2 cancelSignal, l taskCompletionSource) {
        this.aRa = executor;
        this.aTQ = cancellationToken;
        this.aTR = cancelSignal;
        this.aTS = taskCompletionSource;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Executor executor = this.aRa;
        a_2 cancellationToken = this.aTQ;
        b_2 cancelSignal = this.aTR;
        l taskCompletionSource = this.aTS;
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            if (cancellationToken.Ze()) {
                cancelSignal.cancel();
            } else {
                taskCompletionSource.i(e);
            }
            // The exception is rethrown in both branches, so the caller still sees the failure.
            throw e;
        }
    }
}
