package app.reflect;

/**
 * Base of every reflected element.
 */
public interface Element {
}
