/*
 * A property read from one receiver, adding no members of its own.
 */
package kotlinreflect;

public interface ReflectMutableProperty1 extends ReflectProperty1, ReflectProperty {
}
