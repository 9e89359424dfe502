// Stand-in for an SDK flow controller started with an activity and its lifecycle callbacks: the stand-in SDK has no flow to show, so nothing starts.
package controller;

import android.app.Activity;

public class FlowController {
    public void startFlow(Activity activity, boolean restart, Runnable onCreate, Runnable onResume, Runnable onPause) {
    }
}
