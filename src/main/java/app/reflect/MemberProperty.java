package app.reflect;

import app.functions.OneArgFunction;

/**
 * Read through a single receiver of type T passed to get.
 */
public interface MemberProperty<T, V> extends PropertyBase<V>, OneArgFunction<T, V> {
    V get(T receiver);

    Getter<T, V> getGetter();

    public interface Getter<T, V> extends PropertyBase.Getter<V>, OneArgFunction<T, V> {
    }
}
