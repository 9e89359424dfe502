// Stand-in for an ad SDK's internal holder of its full-screen activity (R8-renamed, SDK not served).
package screens;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;
}
