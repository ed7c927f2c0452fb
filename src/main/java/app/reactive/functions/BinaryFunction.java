package app.reactive.functions;

/**
 * A function type over two input types.
 *
 * @param <T1> the first input value type
 * @param <T2> the second input value type
 */
public interface BinaryFunction<T1, T2> {
}
