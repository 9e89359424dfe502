/*
 * Window-insets listener that hands each view and its insets to TestSuiteActivity.j and returns
 * whatever insets that call gives back.
 */
package testsuite;

import android.view.View;
import android.view.WindowInsets;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return TestSuiteActivity.j(view, windowInsets);
    }
}
