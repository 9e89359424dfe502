// Stand-in for Google Sign-In's account picker screen: it closes at once with a cancelled status.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("googleSignInStatus", new Status(12501));
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
