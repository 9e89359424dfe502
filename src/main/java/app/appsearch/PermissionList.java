package app.appsearch;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.f0_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import com.google.android.icing.protobuf.z;

import java.util.Arrays;
import java.util.Set;

public final class PermissionList extends y_2 {
    private static final PermissionList DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER = null;
    public static final int PERMISSIONS_FIELD_NUMBER = 1;
    private int permissionsMemoizedSerializedSize = -1;
    private f0_2 permissions_ = z.d;

    static {
        PermissionList permissionList = new PermissionList();
        DEFAULT_INSTANCE = permissionList;
        y_2.w(PermissionList.class, permissionList);
    }

    public static PermissionsBuilder newBuilder() {
        return (PermissionsBuilder) DEFAULT_INSTANCE.l();
    }

    public static void addAllPermissions(PermissionList builderInstance, Set permissions) {
        f0_2 permissionValues = builderInstance.permissions_;
        // Replace an immutable list with a grown mutable copy before adding
        if (!((com.google.android.icing.protobuf.b) permissionValues).a) {
            int size = permissionValues.size();
            int newCapacity;
            if (size == 0) {
                newCapacity = 10;
            } else {
                newCapacity = size * 2;
            }
            z intList = (z) permissionValues;
            if (newCapacity >= intList.c) {
                builderInstance.permissions_ = new z(Arrays.copyOf(intList.b_3, newCapacity), intList.c, true);
            } else {
                throw new IllegalArgumentException();
            }
        }
        com.google.android.icing.protobuf.a_2.h(permissions, builderInstance.permissions_);
    }

    public final f0_2 getPermissionsList() {
        return this.permissions_;
    }

    @Override
    public final Object m(int addDocumentConfig) {
        switch (searchActive.MethodToInvoke.ordinal(addDocumentConfig)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"permissions_"};
                PermissionList permissionList = DEFAULT_INSTANCE;
                return new e1_2(permissionList, "", objects);
            case 3:
                return new PermissionList();
            case 4:
                return new PermissionsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    a1_2 newParser;
                    synchronized (PermissionList.class) {
                        newParser = PARSER;
                        if (newParser == null) {
                            newParser = new x_2();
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
