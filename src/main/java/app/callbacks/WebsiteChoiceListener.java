package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelrenor.app.R;

import java.util.function.Consumer;

/**
 * Picks the main website from the list dialog (kind 0): "other website" runs onOther so the user
 * can type it; any other choice goes to the consumer as its name.
 */
public final class WebsiteChoiceListener implements DialogInterface.OnClickListener {
    public final int[] websites;
    public final Activity activity;
    public final Runnable onOther;
    public final Consumer<Object> consumer;
    public final int kind;

    public WebsiteChoiceListener(int[] websites, Activity activity, Runnable onOther, Consumer consumer, int kind) {
        this.websites = websites;
        this.activity = activity;
        this.onOther = onOther;
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= websites.length) {
            return;
        }
        int website = websites[which];
        if (website == R.string.otherWebsite) {
            if (onOther != null) {
                onOther.run();
            }
            return;
        }
        if (consumer != null) {
            consumer.accept(activity.getString(website));
        }
    }
}
