package app.appsearch;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i_2;
import com.google.android.icing.protobuf.j_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;

public final class PackageIdentity extends y_2 {
    private static final PackageIdentity DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER = null;
    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    public static final int PACKAGE_SHA256CERT_FIELD_NUMBER = 2;
    private int bitField0_;
    private String packageName_ = "";
    private j_2 packageSha256Cert_ = j_2.b_3;

    static {
        PackageIdentity packageInfo = new PackageIdentity();
        DEFAULT_INSTANCE = packageInfo;
        y_2.w(PackageIdentity.class, packageInfo);
    }

    public static void setPackageSha256Cert(PackageIdentity builderInstance, i_2 value2) {
        builderInstance.bitField0_ |= 2;
        builderInstance.packageSha256Cert_ = value2;
    }

    public static PackageIdentity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PackageInfoBuilder newBuilder() {
        return (PackageInfoBuilder) DEFAULT_INSTANCE.l();
    }

    public static void setPackageName(PackageIdentity builderInstance, String value2) {
        value2.getClass();
        builderInstance.bitField0_ |= 1;
        builderInstance.packageName_ = value2;
    }

    public final String getPackageName() {
        return this.packageName_;
    }

    public final j_2 getPackageSha256Cert() {
        return this.packageSha256Cert_;
    }

    @Override
    public final Object m(int addDocumentConfig) {
        switch (searchActive.MethodToInvoke.ordinal(addDocumentConfig)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"bitField0_", "packageName_", ""};
                PackageIdentity packageInfo = DEFAULT_INSTANCE;
                return new e1_2(packageInfo, "", objects);
            case 3:
                return new PackageIdentity();
            case 4:
                return new PackageInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    a1_2 newParser;
                    synchronized (PackageIdentity.class) {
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
