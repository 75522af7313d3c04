package app.reflect;

import app.core.VoidValue;

/**
 * V is unused by the supertype; the accessor itself yields VoidValue.
 */
public interface SetAccessor<V> extends Accessor<VoidValue> {
}
