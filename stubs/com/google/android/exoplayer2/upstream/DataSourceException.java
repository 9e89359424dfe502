// Stand-in for the old ExoPlayer 2 library (not served): a data source error with its reason code.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public class DataSourceException extends IOException {
    public static final int POSITION_OUT_OF_RANGE = 2008;

    /** The reason code (R8 name {@code a}, as callers read it). */
    public final int a;

    public DataSourceException(int reason) { this.a = reason; }
    public DataSourceException(Throwable cause, int reason) { super(cause); this.a = reason; }
    public DataSourceException(String message, int reason) { super(message); this.a = reason; }

    public int getReason() { return a; }
}
