/*
 * Builder for PathWeight, created by PathWeight.B and by its dynamicMethod from the shared default
 * instance.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PathWeightBuilder extends GeneratedMessageLite.Builder {
    public PathWeightBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
