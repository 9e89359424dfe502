// Stand-in for Google Sign-In's account picker screen: it closes at once with a cancelled status.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {
    /** The result code and data the screen finishes with. */
    public int e = RESULT_CANCELED;
    public Intent f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("googleSignInStatus", new Status(12501));
        f = data;
        setResult(e, f);
        finish();
    }
}
