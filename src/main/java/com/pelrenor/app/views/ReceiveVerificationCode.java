/*
 * Lists verification-code numbers handed over in the launching intent and shows a toolbar tip
 * button and a tip banner that fades in and out. onCreate builds the views and binds a
 * CodeAndCheckInAdapter over verifyCodeNumbers. Each listener receives this activity plus an
 * integer selector, and the toolbar button, banner close and list items each get their own
 * listener. Every onResume asks the server for the numbers again through a CallbackDispatcher. The
 * "need more number" button opens an email input dialog.
 */
package com.pelrenor.app.views;

import app.callbacks.AppUtils;
import app.verification.ReceiveCodeItemClickListener;
import app.ads2.CallbackDispatcher;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.CodeAndCheckInAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;
import app.callbacks.ToolbarHelper;

import java.util.ArrayList;
import app.callbacks.AppDialogs;

public class ReceiveVerificationCode extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Starts as an empty list so the adapter has something to wrap when the intent carries no
     * extra; onCreate replaces the object rather than filling it.
     */
    public ArrayList verifyCodeNumbers = new ArrayList();
    public ListView verifyCodeList;
    public View tipBanner;

    public static void showEmailDialog(Activity activity) {
        // Arguments are a prompt, an empty initial input, a hint, 32, and confirm/cancel labels;
        // the confirm listener gets the activity and selector 2.
        AppDialogs.showInputDialog(activity, activity.getString(R.string.enter_your_email_to_get_verification_code_numbers), "", activity.getString(R.string.email), 32, activity.getString(R.string.confirm), activity.getString(R.string.cancel), new ConfirmEmailDialogListener(activity, 2));
    }

    public void clickNeedMoreNumber(View view) {
        AppUtils.preventDoubleClick(view);
        showEmailDialog(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_verification_code);

        //get verifyCodeNumbers
        if (getIntent().getStringArrayListExtra("verify_code_numbers") != null) {
            verifyCodeNumbers = getIntent().getStringArrayListExtra("verify_code_numbers");
        }

        verifyCodeList = (ListView) findViewById(R.id.list_view_verify_code_numbers);

        ToolbarHelper.setBackTitle(this, R.string.addon_verification_code_title);
        TextView toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        // The layout may lack toolbar_right or the close icon; each null check just skips wiring
        // that control.
        if (toolbarRight != null) {
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setText(R.string.verification_tip_button);
            toolbarRight.setOnClickListener(new ReceiveVerificationCodeClickListener(this, 0));
        }
        tipBanner = findViewById(R.id.verificationTipBanner);
        ImageView closeTip = findViewById(R.id.ivVerificationTipBannerClose);
        if (closeTip != null) {
            closeTip.setOnClickListener(new ReceiveVerificationCodeClickListener(this, 1));
        }

        // The adapter is built only after the intent list has been chosen, so it wraps whichever
        // list object verifyCodeNumbers holds at this point.
        CodeAndCheckInAdapter verificationNumberAdapter = new CodeAndCheckInAdapter(this, verifyCodeNumbers);
        verifyCodeList.setAdapter(verificationNumberAdapter);
        verifyCodeList.setOnItemClickListener(new ReceiveCodeItemClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the number list is refreshed each time the screen returns to
        // the front.
        ServerSideApi.getVerifyCodeNumbers(this, new CallbackDispatcher(this, 8));
    }

    public final void setTipBannerVisible(boolean visible) {
        if (tipBanner == null) {
            return;
        }
        // Showing acts only when the banner is not already visible, so calling true twice does not
        // restart the fade. Alpha is reset to 0 first so the 150 ms fade starts from transparent.
        if (visible) {
            if (tipBanner.getVisibility() != View.VISIBLE) {
                tipBanner.setAlpha(0f);
                tipBanner.setVisibility(View.VISIBLE);
                tipBanner.animate().alpha(1f).setDuration(150).start();
            }
        } else if (tipBanner.getVisibility() == View.VISIBLE) {
            tipBanner.animate().alpha(0f).setDuration(150)
                .withEndAction(new app.dispatch9.TaskRunnable(this, 16))
                .start();
        }
    }
}
