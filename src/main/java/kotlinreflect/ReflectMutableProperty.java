/*
 * A property read with no argument that also exposes a setter and set.
 */
package kotlinreflect;

public interface ReflectMutableProperty extends ReflectProperty0, ReflectProperty {
    ReflectFunction1 getSetter();

    void set(Object obj);
}
