// Stand-in for the protobuf runtime bundled with the on-device search (icing) library: a message that could not be parsed.
package com.google.android.icing.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    public InvalidProtocolBufferException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
