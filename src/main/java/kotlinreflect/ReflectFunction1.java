/*
 * A reflective function that can also be called as a one-argument Function1.
 */
package kotlinreflect;

import kotlin.jvm.functions.Function1;

public interface ReflectFunction1 extends ReflectFunctionBase, Function1 {
}
