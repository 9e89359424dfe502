package com.pelrenor.app.feature_business_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.businessinfo.BusinessInfoSelectListener;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppUtils;
import app.callbacks5.ActionDispatcher;
import app.ui.ActionClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import java.util.HashMap;

/**
 * Business details a business user gives before getting a number (SelectCountry opens it for a
 * result): company name, website, cell phone, and the size, use case, primary user and industry
 * picked on the single-selection page (ActionClickListener 20, BusinessInfoSelectListener 0/1/2).
 * Submit sends them; the dialog of the answer closes the screen with RESULT_OK.
 */
public class BusinessInfo extends TrackableActivity {
    /** The value picked for each field (by field name) in the single-selection screen. */
    public final HashMap<String, String> selections = new HashMap<>();

    /** Receives the business size picked in the single-selection screen (field "business_size"). */
    public final ActivityResultLauncher<Intent> sizeSelectionHandler = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(0, this, "business_size"));
    public final ActivityResultLauncher<Intent> useCaseHolder = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(0, this, "use_case"));
    public final ActivityResultLauncher<Intent> primaryUserHolder = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(0, this, "primary_user"));
    public final ActivityResultLauncher<Intent> industryHolder = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(0, this, "industry"));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_info);
        setUpChoice(R.id.business_info_size, R.string.business_size, new ActionClickListener(20, this, this));
        setUpChoice(R.id.business_info_use_case, R.string.use_case, new BusinessInfoSelectListener(this, this, 0));
        setUpChoice(R.id.business_info_primary_user, R.string.primary_user, new BusinessInfoSelectListener(this, this, 1));
        setUpChoice(R.id.business_info_industry, R.string.industry, new BusinessInfoSelectListener(this, this, 2));
        findViewById(R.id.business_info_submit).setOnClickListener(this::submit);
    }

    private void setUpChoice(int rowId, int nameRes, View.OnClickListener listener) {
        View row = findViewById(rowId);
        ((TextView) row.findViewById(R.id.business_info_choice_name)).setText(nameRes);
        row.setOnClickListener(listener);
    }

    /** Keeps the value picked for field and shows it in its row; a cancelled pick changes nothing. */
    public static void handleActivityResult(BusinessInfo activity, String field, ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("value")) {
            activity.selections.put(field, data.getStringExtra("value"));
            int rowId = "business_size".equals(field) ? R.id.business_info_size : "use_case".equals(field)
                    ? R.id.business_info_use_case : "primary_user".equals(field) ? R.id.business_info_primary_user
                    : R.id.business_info_industry;
            ((TextView) activity.findViewById(rowId).findViewById(R.id.business_info_choice_value))
                    .setText(data.getStringExtra("value"));
        }
    }

    /** Sends the details; ResponseHandler (type 8, this screen) shows the answer's dialog. */
    public final void submit(View view) {
        AppUtils.disableForSecond(view);
        analytics.logEvent(getScreen(), AnalyticsEvent.setBusinessInfo);
        ServerSideApi.apiService.setBusinessInfo(ServerSideApi.API_TOKEN, ServerSideApi.CHANNEL, UserInfo.getUserToken(),
                UserInfo.getUserNumber(), UserInfo.instance.getDeviceId(), UserInfo.getAccountId(),
                text(R.id.business_info_company_name), text(R.id.business_info_company_website),
                text(R.id.business_info_cell_phone), selections.get("business_size"), selections.get("use_case"),
                selections.get("primary_user"), selections.get("industry"))
                .enqueue(ServerSideApi.createCallback(new ResponseHandler(8, this, this), "setBusinessInfo"));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
