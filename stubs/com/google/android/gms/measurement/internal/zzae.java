// Stand-in for Google Analytics for Firebase's measurement config holder (zzae, R8 name): the stand-in SDK measures nothing.
package com.google.android.gms.measurement.internal;

public class zzae {
}
