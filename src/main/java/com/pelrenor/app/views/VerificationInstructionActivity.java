/*
 * Shows verification instructions as a vertical RecyclerView over instructionItems, with a toolbar
 * tip button, a fading tip banner, and primary and secondary buttons. onCreate attaches a view
 * binding to the inflated layout and gives four controls their own
 * VerificationInstructionClickListener, with selectors 0 to 3. Every onResume reloads account info
 * and asks the server for verification status. onLoadFailed shows a connection-failure dialog
 * unless the activity is reported invalid.
 */
package com.pelrenor.app.views;

import app.verification.VerificationInstructionClickListener;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import bindings.VerificationInstructionBinding;
import callbacks.AccountRefreshCallback;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AccountManager;
import com.pelrenor.app.network.ServerSideApi;
import app.callbacks.ToolbarHelper;

import java.util.ArrayList;

public class VerificationInstructionActivity extends BaseActivity {
    /** Read by its helpers as the class-initialisation touch; no other meaning. */
    public static final int requestCode = 0;
    public static final int DEFAULT_INDEX = 0;

    public VerificationInstructionBinding binding;
    public MultiTypeListAdapter adapter;
    /**
     * Final, so the adapter created in onCreate and any later refill share this one list object;
     * updates have to change it in place.
     */
    public final ArrayList instructionItems = new ArrayList();
    public View tipBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_instruction);
        // Child 0 of the content frame is the root that setContentView just inflated, so this must
        // run after setContentView.
        ViewGroup contentRoot = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        binding = VerificationInstructionBinding.bind(contentRoot.getChildAt(0));
        ToolbarHelper.setBackTitle(this, R.string.verification_instruction_title);
        TextView toolbarRight = (TextView) findViewById(R.id.toolbar_right);
        if (toolbarRight != null) {
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setText(R.string.verification_tip_button);
            toolbarRight.setOnClickListener(new VerificationInstructionClickListener(this, 0));
        }
        tipBanner = findViewById(R.id.verificationTipBanner);
        ImageView closeTip = findViewById(R.id.ivVerificationTipBannerClose);
        if (closeTip != null) {
            closeTip.setOnClickListener(new VerificationInstructionClickListener(this, 1));
        }

        // The third argument is false, so rows are not reversed and the first item sits at the
        // top.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeListAdapter(this, instructionItems);
        binding.recyclerView.setAdapter(adapter);
        binding.primaryButton.setOnClickListener(new VerificationInstructionClickListener(this, 2));
        binding.secondaryButton.setOnClickListener(new VerificationInstructionClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AccountManager accountManager = AccountManager.instance;
        // The AccountManager singleton and a RefreshAction (selector 18) go together into
        // AccountRefreshCallback for the account reload.
        RefreshAction refreshAction = new RefreshAction(this, 18);

        ServerSideApi.loadAccountInfo(this, new AccountRefreshCallback(accountManager, refreshAction));
        // The rows: the account's verification-code numbers (ActivityNetworkCallback refills instructionItems).
        ServerSideApi.fetchVerificationStatus(this, new app.callbacks.ActivityNetworkCallback(this, 1));
    }

    /** The number list could not be loaded: says so, as the opening request does. */
    public static void onLoadFailed(VerificationInstructionActivity activity) {
        // Static and given the activity explicitly; when isActivityInvalid returns true it returns
        // without showing a dialog.
        if (app.callbacks.AppUtils.isActivityInvalid(activity)) {
            return;
        }
        app.callbacks.AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.loading_failed), activity,
                activity.getString(R.string.connection_failed),
                activity.getString(R.string.confirm));
    }

    public final void setTipBannerVisible(boolean visible) {
        if (tipBanner == null) {
            return;
        }
        // Same fade logic as the receive-code screen: 150 ms each way, no restart when already
        // visible, and the hide end action uses TaskRunnable selector 17.
        if (visible) {
            if (tipBanner.getVisibility() != View.VISIBLE) {
                tipBanner.setAlpha(0f);
                tipBanner.setVisibility(View.VISIBLE);
                tipBanner.animate().alpha(1f).setDuration(150).start();
            }
        } else if (tipBanner.getVisibility() == View.VISIBLE) {
            tipBanner.animate().alpha(0f).setDuration(150)
                .withEndAction(new app.dispatch9.TaskRunnable(this, 17))
                .start();
        }
    }
}
