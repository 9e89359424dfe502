/*
 * Logs promotion_close with the described channel when the invite dialog is dismissed, unless the
 * shared flag shows Send was tapped first.
 */
package app.friendinvite;

import android.content.DialogInterface;

import amazon.AmazonIapUtils;

/**
 * Logs analytics when the dialog is dismissed
 *
 */
public final class InviteDismissListener implements DialogInterface.OnDismissListener {

    public final boolean[] sentFlag;
    public final int channel;

    public InviteDismissListener(boolean[] sentFlag, int channel) {
        this.sentFlag = sentFlag;
        this.channel = channel;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The flag is the same array the Send listener writes, so it reflects any tap made before
        // the dismissal.
        if (!this.sentFlag[0]) {
            FriendInvitePromotion.logEvent("promotion_close|channel=".concat(AmazonIapUtils.describeContactType(this.channel)));
        }
    }
}
