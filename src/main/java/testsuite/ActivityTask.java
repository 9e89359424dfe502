/*
 * Runnable that, when run, passes its stored activity to one of two static TestSuiteActivity
 * methods: c when mode is 0, and i for every other mode value.
 */
package testsuite;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class ActivityTask implements Runnable {
    public final TestSuiteActivity activity;
    public final int mode;

    public ActivityTask(TestSuiteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(this.mode) {
            case 0:
                TestSuiteActivity.c(this.activity);
                break;
            default:
                TestSuiteActivity.i(this.activity);
                break;
        }
    }
}
