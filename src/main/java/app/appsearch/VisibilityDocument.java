package app.appsearch;

import com.google.android.icing.protobuf.InvalidProtocolBufferException;
import com.google.android.icing.protobuf.UninitializedMessageException;
import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.d1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.i0;
import com.google.android.icing.protobuf.q_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;

public final class VisibilityDocument extends y_2 {
    private static final VisibilityDocument DEFAULT_INSTANCE;
    private static volatile a1_2 PARSER = null;
    public static final int VISIBILITY_CONFIG_FIELD_NUMBER = 1;
    public static final int VISIBLE_TO_CONFIGS_FIELD_NUMBER = 2;
    private int bitField0_;
    private VisibilityConfig visibilityConfig_;
    private i0 visibleToConfigs_ = d1_2.d;

    static {
        VisibilityDocument visibilityDocument = new VisibilityDocument();
        DEFAULT_INSTANCE = visibilityDocument;
        y_2.w(VisibilityDocument.class, visibilityDocument);
    }

    public static void addVisibleToConfig(VisibilityDocument builderInstance, VisibilityConfig visibleToConfig) {
        i0 i0List = builderInstance.visibleToConfigs_;
        // Replace an immutable list with a mutable copy before adding
        if (!((com.google.android.icing.protobuf.b) i0List).a) {
            builderInstance.visibleToConfigs_ = y_2.s(i0List);
        }
        builderInstance.visibleToConfigs_.add(visibleToConfig);
    }

    public static VisibilityDocumentBuilder newBuilder() {
        return (VisibilityDocumentBuilder) DEFAULT_INSTANCE.l();
    }

    public static VisibilityDocument parseFrom(byte[] s) throws InvalidProtocolBufferException {
        y_2 message = y_2.v(DEFAULT_INSTANCE, s, s.length, q_2.a());
        if (message != null && !y_2.p(message, true)) {
            Throwable error = new UninitializedMessageException();
            throw new InvalidProtocolBufferException(error.getMessage());
        }
        return (VisibilityDocument) message;
    }

    public static void setVisibilityConfig(VisibilityDocument builderInstance, VisibilityConfig value2) {
        builderInstance.visibilityConfig_ = value2;
        builderInstance.bitField0_ |= 1;
    }

    public final VisibilityConfig getVisibilityConfig() {
        VisibilityConfig config = this.visibilityConfig_;
        return config == null ? VisibilityConfig.getDefaultInstance() : config;
    }

    public final i0 getVisibleToConfigsList() {
        return this.visibleToConfigs_;
    }

    @Override
    public final Object m(int addDocumentConfig) {
        switch (searchActive.MethodToInvoke.ordinal(addDocumentConfig)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"bitField0_", "visibilityConfig_", "visibleToConfigs_", VisibilityConfig.class};
                VisibilityDocument visibilityDocument = DEFAULT_INSTANCE;
                return new e1_2(visibilityDocument, "", objects);
            case 3:
                return new VisibilityDocument();
            case 4:
                return new VisibilityDocumentBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;
                if (parser == null) {
                    a1_2 newParser;
                    synchronized (VisibilityDocument.class) {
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
