/*
 * Runs a deferred text send on one of two screens. run reads the stored text and three flags and
 * passes them, in order, to sendText on the activity: cast to NewMessageNew for a non-zero mode,
 * to Chat for mode 0.
 */
package app.callbacks4;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.views.TrackableActivity;

public final class ActivityRunnable implements Runnable {
    public final int mode;

    public final TrackableActivity activity;

    public final String text;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final boolean thirdFlag;

    public ActivityRunnable(TrackableActivity activity, String text, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.text = text;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    public void run() {
        int mode = this.mode;
        boolean flag3 = this.thirdFlag;
        boolean flag2 = this.secondFlag;
        boolean flag = this.firstFlag;

        String text = this.text;

        TrackableActivity activity = this.activity;

        // Only mode picks the cast. The activity must therefore be a NewMessageNew for any
        // non-zero mode and a Chat for mode 0, or a ClassCastException is thrown.
        if(mode != 0) {
            ((NewMessageNew)activity).sendText(text, flag, flag2, flag3);
        }
        else {
            ((Chat)activity).sendText(text, flag, flag2, flag3);
        }
    }
}
