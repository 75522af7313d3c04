package app.reflect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MutableProperty<V> extends Property<V>, PropertyBase<V> {
    Setter<V> getSetter();

    /**
     * The setter takes the new value as its one argument and returns Unit.
     */
    public interface Setter<V> extends SetAccessor<V>, Function1<V, Unit> {
    }
}
