// Stand-in for Play Billing's internal log event message (zzkw, R8 name).
package com.google.android.gms.internal.play_billing;

public class zzkw {
}
