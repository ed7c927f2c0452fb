/*
 * Keeps the object passed in together with a logger obtained for the "common" tag; both are fixed
 * once built.
 */
package com.google.mlkit.common.internal.a;

import com.google.android.gms.internal.b.ao;
import com.google.android.gms.internal.b.aw;
import com.google.mlkit.common.model.i;

public final class a_2 {
    private final i aSK;
    private final ao aSL;

    public a_2(i context) {
        ao logger = aw.ig("common");
        this.aSK = context;
        this.aSL = logger;
    }
}
