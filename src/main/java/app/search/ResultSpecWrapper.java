/*
 * Builder whose constructor only passes the given message to the protobuf-lite Builder
 * constructor.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ResultSpecWrapper extends GeneratedMessageLite.Builder
{
    public ResultSpecWrapper(GeneratedMessageLite message) {
        super(message);
    }
}
