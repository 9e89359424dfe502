// Stand-in for Google's datatransport runtime: a failure to take its store lock.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) { super(message, cause); }
}
