/*
 * Validates a three-digit area code when the continue button is tapped, then asks the hosting
 * SelectAreaCode activity for numbers. A toll-free prefix requests US toll-free numbers. Any other
 * code requests local numbers: in Canada when the code is in a province area-code list, and in the
 * US otherwise.
 */
package com.pelrenor.app.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.SelectAreaCode;
import com.pelrenor.app.views.TrackableFragment;

import java.util.List;

/**
 * Fragment for selecting local area code.
 */
public class LocalAreaCodeTab extends TrackableFragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_local_area_code, container, false);

        Button next = (Button) root.findViewById(R.id.click_next_step);
        next.setOnClickListener(this);

        return root;
    }

    @Override
    public final void onClick(View v) {

        // Logged before any validation, so a tap is counted even when the input is then rejected.
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.tapContinueBtn);
        AppUtils.disableForSecond(v);

        Activity context = getActivity();

        if (AppUtils.isActivityInvalid(context)) {
            return;
        }

        EditTextAutoClear areaCodeField = (EditTextAutoClear) context.findViewById(R.id.area_code_edit);
        // The field is looked up through the activity's views, not this fragment's root; when it
        // is missing there is no field to mark, so an alert is shown instead.
        if (areaCodeField == null) {
            AppDialogs.showAlertDialog(context, getString(R.string.enter_area_code_empty),
                    null, getString(R.string.dialog_ok), null);
            return;
        }

        Editable value = areaCodeField.getText();
        String areaCode = (value != null) ? value.toString().trim() : "";
        if (TextUtils.isEmpty(areaCode)) {
            areaCodeField.setError(getString(R.string.enter_area_code_empty));
            return;
        }

        // Example: "212" passes, while "21" or "21a" get the invalid-code error and stop here, so
        // the steps below can rely on exactly three digits.
        if (areaCode.length() != 3 || !AppHelpers.isNumeric(areaCode)) {
            areaCodeField.setError(getString(R.string.enter_area_code_invalid));
            return;
        }

        // The toll-free check comes first, so a prefix in tollFreePrefixes is sent as US toll-free
        // even if a province list also holds it; the cast requires the host to be a
        // SelectAreaCode.
        if (AppConstants.tollFreePrefixes.contains(areaCode)) {
            ((SelectAreaCode) context).requestMobileNumbers("US", areaCode, MobileNumber.Type.TOLLFREE);

        } else {
            String country = "US";

            if (!areaCode.isEmpty()) {

                // check for canada area codes
                for (List<String> areaCodes : AppConstants.provinceAreaCodes.values()) {
                    // The first province list that holds the code switches the country to CA, and
                    // the search stops there.
                    if (areaCodes.contains(areaCode)) {
                        country = "CA";
                        break;
                    }
                }
            }

            ((SelectAreaCode) context).requestMobileNumbers(country, areaCode, MobileNumber.Type.LOCAL);
        }
    }
}
