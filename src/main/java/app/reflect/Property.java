/*
 * A property read with no receiver, callable as a no-argument function; getDelegate returns an
 * untyped Object.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface Property<V> extends PropertyBase<V>, Function0<V> {
    V get();

    Object getDelegate();

    Getter<V> getGetter();

    public interface Getter<V> extends PropertyBase.Getter<V>, Function0<V> {
    }
}
