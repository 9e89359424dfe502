/*
 * Lets the user pick a country, a number type and a user type, then moves on to choosing a phone
 * number. Each choice is made in a SingleSelection screen opened with request code 118, 119 or
 * 120. onActivityResult maps the returned index back into the list that screen was built from, so
 * a later choice is reset or narrowed by the earlier ones. Every change runs updateUserType and
 * updateCapabilities, which rewrite the form fields, the capability rows and the user type stored
 * in UserInfo. proceed is the exit: US and Canada go to SelectAreaCode, and other countries start
 * a server search.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import events.EventListener2;
import app.callbacks.AppHelpers;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_business_info.BusinessInfo;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

public class SelectCountryOld extends TrackableActivity implements EventListener2 {
    /**
     * This is captured once, when the class loads in the static block below. If
     * UserInfo.instance is reassigned later, this field still points at the earlier object.
     */
    public static final UserInfo userSettings;
    /**
     * Comes from the launch intent, or is built from UserInfo.getUserNumber() when the intent has
     * none; it is forwarded to the next screen.
     */
    public MobileNumber mobileNumber;
    public EditText countryEdit;
    public EditText numberTypeEdit;
    public EditText userTypeEdit;
    public LinearLayout capabilityList;
    /**
     * Stays as the country when the launch intent carries no "countryCode" extra.
     */
    public Country country = Country.UNITED_STATES;
    /**
     * NONE means no number type has been chosen yet; proceed and clickChangeUserType both treat it
     * as not ready.
     */
    public MobileNumber.Type numberType = MobileNumber.Type.NONE;
    /**
     * Passed as it is under "availableNumbers" when a mobile number is to be chosen.
     */
    public ArrayList availableNumbers;
    /**
     * NONE means the user type is still open; updateUserType sets it again whenever the country or
     * number type changes.
     */
    public ContactType userType = ContactType.NONE;
    /**
     * Read from the launch intent and passed on to the following screens.
     */
    public boolean fromForeignNumberItem = false;

    @Override
    public final void onActionSelected(String actionId) {
        // Only this action id is handled and any other id is ignored. The bundle carries the whole
        // current selection so the next screen can work from it.
        if ("select_mobile_number".equals(actionId)) {
            Bundle arguments = new Bundle();

            arguments.putParcelable("mobileNumber", mobileNumber);
            arguments.putParcelableArrayList("availableNumbers", availableNumbers);
            arguments.putBoolean("isFromForeignNumberItem", fromForeignNumberItem);
            arguments.putParcelable("country", country);
            arguments.putParcelable("numberType", numberType);

            Navigator.openChooseMobileNumber(this, arguments);
        }
    }

    /**
     * Walks the choices in order and stops at the first missing one. With no number type it opens
     * the number type picker, and with no user type it opens the user type picker. Only when both
     * are set does it leave this screen.
     */
    public final void proceed() {
        if (numberType == MobileNumber.Type.NONE) {
            clickChangeNumberType(null);
        } else if (userType == ContactType.NONE) {
            clickChangeUserType(null);
        } else if (country.equals(Country.UNITED_STATES) || country.equals(Country.CANADA)) {
            Intent targetIntent = new Intent(this, SelectAreaCode.class);

            targetIntent.putExtra("mobileNumber", mobileNumber);
            targetIntent.putExtra("numberType", (Parcelable) numberType);
            targetIntent.putExtra("isFromForeignNumberItem", fromForeignNumberItem);
            targetIntent.putExtra("country", country);
            startActivity(targetIntent);
        } else {
            // Any other country asks the server for numbers by its country code with both keyword
            // strings empty; SelectCountryCallback handles the reply.
            ServerSideApi.getMobileNumbersWithKeyword(country.countryCode, "", "", numberType, this, new SelectCountryCallback(this, this));
        }
    }

    /**
     * With no number type the whole capability block is hidden. Otherwise each row is refilled
     * from an InternationalNumberInfo built for the current country and number type.
     */
    public final void updateCapabilities() {
        if (numberType == MobileNumber.Type.NONE) {
            capabilityList.setVisibility(View.GONE);
        } else {
            capabilityList.setVisibility(View.VISIBLE);

            InternationalNumberInfo capabilities = new InternationalNumberInfo(country, numberType);

            setCapabilityRow(R.id.number_capability_call_mark, R.id.number_capability_call_text, R.string.number_capability_call, R.string.number_capability_call_not_supported, capabilities.hasCapability("call"));
            setCapabilityRow(R.id.number_capability_text_mark, R.id.number_capability_text_text, R.string.number_capability_text, R.string.number_capability_text_not_supported, capabilities.hasCapability("text"));
            setCapabilityRow(R.id.number_capability_image_text_mark, R.id.number_capability_image_text_text, R.string.number_capability_image_text, R.string.number_capability_image_text_not_supported, capabilities.hasCapability("image_text"));
            setCapabilityRow(R.id.number_capability_international_call_mark, R.id.number_capability_international_call_text, R.string.number_capability_international_call, R.string.number_capability_international_call_not_supported, capabilities.hasCapability("international_call"));
            setCapabilityRow(R.id.number_capability_international_text_mark, R.id.number_capability_international_text_text, R.string.number_capability_international_text, R.string.number_capability_international_text_not_supported, capabilities.hasCapability("international_text"));

            // Unlike the rows above, this row is a warning: it is shown only when emergency calls
            // are not supported and hidden when they are.
            findViewById(R.id.number_capability_emergency_call_not_supported_row).setVisibility(capabilities.hasCapability("emergency_call") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Picks the user type automatically when the country and number type allow exactly one. For
     * zero or several it becomes NONE, so proceed will ask the user. Example: two allowed types
     * give NONE and a field showing NONE's label.
     */
    public final void updateUserType() {
        ArrayList collectedUserTypes = InternationalNumberInfo.getUserTypes(country, numberType);

        if (collectedUserTypes.size() == 1) {
            userType = (ContactType) collectedUserTypes.get(0);
        } else {
            userType = ContactType.NONE;
        }

        userTypeEdit.setText(AppHelpers.getStringByName(userType.value));
        // Writes through UserInfo.instance, not through the cached userSettings field.
        UserInfo.instance.setUserType(userType);
    }

    /**
     * Fills one row: the check icon, and the supported or unsupported text chosen by isSupported.
     */
    public final void setCapabilityRow(int idMark, int idText, int strSupportId, int strNotSupportId, boolean isSupported) {
        ContactUtils.setCheckIcon(getResources(), findViewById(idMark), isSupported);

        TextView capabilityText = findViewById(idText);

        capabilityText.setText(getString(isSupported ? strSupportId : strNotSupportId));
        // The color is reset on each call, so a row highlighted for an earlier country or type
        // does not keep the highlight.
        capabilityText.setTextColor(Color.parseColor("#292929"));

        //handle tollfree special cases
        if ((country.countryCode.equals("KR") || country.countryCode.equals("PH") || country.countryCode.equals("IN"))
                && (numberType.equals(MobileNumber.Type.TOLLFREE) && !isSupported))
            capabilityText.setTextColor(Color.parseColor("#ff1a1a"));
    }

    /**
     * Builds the display names in the same order as InternationalNumberInfo.getCountries(),
     * because the result handler looks the chosen index up in that list again.
     */
    public void clickChangeCountry(View targetView) {
        Intent targetIntent = new Intent(this, SingleSelection.class);

        targetIntent.putExtra("title", R.string.select_country);
        targetIntent.putExtra("isSelectCountryWhenChoosingNumber", true);

        ArrayList allCountries = InternationalNumberInfo.getCountries();
        ArrayList<String> countryNameList = new ArrayList<>();

        for (Object item : allCountries) {
            Country countryItem = (Country) item;

            countryNameList.add(countryItem.locale.getDisplayCountry());
        }

        targetIntent.putStringArrayListExtra("values", countryNameList);
        startActivityForResult(targetIntent, 118);
    }

    /**
     * Offers only the number types of the current country, in the order of
     * getNumberTypes(country), which the result handler indexes again.
     */
    public void clickChangeNumberType(View targetView) {
        Intent targetIntent = new Intent(this, SingleSelection.class);

        targetIntent.putExtra("title", R.string.select_number_type);

        ArrayList availableNumberTypes = InternationalNumberInfo.getNumberTypes(country);
        ArrayList<String> numberTypeNameList = new ArrayList<>();

        for (Object item : availableNumberTypes) {
            MobileNumber.Type typeItem = (MobileNumber.Type) item;

            numberTypeNameList.add(getString(typeItem.labelRes));
        }

        targetIntent.putStringArrayListExtra("values", numberTypeNameList);
        startActivityForResult(targetIntent, 119);
    }

    public void clickChangeUserType(View targetView) {
        // User types depend on the number type, so no picker opens until a number type is set.
        if (numberType == MobileNumber.Type.NONE) return;
        Intent targetIntent = new Intent(this, SingleSelection.class);

        targetIntent.putExtra("title", R.string.select_user_type);

        ArrayList<String> typeNameList = new ArrayList<>();
        ArrayList collectedUserTypes = InternationalNumberInfo.getUserTypes(country, numberType);

        for (Object item : collectedUserTypes) {
            ContactType typeItem = (ContactType) item;
            typeNameList.add(AppHelpers.getStringByName(typeItem.value));
        }

        targetIntent.putStringArrayListExtra("values", typeNameList);
        startActivityForResult(targetIntent, 120);
    }

    public void clickContinue(View targetView) {
        proceed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 118 && resultCode == RESULT_OK) {
            // A missing "index" extra reads as -1, and the selection is then ignored.
            int selectionIndex = data.getIntExtra("index", -1);
            if (selectionIndex >= 0) {
                country = (Country) InternationalNumberInfo.getCountries().get(selectionIndex);
                countryEdit.setText(country.locale.getDisplayCountry());

                ArrayList supportedTypes = InternationalNumberInfo.getNumberTypes(country);

                // A new country resets the number type. It is picked automatically only when the
                // country supports exactly one type; otherwise it becomes NONE. The user type and
                // capabilities are then recomputed from it.
                if (supportedTypes.size() == 1) {
                    numberType = (MobileNumber.Type) supportedTypes.get(0);
                } else {
                    numberType = MobileNumber.Type.NONE;
                }

                numberTypeEdit.setText(numberType.labelRes);
                updateUserType();
                updateCapabilities();
            }
        } else if (requestCode == 119 && resultCode == RESULT_OK) {
            int selectionIndex = data.getIntExtra("index", -1);
            ArrayList supportedTypes = InternationalNumberInfo.getNumberTypes(country);

            // The index is also checked against the list size, so an index outside the list leaves
            // the number type unchanged.
            if (selectionIndex >= 0 && supportedTypes.size() > selectionIndex) {
                numberType = (MobileNumber.Type) supportedTypes.get(selectionIndex);
                numberTypeEdit.setText(numberType.labelRes);

                updateUserType();
                updateCapabilities();
            }
        } else if (requestCode == 120 && resultCode == RESULT_OK) {
            int selectionIndex = data.getIntExtra("index", -1);
            ArrayList availableUserTypes = InternationalNumberInfo.getUserTypes(country, numberType);

            if (selectionIndex >= 0 && availableUserTypes.size() > selectionIndex) {
                userType = (ContactType) availableUserTypes.get(selectionIndex);
                userTypeEdit.setText(AppHelpers.getStringByName(userType.value));
                UserInfo.instance.setUserType(userType);
            }

            // This check runs even when the returned index was rejected, so it uses the previous
            // user type. A business user in the UK, US or Canada is sent to the business info
            // screen, but only when remote config turns that step on and the stored user country does not
            // contain "VPN".
            if (userType.equals(ContactType.BUSINESS) && AnalyticsLogger.enableBusinessInfo && !userSettings.getUserCountry().contains("VPN") && (country.equals(Country.UNITED_KINGDOM) || country.equals(Country.UNITED_STATES) || country.equals(Country.CANADA))) {
                startActivityForResult(new Intent(this, BusinessInfo.class), 142);
            }
        } else if (requestCode == 142 && resultCode == RESULT_OK) {
            proceed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_old);
        ToolbarHelper.setBackTitle(this, R.string.select_country);

        Intent intent = getIntent();

        mobileNumber = intent.getParcelableExtra("mobileNumber");
        fromForeignNumberItem = intent.getBooleanExtra("isFromForeignNumberItem", false);

        if (mobileNumber == null) {
            mobileNumber = new MobileNumber(UserInfo.getUserNumber());
        }

        countryEdit = findViewById(R.id.select_country_country_edit);
        LinearLayout userTypeLayout = findViewById(R.id.user_type_linear_layout);
        userTypeEdit = findViewById(R.id.select_country_user_type_edit);
        capabilityList = findViewById(R.id.select_country_capability_list);
        numberTypeEdit = findViewById(R.id.select_country_number_type_edit);

        // A requested code is accepted only when it matches a country from getCountries(), and a
        // match builds a new Country from that code. Example: a code absent from the list leaves
        // GB selected.
        String intentCountryCode = intent.getStringExtra("countryCode");
        if (intentCountryCode != null) {
            boolean isSupported = false;
            ArrayList allCountries = InternationalNumberInfo.getCountries();

            for (Object item : allCountries) {
                Country countryItem = (Country) item;

                if (countryItem.countryCode.equals(intentCountryCode)) {
                    country = new Country(intentCountryCode);
                    isSupported = true;
                    break;
                }
            }

            // Fall back to GB when the requested country is not offered
            if (!isSupported) country = new Country("GB");
        }

        countryEdit.setText(country.locale.getDisplayCountry());
        // numberType is still NONE at this point, so the field shows NONE's label and
        // updateCapabilities hides the capability list.
        numberTypeEdit.setText(numberType.labelRes);
        updateUserType();
        updateCapabilities();
    }

    static {
        // Runs once when the class is loaded, before any instance exists.
        userSettings = UserInfo.instance;
    }
}
