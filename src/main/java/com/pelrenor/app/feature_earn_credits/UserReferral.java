/*
 * Activity that shows the user's referral link and invitation credits. onCreate verifies a chain
 * of required views and builds UserReferralBinding with the two buttons. It then enqueues a server
 * request for total invitation credits. If no referral link is stored in preferences, it shows a
 * progress dialog and requests one. Each response goes to one of the two callback fields through a
 * ReferralCallback tagged with the request name, while a stored link is shown straight away.
 * onActivityResult only logs the outcome of request 1001.
 */
package com.pelrenor.app.feature_earn_credits;

import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsEvent;
import app.callbacks.ToolbarHelper;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AppleAuthManager;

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

import app.extrapoints.ReferralButtonClickListener;

public class UserReferral extends BaseActivity {

    /**
     * A shared static logger, used in onActivityResult to record the result of request 1001.
     */
    public static final AnalyticsLogger tracker = AnalyticsLogger.getInstance();
    public static final UserInfo userSession = UserInfo.instance;
    /**
     * Both callbacks are created once per activity and passed to the requests onCreate enqueues.
     */
    public final TotalCreditsCallback totalCreditsCallback = new TotalCreditsCallback(this, 27);
    public final ReferralLinkCallback referralLinkCallback = new ReferralLinkCallback(this, 24);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View root = this.getLayoutInflater().inflate(2131558527, null, false);
        // missingId always holds the id being checked, so the exception after the chain names the
        // first view that is absent.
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
                            // The inflated root must be a ConstraintLayout, or this cast throws.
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
                                                        // Only the two buttons go into the binding; the
                                                        // other views in the chain are only checked for
                                                        // presence.
                                                        this.binding = new UserReferralBinding(layout, primaryButton, secondaryButton);

                                                        UserReferralBinding binding = (UserReferralBinding) this.binding;
                                                        this.setContentView(layout);
                                                        TextView title = (TextView) this.findViewById(R.id.toolbar_title);

                                                        ToolbarHelper.setBackTitle(this, R.string.user_referral_title);

                                                        // Both requests log under SERVER_SIDE_API through
                                                        // ServerSideApi's logger, not under this screen.
                                                        AnalyticsLogger apiAnalytics = ServerSideApi.analytics;
                                                        AnalyticsComponent screen = AnalyticsComponent.SERVER_SIDE_API;
                                                        apiAnalytics.logEvent(screen, AnalyticsEvent.getTotalInvitationCredits);
                                                        UserInfo deviceInfo = ServerSideApi.deviceInfo;
                                                        String userId = UserInfo.getAccountId();
                                                        String phoneNumber = UserInfo.getUserNumber();
                                                        String authToken = UserInfo.getUserToken();
                                                        // The request is enqueued asynchronously, and the
                                                        // credit total arrives later through
                                                        // totalCreditsCallback.
                                                        ServerSideApi.service.getTotalInvitationCredits("API_SECRET_PLACEHOLDER",
                                                                "android", deviceInfo.getDeviceId(), authToken, phoneNumber)
                                                                .enqueue(new ReferralCallback("get_total_invitation_credits", this.totalCreditsCallback));

                                                        // An empty stored value means no link has been saved
                                                        // yet, and that is the only case that triggers a
                                                        // request.
                                                        String url = AppleAuthManager.getPrefsInstance().getString("referral_link");
                                                        if (url.isEmpty()) {
                                                            apiAnalytics.logEvent(screen, AnalyticsEvent.getReferralLink);
                                                            // The progress dialog is shown before the link
                                                            // request is enqueued.
                                                            app.callbacks.AppDialogs.showSafely(ServerSideApi.createProgressDialog(this, R.string.server_connecting));
                                                            String linkUserId = UserInfo.getAccountId();
                                                            String linkPhoneNumber = UserInfo.getUserNumber();
                                                            String linkAuthToken = UserInfo.getUserToken();
                                                            // The app version is sent only with the link
                                                            // request, not with the credits request.
                                                            String appVersion = app.callbacks.AppConstants.getAppVersion(this);
                                                            ServerSideApi.service.getReferralLink("API_SECRET_PLACEHOLDER",
                                                                    "android", deviceInfo.getDeviceId(), linkAuthToken, linkPhoneNumber, appVersion)
                                                                    .enqueue(new ReferralCallback("get_referral_link", this.referralLinkCallback));
                                                        } else {
                                                            // A stored link is shown at once, with no server
                                                            // call.
                                                            TextView referralUrlText = (TextView) this.findViewById(R.id.referral_link_text_view);
                                                            referralUrlText.setText(url);
                                                        }


                                                        // Both buttons share one listener class, and the
                                                        // second argument selects each button's behaviour.
                                                        binding.primaryButton.setOnClickListener(new ReferralButtonClickListener(this, 0));
                                                        binding.secondaryButton.setOnClickListener(new ReferralButtonClickListener(this, 1));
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
        // Reached when any lookup in the chain returned null; the message names the view at
        // missingId.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so any other result code is logged as Failed.
        if (requestCode == 1001) {
            AnalyticsComponent screen = this.getScreen();
            AnalyticsEvent action = AnalyticsEvent.shareImageResult;
            String message = "Result:" + (resultCode == -1 ? "OK" : "Failed");
            tracker.logEventWithLabel(screen, action, message);
        }

    }

}
