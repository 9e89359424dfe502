package kotlinreflect;

import kotlinreflect.declarations.ReflectDeclaration;

/**
 * Adds function modifier flags to a callable declaration and declares isSuspend again.
 */
public interface ReflectFunction extends ReflectCallable, ReflectDeclaration {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
