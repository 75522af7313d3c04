/*
 * Marker type for a return type; it adds nothing to Element.
 */
package app.reflect;

public interface TypeRef extends Element {
}
