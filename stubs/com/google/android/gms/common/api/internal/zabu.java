// Stand-in for a play-services-base internal (zabu; the library is not served): connection callbacks of an API client.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface zabu {
    void u(Bundle connectionHint);

    void E(ConnectionResult result);

    void F(int cause, boolean wasLost);
}
