/*
 * Holds a protobuf-lite message pairing a string path with a double weight. The static setters z
 * and A each write one field and raise its presence bit. B hands out a PathWeightBuilder that
 * starts from the shared default instance. dynamicMethod answers the runtime's requests for field
 * layout, new instances and the lazily made parser.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PathWeight extends GeneratedMessageLite {
    private static final PathWeight DEFAULT_INSTANCE;

    private static volatile Parser PARSER;
    public static final int PATH_FIELD_NUMBER = 1;
    public static final int WEIGHT_FIELD_NUMBER = 2;

    // Bit 1 marks path as set (by z), and bit 2 marks weight as set (by A).
    private int bitField0_;
    private String path_ = "";
    private double weight_;

    static {
        registerDefaultInstance(PathWeight.class, DEFAULT_INSTANCE = new PathWeight());
    }

    public PathWeight() {}

    public static void A(PathWeight pathWeight, double weight) {
        // A null pathWeight still throws NullPointerException, here at the field write.
        pathWeight.bitField0_ |= 2;
        pathWeight.weight_ = weight;
    }

    // Each call returns a new builder that starts from DEFAULT_INSTANCE.
    public static PathWeightBuilder B() {
        return (PathWeightBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void z(PathWeight pathWeight, String path) {
        // Both checks throw NullPointerException before the presence bit changes, so a rejected
        // call leaves the message as it was.
        pathWeight.getClass();
        path.getClass();

        pathWeight.bitField0_ |= 1;
        pathWeight.path_ = path;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Case 2 lists the presence word and both fields in order, and case 4 yields a
        // PathWeightBuilder.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] args = {"bitField0_", "path_", "weight_"};
                return newMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new PathWeight();
            case 4:
                return new PathWeightBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Uses a volatile fast path, then a re-check under the lock, so only one parser is
                // ever stored.
                Parser parser = PARSER;

                if (parser == null) {
                    synchronized (PathWeight.class) {
                        Parser current = PARSER;

                        if (current == null) {
                            Parser lookup = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
