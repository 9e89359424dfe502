/*
 * Protobuf lite message with one repeated int field of permissions, kept in an Internal.IntList
 * that starts as the library's shared empty list. addAllPermissions appends a set's values to the
 * instance it is given, first growing the list into a mutable copy when needed. dynamicMethod
 * serves the runtime's schema, instance, builder and parser requests, and the parser is created
 * once under a class lock.
 */
package app.appsearch;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PermissionList extends GeneratedMessageLite {
    private static final PermissionList DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int PERMISSIONS_FIELD_NUMBER = 1;
    // Cached packed-encoding size of permissions_; -1 means it is not yet computed.
    private int permissionsMemoizedSerializedSize = -1;
    private Internal.IntList permissions_ = emptyIntList();

    static {
        PermissionList permissionList = new PermissionList();
        DEFAULT_INSTANCE = permissionList;
        registerDefaultInstance(PermissionList.class, permissionList);
    }

    public static PermissionsBuilder newBuilder() {
        return (PermissionsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addAllPermissions(PermissionList builderInstance, Set permissions) {
        Internal.IntList permissionValues = builderInstance.permissions_;
        // Replace an immutable list with a grown mutable copy before adding
        if (!permissionValues.isModifiable()) {
            // Growth rule: an empty list gets capacity 10, otherwise double the size, so 4 values
            // give 8.
            int size = permissionValues.size();
            int newCapacity;
            if (size == 0) {
                newCapacity = 10;
            } else {
                newCapacity = size * 2;
            }
            // This check fails only when size * 2 overflows int and becomes smaller than the size,
            // which leads to the exception.
            if (newCapacity >= permissionValues.size()) {
                builderInstance.permissions_ = permissionValues.mutableCopyWithCapacity(newCapacity);
            } else {
                throw new IllegalArgumentException();
            }
        }
        // Appends the set's elements in its iteration order after any values already in the list,
        // which are kept.
        addAll(permissions, builderInstance.permissions_);
    }

    // Returns the internal list itself, which stays the shared empty list until something is
    // added.
    public final Internal.IntList getPermissionsList() {
        return this.permissions_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"permissions_"};
                PermissionList permissionList = DEFAULT_INSTANCE;
                return newMessageInfo(permissionList, "", objects);
            case 3:
                return new PermissionList();
            case 4:
                return new PermissionsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    Parser newParser;
                    synchronized (PermissionList.class) {
                        newParser = PARSER;
                        if (newParser == null) {
                            newParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = newParser;
                        }
                    }
                    return newParser;
                } else {
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
