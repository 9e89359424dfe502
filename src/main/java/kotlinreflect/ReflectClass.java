/*
 * A classifier that can also carry annotations, and it declares no members of its own.
 */
package kotlinreflect;

public interface ReflectClass extends ReflectClassifier, ReflectAnnotated {
}
