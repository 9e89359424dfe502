/*
 * A callable that also reports whether it is const or lateinit.
 */
package kotlinreflect;

public interface ReflectProperty extends ReflectCallable {
    boolean isConst();

    boolean isLateinit();
}
