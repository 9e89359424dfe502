// Stand-in for Google Play services measurement's upload-controller builder token (R8 name zzph).
package com.google.android.gms.measurement.internal;

public class zzph {
}
