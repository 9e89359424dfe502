/*
 * Returns the bytes from CoherenceBridge.getCommonAttributes for the wrapped session's b value,
 * with both other arguments zero.
 */
package com.unity3d.coherence;

import app.tasks2.CoherenceRequest;

public final class b {
    public final a_2 a;

    public b(final a_2 session) {
        this.a = session;
    }

    public final byte[] a(final CoherenceRequest coherenceRequest) {
        return CoherenceBridge.getCommonAttributes(a.b, 0, 0);
    }
}
