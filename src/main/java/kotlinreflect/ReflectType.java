/*
 * Describes a type by its classifier, its type arguments and whether it is marked nullable.
 */
package kotlinreflect;

import java.util.List;

public interface ReflectType extends ReflectAnnotated {
    ReflectClass getClassifier();

    List getArguments();

    boolean isMarkedNullable();
}
