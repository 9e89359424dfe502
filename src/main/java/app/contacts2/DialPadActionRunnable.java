/*
 * Runs one of several dial pad actions picked by an integer code, so a single Runnable type can be
 * handed to threads, ad callbacks and dialogs. Several codes chain into each other. Code 4 shows a
 * rewarded ad with codes 6 and 7 as callbacks, and these post codes 9 and 8 onto the UI thread.
 * Code 9 shows a dialog that can start code 4 again or hide the keyboard through code 10.
 */
package app.contacts2;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.ads2.AdWaterfallManager;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks5.PermissionCallback;
import app.tasks7.BackgroundTask;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.views.UpgradeFreePlanNew;

public final class DialPadActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): codes 0 to 10 each have a case, and any other value resets the
     * dial pad input state.
     */
    public final int action;
    public final DialPadNew dialPad;

    public DialPadActionRunnable(DialPadNew dialPad, int i) {
        this.action = i;
        this.dialPad = dialPad;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DialPadNew.syncContacts(this.dialPad);
                return;
            case 1:
                DialPadNew dialPadNew = this.dialPad;
                ContentResolver contentResolver = dialPadNew.getContentResolver();
                // Queries all contacts with every column and no sort order, so which row is last
                // depends on the provider's default order.
                Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    try {
                        // An empty cursor or a failed move skips the background task, and the
                        // finally block closes the cursor on every path, including exceptions.
                        if (cursor.getCount() > 0 && cursor.moveToLast()) {
                            int idIndex = cursor.getColumnIndex("_id");
                            // getColumnIndex returns -1 when the _id column is absent, so that
                            // case starts no task.
                            if (idIndex >= 0) {
                                new BackgroundTask(dialPadNew, dialPadNew, contentResolver, Long.valueOf(cursor.getLong(idIndex)), 3).execute(new Void[0]);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                return;
            case 2:
                Navigator.openMultiSelect(this.dialPad);
                return;
            case 3:
                Navigator.openPointsPurchase(this.dialPad);
                return;
            case 4:
                // Codes 6 and 7 are the callbacks handed to the ad manager; each only reposts its
                // follow-up code onto the UI thread.
                AdWaterfallManager.getInstance().showRewardedAd(this.dialPad, new DialPadActionRunnable(this.dialPad, 6), null, new DialPadActionRunnable(this.dialPad, 7));
                return;
            case 5:
                // The static flag limits the contacts permission request to once while the flag
                // stays set, and nothing here clears it. The request is also skipped when the
                // activity is invalid, and then the flag is left unset.
                if (!DialPadNew.permissionRequested && !AppUtils.isActivityInvalid(this.dialPad)) {
                    DialPadNew.permissionRequested = true;
                    ContactUtils.requestPermission(this.dialPad, "android.permission.READ_CONTACTS", new PermissionCallback(23, this.dialPad, this.dialPad));
                    return;
                }
                return;
            case 6:
                this.dialPad.runOnUiThread(new DialPadActionRunnable(this.dialPad, 9));
                return;
            case 7:
                this.dialPad.runOnUiThread(new DialPadActionRunnable(this.dialPad, 8));
                return;
            case 8:
                DialPadNew dialPadNew2 = this.dialPad;
                Intent intent = new Intent(dialPadNew2, (Class<?>) UpgradeFreePlanNew.class);
                intent.putExtra("can_keep_ads", true);
                dialPadNew2.startActivity(intent);
                return;
            case 9:
                DialPadNew dialPadNew3 = this.dialPad;
                dialPadNew3.hideKeyboard();
                // The dialog receives code 4, which shows another rewarded ad, and code 10, which
                // only hides the keyboard.
                AppDialogs.showRewardedAdCompletedDialog(dialPadNew3, new DialPadActionRunnable(dialPadNew3, 4), null, new DialPadActionRunnable(this.dialPad, 10));
                return;
            case 10:
                this.dialPad.hideKeyboard();
                return;
            default:
                this.dialPad.resetInputState();
                return;
        }
    }
}
