package app.common;

import com.google.gson.JsonIOException;
import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Makes an instance by its no-arg constructor (kind 16) or, without calling one, by Unsafe (kind 17). */
public final class ReflectiveCreator implements jq.l_2 {
    public final Object source;
    public final int kind;

    public ReflectiveCreator(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object k() {
        if (kind == 16) {
            Constructor constructor = (Constructor) source;
            try {
                return constructor.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unexpected failure calling " + constructor, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to invoke constructor " + constructor + " with no args", e.getCause());
            }
        }
        Class cls = (Class) source;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            throw new JsonIOException("Unable to create instance of " + cls + ".", e);
        }
    }
}
