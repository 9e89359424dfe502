package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import listeners.ActionListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the free plan: syncs the user (userBootstrap), asks the server for the free plan
 * (try_account_plan) and, once registered, moves on to the permissions page. A failure offers
 * the paid plans instead ("choose_paid_plan").
 */
public class FreePlan extends TrackableActivity implements ActionListener {
    public static final int FLAG_NONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_plan);
        getFreePlanAndContinue(this);
    }

    /**
     * Syncs the user first; whether an account id existed before decides (in ResultConsumer
     * kind 0) whether the free plan still has to be requested.
     */
    public static void getFreePlanAndContinue(FreePlan activity) {
        boolean hadAccount = !UserInfo.getAccountId().isEmpty();
        ServerSideApi.userBootstrap(new ResultConsumer(activity, hadAccount, 0));
    }

    /** The free account answer: its token and profile are saved, then the next screen opens. */
    public static void handleRegistrationSuccess(JSONObject json, TrackableActivity activity) throws JSONException {
        if (json.has("user_token") && json.has("account")) {
            UserInfo.saveUserToken(UserInfo.getUserNumber(), json.getString("user_token"));
            UserInfo.instance.saveUserProfile(json.getJSONObject("account"));
        }
        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.FREE_PLAN, AnalyticsEvent.handleSuccessfulFreeUserRegistration);
        startNextScreen(activity);
    }

    /** New free accounts start with the default country and a wireless number type. */
    public static void startNextScreen(TrackableActivity activity) {
        UserInfo.setNumberInfo(new InternationalNumberInfo(Country.DEFAULT, MobileNumber.Type.WIRELESS));
        Intent intent = new Intent(activity, AskPermissionNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAction(String action) {
        if ("choose_paid_plan".equals(action)) {
            startActivity(new Intent(this, PurchaseRandomNumberNew.class));
            finish();
        }
    }
}
