/*
 * Protobuf lite message describing visibility: a platform-surfaceable flag, a repeated list of
 * PackageIdentity entries, a repeated list of PermissionList entries and one optional
 * PackageIdentity target. Static mutators change the instance they are given, copying a list into
 * a mutable one before its first add. Getters return stored values and fall back to the default
 * PackageIdentity for an unset target. dynamicMethod supplies the schema, with each repeated
 * field's element class beside its name, plus instances, builders and a lazily made parser.
 */
package app.appsearch;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class VisibilityConfig extends GeneratedMessageLite {
    private static final VisibilityConfig DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int NOT_PLATFORM_SURFACEABLE_FIELD_NUMBER = 1;
    public static final int PUBLICLY_VISIBLE_TARGET_PACKAGE_FIELD_NUMBER = 4;
    public static final int VISIBLE_TO_PACKAGES_FIELD_NUMBER = 2;
    public static final int VISIBLE_TO_PERMISSIONS_FIELD_NUMBER = 3;
    // Bit 2 records that the target package was set; hasPubliclyVisibleTargetPackage reads only
    // that bit.
    private int bitField0_;
    private boolean notPlatformSurfaceable_;
    private PackageIdentity publiclyVisibleTargetPackage_;
    private Internal.ProtobufList visibleToPackages_ = emptyProtobufList();
    private Internal.ProtobufList visibleToPermissions_ = emptyProtobufList();

    static {
        VisibilityConfig visibilityConfig = new VisibilityConfig();
        DEFAULT_INSTANCE = visibilityConfig;
        registerDefaultInstance(VisibilityConfig.class, visibilityConfig);
    }

    public static void setPubliclyVisibleTargetPackage(VisibilityConfig builderInstance, PackageIdentity value2) {
        builderInstance.publiclyVisibleTargetPackage_ = value2;
        // Marks bit 2 after storing, so hasPubliclyVisibleTargetPackage returns true from then on.
        builderInstance.bitField0_ |= 2;
    }

    public static void addVisibleToPackages(VisibilityConfig builderInstance, PackageIdentity byte2) {
        Internal.ProtobufList i0List = builderInstance.visibleToPackages_;
        // Replace an immutable list with a mutable copy before adding
        if (!i0List.isModifiable()) {
            builderInstance.visibleToPackages_ = mutableCopy(i0List);
        }
        // Appends at the end, so the new entry's index is the list size before the call, which is
        // the index getVisibleToPackage takes.
        builderInstance.visibleToPackages_.add(byte2);
    }

    public static VisibilityConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VisibilityConfigBuilder newBuilder() {
        return (VisibilityConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void addVisibleToPermissions(VisibilityConfig builderInstance, PermissionList permission) {
        Internal.ProtobufList i0List = builderInstance.visibleToPermissions_;
        // Replace an immutable list with a mutable copy before adding
        if (!i0List.isModifiable()) {
            builderInstance.visibleToPermissions_ = mutableCopy(i0List);
        }
        // Entries accumulate in call order; none are replaced or checked for duplicates.
        builderInstance.visibleToPermissions_.add(permission);
    }

    public final PackageIdentity getPubliclyVisibleTargetPackage() {
        PackageIdentity visibleToPackage = this.publiclyVisibleTargetPackage_;
        // An unset target yields the shared default PackageIdentity rather than null.
        return visibleToPackage == null ? PackageIdentity.getDefaultInstance() : visibleToPackage;
    }

    public final PackageIdentity getVisibleToPackage(int byte2) {
        // The index must lie between 0 and the list size minus 1, or the list's get throws; the
        // cast relies on only PackageIdentity entries having been added.
        return (PackageIdentity) this.visibleToPackages_.get(byte2);
    }

    public final Internal.ProtobufList getVisibleToPackagesList() {
        return this.visibleToPackages_;
    }

    public final Internal.ProtobufList getVisibleToPermissionsList() {
        return this.visibleToPermissions_;
    }

    public final boolean hasPubliclyVisibleTargetPackage() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Element classes follow the repeated fields they belong to: PackageIdentity for
                // visibleToPackages_ and PermissionList for visibleToPermissions_.
                Object[] objects = {"bitField0_", "notPlatformSurfaceable_", "visibleToPackages_", PackageIdentity.class, "visibleToPermissions_", PermissionList.class, "publiclyVisibleTargetPackage_"};
                VisibilityConfig visibilityConfig = DEFAULT_INSTANCE;
                return newMessageInfo(visibilityConfig, "", objects);
            case 3:
                return new VisibilityConfig();
            case 4:
                return new VisibilityConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Same double-checked pattern as the other messages: one parser is created under
                // the class lock and reused afterwards.
                Parser parser = PARSER;
                if (parser == null) {
                    Parser newParser;
                    synchronized (VisibilityConfig.class) {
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
