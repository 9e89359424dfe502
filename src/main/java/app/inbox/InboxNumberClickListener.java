/*
 * Handles taps on a phone number in the inbox tab. Actions 0 and 1 both copy number through the
 * tab. Any other action shares it as plain text through the system chooser, and shows a message
 * dialog if no app can receive it.
 */
package app.inbox;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.Navigator;
import app.callbacks.AppUtils;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.tabs.InboxTabNew;

import java.util.Date;

public final class InboxNumberClickListener implements View.OnClickListener {
    public final String number;
    public final int action;
    public final InboxTabNew inboxTab;

    public InboxNumberClickListener(InboxTabNew inboxTab, String number, int action) {
        this.action = action;
        this.inboxTab = inboxTab;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                Date date = InboxTabNew.lastRefresh;
                inboxTab.copyNumber(number);
            }
            case 1 -> {
                Date date = InboxTabNew.lastRefresh;
                inboxTab.copyNumber(number);
            }
            default -> {
                Date date = InboxTabNew.lastRefresh;
                AppUtils.preventDoubleClick(v);
                // requireActivity throws IllegalStateException if the fragment is detached, and
                // that happens before the validity check below runs.
                FragmentActivity activity = inboxTab.requireActivity();
                // The number fills the argument of the share-message format string.
                String shareMessage = inboxTab.getString(R.string.inbox_number_share_message, number);
                AnalyticsLogger logger = Navigator.logger;
                // The share is skipped silently when AppUtils.isActivityInvalid reports true.
                if (!AppUtils.isActivityInvalid(activity)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", shareMessage);
                    try {
                        // The chooser, titled inbox_number_share_via, offers the apps that accept
                        // ACTION_SEND with text/plain. If starting it throws
                        // ActivityNotFoundException, the catch shows a dialog with the same title
                        // and a confirm button.
                        activity.startActivity(Intent.createChooser(intent,
                                activity.getString(R.string.inbox_number_share_via)));
                    } catch (ActivityNotFoundException e) {
                        // No app can handle the share intent
                        AppDialogs.showMessageDialog(activity, activity.getString(R.string.inbox_number_share_via),
                                activity.getString(R.string.inbox_number_share_app_unavailable),
                                activity.getString(R.string.confirm), null);
                    }
                }
            }
        }
    }
}
