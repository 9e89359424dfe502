/*
 * A function subtype that declares nothing beyond ReflectFunction.
 */
package kotlinreflect;

public interface ReflectFunctionBase extends ReflectFunction {
}
