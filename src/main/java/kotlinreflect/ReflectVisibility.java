package kotlinreflect;

/**
 * The visibility of a callable.
 */
public interface ReflectVisibility {
}
