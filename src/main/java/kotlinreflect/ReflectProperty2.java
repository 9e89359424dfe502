/*
 * A property that is also a two-argument Function2, with no members of its own.
 */
package kotlinreflect;

import kotlin.jvm.functions.Function2;

public interface ReflectProperty2 extends ReflectProperty, Function2 {
}
