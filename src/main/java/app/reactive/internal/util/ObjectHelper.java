/*
 * Holds null-check and placeholder-function helpers used by the reactive classes.
 */
package app.reactive.internal.util;

import app.reactive.functions.BinaryFunction;

public final class ObjectHelper {
    static final BinaryFunction<Object, Object> NO_OP_FUNCTION = new NoOpBinaryFunction();

    /**
     * Returns its argument unchanged, so it can be used inline. A null argument throws
     * NullPointerException carrying the given message.
     */
    @SuppressWarnings("unchecked")
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    static final class NoOpBinaryFunction implements BinaryFunction<Object, Object> {
    }
}
