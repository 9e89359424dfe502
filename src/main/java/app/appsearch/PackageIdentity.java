/*
 * Protobuf lite message holding a package name string and a SHA-256 certificate byte string, each
 * with a presence bit in bitField0_. The static setters write straight into the instance they are
 * given. dynamicMethod answers the protobuf runtime's requests by MethodToInvoke ordinal:
 * initialization state, message schema, new instances, builders, the shared default instance and a
 * lazily created parser.
 */
package app.appsearch;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PackageIdentity extends GeneratedMessageLite {
    private static final PackageIdentity DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int PACKAGE_NAME_FIELD_NUMBER = 1;
    public static final int PACKAGE_SHA256CERT_FIELD_NUMBER = 2;
    // Presence bits: 1 is set by setPackageName and 2 by setPackageSha256Cert; neither setter
    // clears them.
    private int bitField0_;
    private String packageName_ = "";
    private ByteString packageSha256Cert_ = ByteString.EMPTY;

    static {
        PackageIdentity packageInfo = new PackageIdentity();
        DEFAULT_INSTANCE = packageInfo;
        registerDefaultInstance(PackageIdentity.class, packageInfo);
    }

    public static void setPackageSha256Cert(PackageIdentity builderInstance, ByteString value2) {
        builderInstance.bitField0_ |= 2;
        builderInstance.packageSha256Cert_ = value2;
    }

    public static PackageIdentity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PackageInfoBuilder newBuilder() {
        return (PackageInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPackageName(PackageIdentity builderInstance, String value2) {
        // getClass() rejects null with a NullPointerException before any field or bit changes.
        value2.getClass();
        builderInstance.bitField0_ |= 1;
        builderInstance.packageName_ = value2;
    }

    public final String getPackageName() {
        return this.packageName_;
    }

    public final ByteString getPackageSha256Cert() {
        return this.packageSha256Cert_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow GeneratedMessageLite.MethodToInvoke: 0 and 1 read and store the memoized
        // initialization state, which is fixed here at 1 with storing ignored; 2 builds message
        // info, 3 a new instance, 4 a builder, 5 the default instance and 6 the parser.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"bitField0_", "packageName_", ""};
                PackageIdentity packageInfo = DEFAULT_INSTANCE;
                return newMessageInfo(packageInfo, "", objects);
            case 3:
                return new PackageIdentity();
            case 4:
                return new PackageInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field: the lock is taken only while no
                // parser exists, and the second read inside it means only one parser is ever
                // stored.
                Parser parser = PARSER;
                if (parser == null) {
                    Parser newParser;
                    synchronized (PackageIdentity.class) {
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
