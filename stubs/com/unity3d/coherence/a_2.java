// Stand-in for Unity's coherence session (R8 name a_2): b is the native session handle, absent here.
package com.unity3d.coherence;

public class a_2 {
    public Object b;
}
