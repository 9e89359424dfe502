package app.reflect;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

/** Reflection helpers for building objects by their constructors. */
public final class ReflectionUtils {
    /** The access helper of the SDK, if one was set up. */
    public static com.facebook.appevents.g_2 accessHelper;

    private ReflectionUtils() {
    }

    /** A readable form of constructor, such as "Foo(int, String)". */
    public static String describe(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }

    /** A hint added to an access failure's message: set when the module system blocked the access. */
    public static String hintFor(Exception e) {
        if ("java.lang.reflect.InaccessibleObjectException".equals(e.getClass().getName())) {
            return "\nSee the JSON library's troubleshooting notes on reflection-inaccessible types.";
        }
        return "";
    }
}
