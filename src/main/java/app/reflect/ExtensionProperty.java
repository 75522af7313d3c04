package app.reflect;

import app.functions.TwoArgFunction;

/**
 * Reading needs two receivers: a D and an extension E.
 */
public interface ExtensionProperty<D, E, V> extends PropertyBase<V>, TwoArgFunction<D, E, V> {
    Getter<D, E, V> getGetter();

    V get(D receiver, E extension);

    public interface Getter<D, E, V> extends PropertyBase.Getter<V>, TwoArgFunction<D, E, V> {
    }
}
