/*
 * A property accessor that can be called as a one-argument Function1.
 */
package kotlinreflect;

import kotlin.jvm.functions.Function1;

public interface ReflectPropertyGetter1 extends ReflectPropertyAccessor, Function1 {
}
