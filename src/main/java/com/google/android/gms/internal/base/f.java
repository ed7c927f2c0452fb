/*
 * Declares a Feature named CLIENT_TELEMETRY with value 1, and a one-element array holding it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class f {
    public static final Feature aCR = new Feature("CLIENT_TELEMETRY", 1);
    public static final Feature[] awY = {aCR};
}
