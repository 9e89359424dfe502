package kotlinreflect.declarations;

/**
 * A declaration in a container.
 */
public interface ReflectDeclaration {
}
