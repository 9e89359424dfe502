/*
 * Guides a user through cancelling a subscription and, when opened with "deletes_account", through
 * deleting the account. Viewing instructions opens an external help page and sets
 * instructionsViewed; on return, onResume shows a rating prompt when that flag is set and a
 * cancellation is pending. Account deletion goes through ServerSideApi, and the events this
 * listener handles log out and return to the welcome screen.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;

public class CancelSubscription extends TrackableActivity implements EventListener2 {
    public boolean instructionsViewed = false;
    public boolean deletesAccount = false;

    @Override
    public final void handleEvent(String type) {
        switch (type) {
            // The account-deletion event logs out and then runs the next case, so both events end
            // at the welcome screen; only the other event skips the log-out.
            case "confirm_to_delete_account": {
                AccountInfo.logOut(this, this);
            }
            // falls through
            case "delete_all_db_except_contact": {
                Navigator.openWelcome(this, AccountManagement.isCancelPending);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_subscription);
        ToolbarHelper.setBackTitle(this, R.string.cancel_subscription);

        TextView contentView = (TextView)findViewById(R.id.cancel_subscription_content);
        contentView.setText(Html.fromHtml(getString(R.string.cancel_subscription_content)));

        Intent intent = getIntent();
        deletesAccount = intent.getBooleanExtra("deletes_account", false);

        CoolButton deleteSubscriptionButton = (CoolButton)findViewById(R.id.delete_subscription);
        // The delete button only appears when the caller passed deletes_account as true. The same
        // flag keeps onResume from offering the rating prompt.
        deleteSubscriptionButton.setVisibility(deletesAccount ? View.VISIBLE : View.GONE);
        deleteSubscriptionButton.setOnClickListener(new ViewClickDispatcher(this, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!deletesAccount) {
            // Both conditions must hold: the user opened the help page from this screen, and a
            // cancellation is pending.
            if (instructionsViewed && AccountManagement.isCancelPending) {
                AppRating.getInstance().showCancelSubscriptionRating(this);
            }
        }
    }

    public void clickContinueToDelete(View view) {
        this.analytics.logEventWithLabel(this.getScreen(), AnalyticsEvent.tapButton, "continue");
        ServerSideApi.deleteAccount(this);
    }

    public void clickViewInstructions(View view) {
        this.analytics.logEventWithLabel(this.getScreen(), AnalyticsEvent.tapButton, "view_instructions");

        try {
            Intent i;
            // The stored payment method picks one of three help pages, and any unmatched value
            // falls to the last one. instructionsViewed is set only after the launch returns, so a
            // failed lookup or launch is reported and leaves the flag false.
            String payMethod = AppleAuthManager.getInstance().getString("account_payment_method");
            if (payMethod.equals("amazon")) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/help/customer/display.html?nodeId=G57V745LBUAWDQ78"));
            } else if (payMethod.equals("samsung")) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.samsung.com/levant/support/apps-services/how-do-i-cancel-a-subscription-in-galaxy-store/"));
            } else {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/7018481"));
            }
            startActivity(i);
            this.instructionsViewed = true;
        }
        catch (Exception e){
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

}
