/*
 * Adds up element hash codes, counting null as 0; an empty set gives 0, and overflow wraps.
 */
package com.google.android.gms.internal.c;

import java.util.Set;

public final class b_2 {
    static int g(Set<?> set) {
        int sum = 0;
        for (Object element : set) {
            sum = ((element != null) ? element.hashCode() : 0) + sum;
        }
        return sum;
    }
}
