// Stand-in for Google Play services' internal com.google.android.gms.common.internal.zam (a callback role
// the app's ListenerAdapter takes on); it has no members the app calls.
package com.google.android.gms.common.internal;

public interface zam {
}
