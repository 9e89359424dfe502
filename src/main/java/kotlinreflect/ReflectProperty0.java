/*
 * A property read with no argument, through get, its getter or its delegate.
 */
package kotlinreflect;

import kotlin.jvm.functions.Function0;

public interface ReflectProperty0 extends ReflectProperty, Function0 {
    ReflectPropertyGetter0 getGetter();

    Object get();

    Object getDelegate();
}
