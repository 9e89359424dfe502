package com.pelrenor.app.feature_earn_credits;

import com.pelrenor.app.network.ServerSideApi;

import common.Action;
import common.Analytics;
import common.AnalyticsScreen;
import common.DialogHelper;
import common.PrefsCache;
import common.UiUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.BaseActivity;
import com.ndroid.CoolButton;

import app.support2.CommonUtils;

import network.ReferralCallback;

import results.TotalCreditsCallback;

import links.ReferralLinkCallback;

import includes.IncludeBinding;

import bindings.UserReferralBinding;

import referral.ReferralClickListener;

/**
 * Shows invitation credits and the referral link. Credits are fetched on every creation, and the
 * link only when none is cached.
 */
public class UserReferral extends BaseActivity {

    public static final Analytics tracker = Analytics.getInstance();
    public static final UserInfo userSession = UserInfo.instance;
    /**
     * Created once per activity and reused by every request it starts.
     */
    public final TotalCreditsCallback totalCreditsCallback = new TotalCreditsCallback(this, 27);
    public final ReferralLinkCallback referralLinkCallback = new ReferralLinkCallback(this, 24);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View root = this.getLayoutInflater().inflate(2131558527, null, false);
        // missingId is set before each lookup, so the error names the first required view that is
        // absent, in this order.
        int missingId = 2131362162;
        CoolButton primaryButton = (CoolButton) CommonUtils.findViewByIdRecursive(2131362162, root);
        if (primaryButton != null) {
            missingId = 2131362616;
            if ((LinearLayout) CommonUtils.findViewByIdRecursive(2131362616, root) != null) {
                missingId = 2131362617;
                if ((LinearLayout) CommonUtils.findViewByIdRecursive(2131362617, root) != null) {
                    missingId = 2131362622;
                    if ((ConstraintLayout) CommonUtils.findViewByIdRecursive(2131362622, root) != null) {
                        missingId = 2131362631;
                        if ((LinearLayout) CommonUtils.findViewByIdRecursive(2131362631, root) != null) {
                            // The root must be a ConstraintLayout, or this cast fails.
                            ConstraintLayout layout = (ConstraintLayout) root;
                            missingId = 2131363036;
                            CoolButton secondaryButton = (CoolButton) CommonUtils.findViewByIdRecursive(2131363036, root);
                            if (secondaryButton != null) {
                                missingId = 2131363277;
                                if ((TextView) CommonUtils.findViewByIdRecursive(2131363277, root) != null) {
                                    missingId = 2131363278;
                                    if ((TextView) CommonUtils.findViewByIdRecursive(2131363278, root) != null) {
                                        missingId = 2131363287;
                                        if ((TextView) CommonUtils.findViewByIdRecursive(2131363287, root) != null) {
                                            missingId = 2131363288;
                                            if ((TextView) CommonUtils.findViewByIdRecursive(2131363288, root) != null) {
                                                missingId = 2131363292;
                                                if ((TextView) CommonUtils.findViewByIdRecursive(2131363292, root) != null) {
                                                    missingId = 2131363311;
                                                    View toolbarView = CommonUtils.findViewByIdRecursive(2131363311, root);
                                                    if (toolbarView != null) {
                                                        IncludeBinding.bind(toolbarView);
                                                        // Only the two buttons are kept in the binding. The
                                                        // other views are checked for presence and nothing
                                                        // more.
                                                        this.binding = new UserReferralBinding(layout, primaryButton, secondaryButton);

                                                        UserReferralBinding binding = (UserReferralBinding) this.binding;
                                                        this.setContentView(layout);
                                                        TextView title = (TextView) this.findViewById(R.id.toolbar_title);

                                                        UiUtils.setupToolbar(this, R.string.user_referral_title,
                                                                R.color.black_font, R.id.home_screen,
                                                                null);

                                                        Analytics apiAnalytics = ServerSideApi.analytics;
                                                        AnalyticsScreen screen = AnalyticsScreen.server;
                                                        // The request is logged before it is sent, so the
                                                        // log shows attempts, not successes.
                                                        apiAnalytics.log(screen, Action.getTotalInvitationCredits);
                                                        UserInfo deviceInfo = ServerSideApi.deviceInfo;
                                                        String userId = deviceInfo.getUserId();
                                                        String phoneNumber = UserInfo.getPhoneNumber();
                                                        String authToken = UserInfo.getAuthToken();
                                                        // The response goes to totalCreditsCallback, and the
                                                        // first argument names the request.
                                                        ServerSideApi.service.getTotalInvitationCredits("API_SECRET_PLACEHOLDER",
                                                                "android", userId, phoneNumber, authToken)
                                                                .enqueue(new ReferralCallback("get_total_invitation_credits", this.totalCreditsCallback));

                                                        String url = PrefsCache.getInstance().getString("referral_link");
                                                        // An empty cached link triggers a fetch behind a
                                                        // progress dialog. Otherwise the cached text is
                                                        // shown at once and no request goes out.
                                                        if (url.isEmpty()) {
                                                            apiAnalytics.log(screen, Action.getReferralLink);
                                                            DialogHelper.showDialog(ServerSideApi.createProgressDialog(this));
                                                            String linkUserId = deviceInfo.getUserId();
                                                            String linkPhoneNumber = UserInfo.getPhoneNumber();
                                                            String linkAuthToken = UserInfo.getAuthToken();
                                                            // Unlike the credits request, the link request also
                                                            // sends the app version.
                                                            String appVersion = UserInfo.getAppVersion();
                                                            ServerSideApi.service.getReferralLink("API_SECRET_PLACEHOLDER",
                                                                    "android", linkUserId, linkPhoneNumber, linkAuthToken, appVersion)
                                                                    .enqueue(new ReferralCallback("get_referral_link", this.referralLinkCallback));
                                                        } else {
                                                            TextView referralUrlText = (TextView) this.findViewById(R.id.referral_link_text_view);
                                                            referralUrlText.setText(url);
                                                        }


                                                        // The second argument, 0 or 1, is the only thing
                                                        // that tells the two listeners apart.
                                                        binding.primaryButton.setOnClickListener(new ReferralClickListener(this, 0));
                                                        binding.secondaryButton.setOnClickListener(new ReferralClickListener(this, 1));
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged. Anything other than -1 (RESULT_OK), including a cancel, is
        // logged as "Failed".
        if (requestCode == 1001) {
            AnalyticsScreen screen = this.getScreen();
            Action action = Action.shareImageResult;
            String message = "Result:" + (resultCode == -1 ? "OK" : "Failed");
            tracker.logDetail(screen, action, message);
        }

    }

}
