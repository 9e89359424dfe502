// Stand-in for the Samsung in-app purchase screen: no Galaxy Store here, so it closes at once as cancelled.
package com.samsung.android.sdk.iap.lib.activity;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
