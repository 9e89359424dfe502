// Stand-in for Google Play services' internal com.google.android.gms.common.api.internal.zaaz (holds the
// client connection d, null until one is made; none is made here).
package com.google.android.gms.common.api.internal;

public class zaaz {
    public zabv d;
}
