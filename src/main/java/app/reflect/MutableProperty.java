package app.reflect;

import app.core.VoidValue;
import app.functions.OneArgFunction;

public interface MutableProperty<V> extends Property<V>, PropertyBase<V> {
    Setter<V> getSetter();

    /**
     * The setter takes the new value as its one argument and returns VoidValue.
     */
    public interface Setter<V> extends SetAccessor<V>, OneArgFunction<V, VoidValue> {
    }
}
