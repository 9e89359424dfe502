/*
 * Back-invoked callback that forwards each back event to the static TestSuiteActivity.h, with no
 * arguments.
 */
package testsuite;

import android.window.OnBackInvokedCallback;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class BackNavigationCallback implements OnBackInvokedCallback {
    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        TestSuiteActivity.h();
    }
}
