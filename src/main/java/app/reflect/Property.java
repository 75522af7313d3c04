package app.reflect;

import app.functions.NoArgFunction;

/**
 * Read with no receiver, so get() takes no arguments.
 */
public interface Property<V> extends PropertyBase<V>, NoArgFunction<V> {
    V get();

    Object getDelegate();

    Getter<V> getGetter();

    public interface Getter<V> extends PropertyBase.Getter<V>, NoArgFunction<V> {
    }
}
