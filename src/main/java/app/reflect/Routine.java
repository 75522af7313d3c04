/*
 * A callable member: invoke it by positional arguments or a parameter map, and query its
 * parameters, return type, visibility and modifier flags.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

public interface Routine<R> extends Element {
    R call(Object... args);

    R callBy(Map<Object, ? extends Object> map);

    List<Object> getParameters();

    TypeRef getReturnType();

    List<Object> getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
