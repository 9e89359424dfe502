/*
 * Runs one of four click actions picked by the action code given at construction: opening the
 * verification upgrade screen, going back, starting the menu settings screen for a result, or
 * opening the support page. The target is cast to a different type in each branch, so code and
 * target must be paired to match or onClick throws ClassCastException.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Its runtime type depends on action: a MultiTypeListAdapter for 0, a VirtualReceptionist for
     * 1, a MultiCallbackHandler for 2, and a VoicemailToText for any other value.
     */
    public final Object target;
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                VerificationCodeInboxActivity vci = (VerificationCodeInboxActivity) ((MultiTypeListAdapter) target).source;
                vci.startActivity(new Intent(vci, VerificationUpgradeActivity.class));
                break;
            }
            case 1: {
                VirtualReceptionist vr = (VirtualReceptionist)target;
                AppUtils.disableForSecond(v);
                vr.onBackPressed();
                break;
            }

            case 2: {
                VirtualReceptionist vr = (VirtualReceptionist)((MultiCallbackHandler) target).target;
                Intent i = new Intent(vr, MenuSettings.class);
                // 133 serves as both this extra and the request code, so vr matches the returned
                // result by that value.
                i.putExtra("menuOperationType", 133);
                vr.startActivityForResult(i, 133);
                break;
            }

            // open the support page
            default: {
                VoicemailToText vtt = (VoicemailToText) target;
                AppUtils.disableForSecond(v);
                Uri uri = Uri.parse(vtt.getString(R.string.support_page));
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(uri);
                vtt.startActivity(i);
                break;
            }

        }
    }

}
