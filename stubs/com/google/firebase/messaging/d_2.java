// Stand-in for Firebase Messaging's bounded input stream (R8 name d): reads pass through to the wrapped stream.
package com.google.firebase.messaging;

import java.io.FilterInputStream;
import java.io.InputStream;

public class d_2 extends FilterInputStream {
    public d_2(InputStream in) {
        super(in);
    }
}
