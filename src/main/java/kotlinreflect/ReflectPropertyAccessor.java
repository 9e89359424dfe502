/*
 * A function used as a property accessor, adding no members of its own.
 */
package kotlinreflect;

public interface ReflectPropertyAccessor extends ReflectFunction {
}
