package com.pelrenor.app.feature_business_info;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.pelrenor.app.views.TrackableActivity;

import java.util.HashMap;

public class BusinessInfo extends TrackableActivity {
    /** The value picked for each field (by field name) in the single-selection screen. */
    public final HashMap<String, String> selections = new HashMap<>();

    /** Receives the business size picked in the single-selection screen (field "business_size"). */
    public final androidx.activity.result.ActivityResultLauncher<Intent> sizeSelectionHandler = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new app.callbacks5.ActionDispatcher(0, this, "business_size"));

    /** Keeps the value picked for field; a cancelled pick changes nothing. */
    public static void handleActivityResult(BusinessInfo activity, String field, ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("value")) {
            activity.selections.put(field, data.getStringExtra("value"));
        }
    }
}
