/*
 * Builds three model directory names by filling one shared pattern with base, custom and
 * translate. It also keeps a class-wide logger and stores the object given to its constructor.
 */
package com.google.mlkit.common.b.a;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.model.i;

public class b_2 {
    /**
     * Each of these fills the same pattern, so base gives com.google.mlkit.base.models.
     */
    static final String aAT = String.format("com.google.mlkit.%s.models", new Object[]{"base"});
    public static final String avI = String.format("com.google.mlkit.%s.models", new Object[]{"custom"});
    private static final GmsLogger aTH = new GmsLogger("ModelFileHelper", "");
    private final i aTI;
    public final static String ave = String.format("com.google.mlkit.%s.models", new Object[]{"translate"});

    public b_2(i context) {
        this.aTI = context;
    }
}
