package app.appsearch;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;

public final class VisibilityConfig extends y_2 {
    private static final VisibilityConfig DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER = null;
    public static final int NOT_PLATFORM_SURFACEABLE_FIELD_NUMBER = 1;
    public static final int PUBLICLY_VISIBLE_TARGET_PACKAGE_FIELD_NUMBER = 4;
    public static final int VISIBLE_TO_PACKAGES_FIELD_NUMBER = 2;
    public static final int VISIBLE_TO_PERMISSIONS_FIELD_NUMBER = 3;
    private int bitField0_;
    private boolean notPlatformSurfaceable_;
    private PackageIdentity publiclyVisibleTargetPackage_;
    private i0 visibleToPackages_ = d1_2.d;
    private i0 visibleToPermissions_ = d1_2.d;

    static {
        VisibilityConfig visibilityConfig = new VisibilityConfig();
        DEFAULT_INSTANCE = visibilityConfig;
        y_2.w(VisibilityConfig.class, visibilityConfig);
    }

    public static void setPubliclyVisibleTargetPackage(VisibilityConfig builderInstance, PackageIdentity value2) {
        builderInstance.publiclyVisibleTargetPackage_ = value2;
        builderInstance.bitField0_ |= 2;
    }

    public static void addVisibleToPackages(VisibilityConfig builderInstance, PackageIdentity byte2) {
        i0 i0List = builderInstance.visibleToPackages_;
        // Replace an immutable list with a mutable copy before adding
        if (!((com.google.android.icing.protobuf.b) i0List).a) {
            builderInstance.visibleToPackages_ = y_2.s(i0List);
        }
        builderInstance.visibleToPackages_.add(byte2);
    }

    public static VisibilityConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VisibilityConfigBuilder newBuilder() {
        return (VisibilityConfigBuilder) DEFAULT_INSTANCE.l();
    }

    public static void addVisibleToPermissions(VisibilityConfig builderInstance, PermissionList permission) {
        i0 i0List = builderInstance.visibleToPermissions_;
        // Replace an immutable list with a mutable copy before adding
        if (!((com.google.android.icing.protobuf.b) i0List).a) {
            builderInstance.visibleToPermissions_ = y_2.s(i0List);
        }
        builderInstance.visibleToPermissions_.add(permission);
    }

    public final PackageIdentity getPubliclyVisibleTargetPackage() {
        PackageIdentity visibleToPackage = this.publiclyVisibleTargetPackage_;
        return visibleToPackage == null ? PackageIdentity.getDefaultInstance() : visibleToPackage;
    }

    public final PackageIdentity getVisibleToPackage(int byte2) {
        return (PackageIdentity) this.visibleToPackages_.get(byte2);
    }

    public final i0 getVisibleToPackagesList() {
        return this.visibleToPackages_;
    }

    public final i0 getVisibleToPermissionsList() {
        return this.visibleToPermissions_;
    }

    public final boolean hasPubliclyVisibleTargetPackage() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public final Object m(int addDocumentConfig) {
        switch (searchActive.MethodToInvoke.ordinal(addDocumentConfig)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"bitField0_", "notPlatformSurfaceable_", "visibleToPackages_", PackageIdentity.class, "visibleToPermissions_", PermissionList.class, "publiclyVisibleTargetPackage_"};
                VisibilityConfig visibilityConfig = DEFAULT_INSTANCE;
                return new e1_2(visibilityConfig, "", objects);
            case 3:
                return new VisibilityConfig();
            case 4:
                return new VisibilityConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    a1_2 newParser;
                    synchronized (VisibilityConfig.class) {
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
