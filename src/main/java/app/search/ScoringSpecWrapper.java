/*
 * Same pass-through builder shape: the given message goes straight to the protobuf-lite Builder
 * constructor.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ScoringSpecWrapper extends GeneratedMessageLite.Builder
{
    public ScoringSpecWrapper(GeneratedMessageLite message) {
        super(message);
    }
}
