/*
 * A property read from one receiver argument, through get, its getter or its delegate.
 */
package kotlinreflect;

import kotlin.jvm.functions.Function1;

public interface ReflectProperty1 extends ReflectProperty, Function1 {
    ReflectPropertyGetter1 getGetter();

    Object get(Object obj);

    Object getDelegate(Object obj);
}
