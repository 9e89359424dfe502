package reflect;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Makes instances without running a constructor, for types that have no usable one.
 */
public final class ConstructorFactory {
    public static final UnsafeAllocator unsafeAllocator = UnsafeAllocator.INSTANCE;

    private ConstructorFactory() {
    }
}
