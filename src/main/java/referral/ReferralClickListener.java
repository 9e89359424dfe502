package referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_earn_credits.UserReferral;

/**
 * Buttons of the referral screen. Kind 0 (invite) opens the share sheet with the cached referral
 * link; its result comes back under request code 1001. Any other kind (share link) copies the link.
 */
public final class ReferralClickListener implements View.OnClickListener {
    public final UserReferral activity;
    public final int kind;

    public ReferralClickListener(UserReferral activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableForSecond(view);
        String link = AppleAuthManager.getPrefsInstance().getString("referral_link");
        if (link == null) {
            link = "";
        }
        if (kind == 0) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, link);
            activity.startActivityForResult(Intent.createChooser(send, activity.getString(R.string.referral_program_send_message_title)), 1001);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("referral_link", link));
            Toast.makeText(activity, link, Toast.LENGTH_SHORT).show();
        }
    }
}
