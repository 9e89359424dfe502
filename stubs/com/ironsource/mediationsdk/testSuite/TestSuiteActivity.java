// Stand-in for the ironSource mediation SDK: the integration test-suite screen: closes at once (its handlers under R8 names do nothing).
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

public class TestSuiteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public static WindowInsets j(View view, WindowInsets insets) { return insets; }
    public static void c(TestSuiteActivity activity) {}
    public static void i(TestSuiteActivity activity) {}
    public static void h() {}
}
