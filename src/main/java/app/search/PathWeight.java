package app.search;

import com.google.android.icing.protobuf.a1_2;
import com.google.android.icing.protobuf.e1_2;
import com.google.android.icing.protobuf.x_2;
import com.google.android.icing.protobuf.y_2;
import util.MethodToInvoke;

public final class PathWeight extends y_2 {
    private static final PathWeight DEFAULT_INSTANCE;

    private static volatile a1_2 PARSER;
    public static final int PATH_FIELD_NUMBER = 1;
    public static final int WEIGHT_FIELD_NUMBER = 2;

    private int bitField0_;
    private String path_ = "";
    private double weight_;

    static {
        y_2.w(PathWeight.class, DEFAULT_INSTANCE = new PathWeight());
    }

    public PathWeight() {}

    public static void A(PathWeight pathWeight, double weight) {
        pathWeight.bitField0_ |= 2;
        pathWeight.weight_ = weight;
    }

    public static PathWeightBuilder B() {
        return (PathWeightBuilder) DEFAULT_INSTANCE.l();
    }

    public static void z(PathWeight pathWeight, String path) {
        pathWeight.getClass();
        path.getClass();

        pathWeight.bitField0_ |= 1;
        pathWeight.path_ = path;
    }

    @Override
    public final Object m(int method) {
        switch (MethodToInvoke.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] args = {"bitField0_", "path_", "weight_"};
                return new e1_2(DEFAULT_INSTANCE, "", args);
            case 3:
                return new PathWeight();
            case 4:
                return new PathWeightBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                a1_2 parser = PARSER;

                if (parser == null) {
                    synchronized (PathWeight.class) {
                        a1_2 current = PARSER;

                        if (current == null) {
                            x_2 lookup = new x_2();
                            PARSER = lookup;
                            return lookup;
                        }

                        return current;
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
