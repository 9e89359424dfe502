package app.callbacks;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

/** Link movement that swallows a tap on a link no installed app can open, instead of crashing. */
public class SafeLinkMovementMethod extends LinkMovementMethod {
    public static final SafeLinkMovementMethod INSTANCE = new SafeLinkMovementMethod();

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            Log.w("SafeLinkMovementMethod", "no app opens this link", e);
            return true;
        }
    }
}
