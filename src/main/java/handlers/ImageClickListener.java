package handlers;

import android.view.View;

import com.pelrenor.app.feature_earn_credits.ReferralGeneration;

/** Image taps of the profile screens, chosen by kind. Kind 18: the referral form's avatar opens the picture picker. */
public final class ImageClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ImageClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 18:
            default:
                ((ReferralGeneration) target).clickAvatar(view);
                break;
        }
    }
}
