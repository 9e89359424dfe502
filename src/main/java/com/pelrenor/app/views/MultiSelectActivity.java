package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.Navigator;
import app.callbacks.ServerCallback;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Sign-up step "what will you use the number for": texting, calls, receiving codes, eSIM data.
 * The choice is saved (UserInfo.saveUseCases) and decides the next step: a destination country
 * and then a number for texting/calls, the free plan and the data tab for eSIM only.
 */
public class MultiSelectActivity extends TrackableActivity {
    public static final String[] USE_CASES = {"sms", "call", "receive_code", "esim"};
    static final int[] USE_CASE_LABELS = {
            R.string.use_case_desc_sms, R.string.use_case_desc_calls,
            R.string.use_case_desc_receive_code, R.string.use_case_desc_esim};

    /** The use cases picked on the last continue. */
    public static final HashSet<String> selectedUseCases = new HashSet<>();
    /** The same picks in screen order. */
    public static final ArrayList<String> selectedItems = new ArrayList<>();

    public final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public ActivityResultLauncher<String> permissionLauncher;
    public boolean permissionDialogShown;
    public TextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_select);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new MultiActionCallback(this, 4));
        errorView = findViewById(R.id.multi_select_error);
        LinearLayout items = findViewById(R.id.multi_select_items);
        for (int i = 0; i < USE_CASES.length; i++) {
            CheckBox box = new CheckBox(this);
            box.setText(USE_CASE_LABELS[i]);
            box.setTag(USE_CASES[i]);
            box.setChecked(selectedUseCases.contains(USE_CASES[i]));
            box.setOnCheckedChangeListener((button, checked) -> errorView.setVisibility(View.GONE));
            items.addView(box);
            checkBoxes.add(box);
        }
        findViewById(R.id.multi_select_continue).setOnClickListener(new ViewClickDispatcher(this, 15));
    }

    /** Saves the picks and moves on; with nothing picked the screen shows an error and stays. */
    public final void clickContinueButton(View view) {
        selectedUseCases.clear();
        selectedItems.clear();
        for (CheckBox box : checkBoxes) {
            if (box.isChecked()) {
                selectedUseCases.add((String) box.getTag());
                selectedItems.add((String) box.getTag());
            }
        }
        if (selectedUseCases.isEmpty()) {
            errorView.setText(R.string.multi_select_none_selected);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "use_cases=" + String.join(",", selectedItems));
        UserInfo.saveUseCases(selectedUseCases);
        if (selectedUseCases.contains("esim") && needsNotificationPermission()) {
            // eSIM install progress comes as notifications, so the permission is asked first.
            permissionDialogShown = true;
            AppDialogs.showTwoButtonDialog(this, getString(R.string.multi_select_title),
                    getString(R.string.use_case_desc_esim), getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    new MultiSelectRunnable(this, 1), new MultiSelectRunnable(this, 2));
            return;
        }
        handleEsimSelection();
    }

    final boolean needsNotificationPermission() {
        return Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0;
    }

    /** After the permission answer the flow goes on the same way. */
    public final void runPostNotificationFlow() {
        handleEsimSelection();
    }

    /**
     * eSIM alone takes the free plan (try_account_plan): ServerCallback saves the account and opens
     * the launch page, the main tabs on their data tab (pending_esim_tab_onboarding); when it fails,
     * Navigator.fallbackToFreePlan clears that flag and routes like the other use cases. With other
     * use cases those are routed first.
     */
    public final void handleEsimSelection() {
        HashSet<String> others = new HashSet<>(selectedUseCases);
        others.remove("esim");
        if (others.isEmpty()) {
            AppleAuthManager.getPrefsInstance().putBoolean2("pending_esim_tab_onboarding", Boolean.TRUE);
            ServerSideApi.fetchFreePlan(this,
                    new ServerCallback(Navigator.getInstance(), this, new MultiSelectRunnable(this, 0), 1));
            return;
        }
        new MultiSelectRunnable(this, 0).run();
    }

    /** Texting, calls and codes all need a number: its country is picked first. */
    public final void routeOtherUseCases(HashSet<String> useCases) {
        openCountrySelection(this);
    }

    public static void openCountrySelection(Activity activity) {
        activity.startActivity(Navigator.buildDestinationCountryIntent(activity));
    }

    /** Starts the number search for the country (ISO code). */
    public static void startNumberRequest(Activity activity, String countryCode) {
        Intent intent = new Intent(activity, SelectCountry.class);
        intent.putExtra("countryCode", countryCode);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String countryCode) {
        startNumberRequest(activity, countryCode);
    }

    /** Country names for the codes in the device language; "OTHER" reads as "Other". */
    public static ArrayList<String> buildCountryLabels(Context context, List<String> codes) {
        ArrayList<String> labels = new ArrayList<>(codes.size());
        for (String code : codes) {
            if ("OTHER".equals(code)) {
                labels.add(context.getString(R.string.multi_select_other_country));
            } else {
                labels.add(new Locale("", code).getDisplayCountry());
            }
        }
        return labels;
    }
}
