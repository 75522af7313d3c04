/*
 * A property read from a receiver D and an extension E, also callable as a two-argument function.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface ExtensionProperty<D, E, V> extends PropertyBase<V>, Function2<D, E, V> {
    Getter<D, E, V> getGetter();

    V get(D receiver, E extension);

    public interface Getter<D, E, V> extends PropertyBase.Getter<V>, Function2<D, E, V> {
    }
}
