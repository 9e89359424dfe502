/*
 * Generic protobuf-lite builder whose constructor only hands the message to
 * GeneratedMessageLite.Builder.
 */
package app.search;

import com.google.protobuf.GeneratedMessageLite;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ConfigBuilder extends GeneratedMessageLite.Builder {
    public ConfigBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
