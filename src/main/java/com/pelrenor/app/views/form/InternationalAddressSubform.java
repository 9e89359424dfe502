/*
 * A fragment subform that edits a postal address (two lines, city, region, postal code) and a
 * country picked from the ISO country codes, and stores them as a string map under one key. load
 * fills the edit fields from the map read through mData. The country link opens a picker with
 * request code 118, and onActivityResult turns the chosen row back into a code and calls save,
 * which writes the trimmed field values and the code. validate checks the map read through mData,
 * not the live edit fields. For accounts whose number is an Indian toll-free one, India is left
 * out of the picker and the country is shown as the United States.
 */
package com.pelrenor.app.views.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.SwitchingClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.AddressKind;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.SingleSelection;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*! @class InternationalAddressSubform
 @brief Subform for entering an international postal address.
 */
public class InternationalAddressSubform extends Subform {
    /**
     * Set in onCreateView by casting the host activity.
     */
    public FormActivity formActivity;
    private EditTextAutoClear mLine1Edit;
    private EditTextAutoClear mLine2Edit;
    private EditTextAutoClear mCityEdit;
    private EditTextAutoClear mRegionEdit;
    private EditTextAutoClear mPostalCodeEdit;
    private TextView mCountryTextView;

    /**
     * Key under which the address map is stored; if the builder gave none, load builds it as the
     * user type name followed by "_address".
     */
    private String mField;
    /**
     * Two-letter code from the builder, the stored map or the picker; it can stay null when none
     * of these supplies one.
     */
    private String mCountryCode;
    /**
     * When set, a kind of 2 or 4 hides the change-country link in setView.
     */
    private AddressKind mAcceptableAddress;

    /**
     * Picker rows are built in this order, so a returned row position indexes this list after the
     * India adjustment in onActivityResult.
     */
    private final ArrayList<String> mCountryCodeList = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
    /**
     * The same HashMap<String, String> type is used to read the map in load and validate and to
     * write it in save.
     */
    private final Type valueType = new TypeToken<HashMap<String, String>>() {}.getType();

    // empty constructor
    public InternationalAddressSubform() { }

    /*! @fn clickChangeCountry(View view)
     @param view
     @return void
     @brief opens the country picker with the display names of all ISO countries
     */
    private void clickChangeCountry(View view) {
        ArrayList<String> appCountryName = new ArrayList<>();
        for (String c : mCountryCodeList) {
            //hide India from the selection when an Indian account is searching toll-free numbers
            if (c.equals("IN")) {
                // Skipping India here makes the picker one row shorter than mCountryCodeList,
                // which onActivityResult corrects.
                if (UserInfo.getNumberInfo().countryCode.equals("IN") && UserInfo.getNumberInfo().numberType.equals(MobileNumber.Type.TOLLFREE))
                    continue;
            }
            appCountryName.add(new Country(c).locale.getDisplayCountry());
        }
        Intent intent = new Intent(getContext(), SingleSelection.class);
        intent.putExtra("title", R.string.select_country);
        intent.putStringArrayListExtra("values", appCountryName);
        // 118 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 118);
    }

    /**
     * Static entry point that forwards the click to the private picker method.
     */
    public static void onChangeCountryClicked(InternationalAddressSubform subform,View v) { subform.clickChangeCountry(v); }

    /*! @brief creates the stored data if needed and shows the stored address in the address fields
     @return void
     */
    @Override
    public void load() {
        // mData is created lazily from mFormType, so a builder-supplied store is kept.
        if (mData == null)
            mData = new PerNumberTypePrefs(mFormType);

        if (mField == null) {
            mField = UserInfo.getUserType().name().concat("_address");
        }

        // A null map means nothing is stored yet, and the fields keep their current text.
        Map<String, String> map = (Map<String, String>) mData.getValue(mField, valueType);
        if (map != null) {
            mLine1Edit.setText(map.get("line1"));
            mLine2Edit.setText(map.get("line2"));
            mCityEdit.setText(map.get("city"));
            mRegionEdit.setText(map.get("region"));
            mPostalCodeEdit.setText(map.get("postal_code"));
            // Missing from older maps gives null, which is passed to Country as it is.
            mCountryCode = map.get("country_code");
        }

        // Only the displayed name changes for Indian toll-free accounts; mCountryCode keeps its
        // value.
        if (UserInfo.getNumberInfo().countryCode.equals("IN") && UserInfo.getNumberInfo().numberType.equals(MobileNumber.Type.TOLLFREE))
            mCountryTextView.setText(new Country("US").locale.getDisplayCountry());
        else
            mCountryTextView.setText(new Country(mCountryCode).locale.getDisplayCountry());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == 118) {
            if (resultCode == Activity.RESULT_OK) {
                // A result without "index" falls back to row 0.
                int index = data.getIntExtra("index", 0);
                // The picker omits India for Indian toll-free accounts, so later positions shift by one.
                int hiddenIndex = mCountryCodeList.indexOf("IN");
                // Example: if "IN" sat at list position 100, picker row 100 shows the country at
                // position 101, so index becomes 101; rows before 100 need no shift.
                if (hiddenIndex >= 0 && index >= hiddenIndex && UserInfo.getNumberInfo().countryCode.equals("IN") && UserInfo.getNumberInfo().numberType.equals(MobileNumber.Type.TOLLFREE))
                    index++;
                mCountryCode = mCountryCodeList.get(index);
                // Saving here also writes whatever text is currently in the address fields.
                save();
            }
        }
    }

    /**
     @return view obtained by layout inflater
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is assumed to be a FormActivity; any other host makes this cast throw.
        formActivity = (FormActivity)getActivity();
        // Inflate the layout for this fragments
        return inflater.inflate(R.layout.fragment_international_address_subform, container, false);
    }


    /*! @fn save()
     @return void
     */
    @Override
    public void save() {
        Map<String, String> map = new HashMap<>();

        // If any edit field was never bound, setView binds all of them again before reading, and
        // the event is logged.
        if (mLine1Edit == null || mLine2Edit == null || mCityEdit == null || mRegionEdit == null || mPostalCodeEdit == null) {
            setView();
            AnalyticsLogger.getInstance().logTriple("InternationalAddressSubform", "save", "some controls are null");
        }

        map.put("line1",        mLine1Edit.getString().trim());
        map.put("line2",        mLine2Edit.getString().trim());
        map.put("city",         mCityEdit.getString().trim());
        map.put("region",       mRegionEdit.getString().trim());
        map.put("postal_code",  mPostalCodeEdit.getString().trim());
        // Can be null when no country was ever chosen or loaded.
        map.put("country_code", mCountryCode);

        // The key comes from mData.prefKey(mField), so it depends on both the store and the field
        // name.
        AppleAuthManager.getInstance().putSerializable(mData.prefKey(mField), (java.io.Serializable) map, valueType);
    }

    /*! @fn setView()
     @brief Use it to set view of the Address Subform
     @return void
     */
    @Override
    public void setView() {
        // The parent setup runs first; every lookup below reads from mView.
        super.setView();

        mLine1Edit = mView.findViewById(R.id.subform_address_line_1_edit);
        setEditTextListener(mLine1Edit);
        mLine2Edit = mView.findViewById(R.id.subform_address_line_2_edit);
        setEditTextListener(mLine2Edit);
        mCityEdit = mView.findViewById(R.id.subform_address_city_edit);
        setEditTextListener(mCityEdit);
        mRegionEdit = mView.findViewById(R.id.subform_address_region_edit);
        setEditTextListener(mRegionEdit);
        mPostalCodeEdit = mView.findViewById(R.id.subform_address_postal_code_edit);
        setEditTextListener(mPostalCodeEdit);

        mCountryTextView = mView.findViewById(R.id.subform_address_country_text_view);
        TextView mChangeCountry = mView.findViewById(R.id.subform_address_change_country);
        mChangeCountry.setOnClickListener(new SwitchingClickListener(this,10));
        // With no acceptable-address kind, the link keeps the visibility set in the layout.
        if (mAcceptableAddress != null) {
            mChangeCountry.setVisibility(mAcceptableAddress.kind != 4 &&
                                         mAcceptableAddress.kind != 2 ?
                                         View.VISIBLE : View.GONE);
        }
    }

    /*! @fn validate(FormActivity activity)
     @param activity
     @return true if all required fields are filled and valid
     @brief call this function to validate all fields
     */
    @Override
    public boolean validate(FormActivity activity) {
        // Because the stored map is checked, edits not yet saved are not seen here.
        Map<String, String> map = (Map<String, String>) mData.getValue(mField, valueType);
        if (map == null || activity == null) return false;

        // line2 is optional; keys and errors are matched by position, so both lists must stay in
        // the same order.
        List<String> keys = Arrays.asList("line1", "city", "region", "postal_code");
        String[] errors = { "Address Line1", "City", "Region", "Postal Code" };
        int index = 0;
        String errorMsg = null;
        for (String key : keys) {
            String value = map.get(key);
            // The first missing field wins: with city empty, the dialog names "City" and later
            // fields are not checked.
            if (value == null || value.isEmpty()) {
                errorMsg = errors[index];
                break;
            }
            else if (key.equals("line1") && value.length() <= 2){
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.info_invalid, AppHelpers.getStringByName(mField)), activity, null, activity.getString(R.string.okay_got_it));
                return false;
            }
            index++;
        }

        if (errorMsg == null) return true;

        AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.empty_info, errorMsg), activity, null, activity.getString(R.string.okay_got_it));

        return false;
    }

    /**
     * Values from the builder are kept over the defaults load would fill in.
     */
    public InternationalAddressSubform(Builder builder) {
        super(builder);
        mField             = builder.field;
        mCountryCode       = builder.countryCode;
        mAcceptableAddress = builder.acceptableAddress;
    }
}
