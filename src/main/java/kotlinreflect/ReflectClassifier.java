package kotlinreflect;

/**
 * A classifier: a class or a type parameter.
 */
public interface ReflectClassifier {
}
