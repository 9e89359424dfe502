// Stand-in for Unity's coherence native bridge: no native library here, so it yields no attributes.
package com.unity3d.coherence;

public final class CoherenceBridge {
    private CoherenceBridge() {}

    public static byte[] getCommonAttributes(Object session, int a, int b) { return new byte[0]; }
}
