/*
 * Shared root of the property types, adding const and lateinit flags to Routine.
 */
package app.reflect;

public interface PropertyBase<V> extends Routine<V> {
    boolean isConst();

    boolean isLateinit();

    public interface Getter<V> extends Accessor<V> {
    }
}
