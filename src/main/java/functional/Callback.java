package functional;

/**
 * A one-argument callback.
 */
public interface Callback<T, R> {
    R invoke(T t);
}
