package com.pelrenor.app.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.form.FormActivity;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.ToolbarHelper;

/**
 * Application form for a foreign (non-US/CA) number: the pages the number's country requires
 * (names, address, documents). Submitting checks the address, then sends the application.
 */
public class ForeignNumberForm extends FormActivity implements ResponseErrorHandler {
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    public static final AnalyticsLogger tracker = analytics;
    public static final AnalyticsLogger logger = analytics;

    /** The reply handler of the last application sent. */
    public static ForeignNumberCallback callback;

    /** Sends the stored application for the new number; the reply goes to ForeignNumberCallback mode 0. */
    public static void applyForeignNumber(Activity activity) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.applyForeignNumber, "sent");
        callback = new ForeignNumberCallback(activity, 0);
        ServerSideApi.applyForeignNumber(
                activity,
                UserInfo.instance.getNewNumber(),
                UserInfo.instance.getNumberInfo().numberType,
                false,
                new PerNumberTypePrefs(NumberType.FOREIGN),
                callback);
    }

    /** Runs once the address is accepted (or needs no check): the application is sent. */
    public static void continueApplication(ForeignNumberForm form) {
        applyForeignNumber(form);
    }

    /** The "check_address" reply (ForeignNumberFormRunnable 0): an accepted address sends the application. */
    @Override
    public void handleRevenue(org.json.JSONObject reply) {
        continueApplication(this);
    }

    public static void invokeSuperOnBackPressed(ForeignNumberForm form) {
        form.leave();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_number_form);

        TextView toolbarLeft = findViewById(R.id.toolbar_left);
        TextView toolbarRight = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.foreign_number_form_title, R.string.back, R.string.submit);
        toolbarLeft.setOnClickListener(new ForeignNumberFormClickListener(this, 0));
        toolbarRight.setOnClickListener(new ForeignNumberFormClickListener(this, 1));

        // The pages are the ones the new number's country requires.
        mPages = UserInfo.getNumberInfo().buildSubforms();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // As in the other forms, a recreated form starts from the stored form data, not the bundle.
        outState.clear();
    }

    @Override
    public void submitForm() {
        if (!validate()) {
            return;
        }
        // Only "yes" goes on to the address check (ForeignNumberFormRunnable 0), which then sends
        // the application.
        AppDialogs.showTwoButtonDialog(
                this,
                getString(R.string.foreign_number_form_submit_title),
                getString(R.string.id_passport_not_expired_instruction),
                getString(R.string.yes_submit),
                getString(R.string.no),
                new ForeignNumberFormRunnable(this, 0),
                null);
    }

    public void leave() {
        super.onBackPressed();
    }
}
