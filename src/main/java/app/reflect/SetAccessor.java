package app.reflect;

import kotlin.Unit;

/**
 * V is unused by the supertype; the accessor itself yields Unit.
 */
public interface SetAccessor<V> extends Accessor<Unit> {
}
