package kotlinreflect;

/**
 * An element that can carry annotations.
 */
public interface ReflectAnnotated {
}
