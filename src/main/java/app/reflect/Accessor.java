package app.reflect;

/**
 * A getter or setter of a property; V is what calling it yields.
 */
public interface Accessor<V> {
}
