/*
 * Describes a callable member by its parameters, return type, type parameters, modifiers and
 * visibility, and invokes it either positionally or through a map of arguments.
 */
package kotlinreflect;

import java.util.List;
import java.util.Map;

public interface ReflectCallable extends ReflectAnnotated {
    List getParameters();

    ReflectType getReturnType();

    List getTypeParameters();

    boolean isSuspend();

    Object call(Object... objArr);

    Object callBy(Map map);

    ReflectVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    String getName();
}
