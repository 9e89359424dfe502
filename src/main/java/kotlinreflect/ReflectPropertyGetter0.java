/*
 * A property accessor that can be called as a zero-argument Function0.
 */
package kotlinreflect;

import kotlin.jvm.functions.Function0;

public interface ReflectPropertyGetter0 extends ReflectPropertyAccessor, Function0 {
}
