// Stand-in for the Amazon Appstore IAP SDK: a request id (a fresh random UUID).
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    /** The id text (R8 name {@code a}, as callers read it). */
    public final String a;

    public RequestId() { this.a = UUID.randomUUID().toString(); }

    public static RequestId fromString(String id) { return new RequestId(id); }

    private RequestId(String id) { this.a = id; }

    @Override public String toString() { return a; }
    @Override public boolean equals(Object o) { return o instanceof RequestId && ((RequestId) o).a.equals(a); }
    @Override public int hashCode() { return a.hashCode(); }
}
