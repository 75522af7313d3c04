/*
 * A property read from one receiver T, also callable as a one-argument function returning V.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface MemberProperty<T, V> extends PropertyBase<V>, Function1<T, V> {
    V get(T receiver);

    Getter<T, V> getGetter();

    public interface Getter<T, V> extends PropertyBase.Getter<V>, Function1<T, V> {
    }
}
