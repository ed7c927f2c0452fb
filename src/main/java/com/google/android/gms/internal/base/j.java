/*
 * Declares a Feature named moduleinstall with value 7, and a one-element array holding it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class j {
    public static final Feature aCR = new Feature("moduleinstall", 7);
    public static final Feature[] awY = {aCR};
}
