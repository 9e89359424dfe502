/*
 * Shows a list of phone numbers offered to the user, lets the user search for more by keyword, and
 * passes a chosen number to the GetPlanNew screen. onCreate reads the candidate numbers, number
 * type, country and area code from the launching intent. It then builds the list adapter, wires up
 * the search input and picks the results or no-numbers state. showState switches between the
 * results list and a fallback panel, which shows a no-numbers message, a failure message or an
 * animated loading halo; searchMoreNumbers enters the searching state and sends the keyword query
 * to the server with a ResponseHandler bound to this screen. The two static methods build the
 * GetPlanNew intent, one of them optionally behind a yes/no dialog, and both store the number
 * through UserInfo.setTempSecondNumber before starting it.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.MultiActionClickListener;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ToolbarHelper;
import app.dispatch.MultiTaskListener;
import app.display.AdUtils;
import app.display.PathTrailDrawable;
import app.logging.Logger2;
import util.MethodToInvoke;
import app.ui.MobileNumberAdapter;
import app.welcome.CampaignType;
import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

public class ChooseMobileNumber extends TrackableActivity {

    public static final AnalyticsLogger tracker = AnalyticsLogger.getInstance();
    /**
     * Starts empty, so the count in onCreate is zero when no extras arrive; when extras exist it
     * is replaced by the intent's list, which is null if that key is absent.
     */
    public ArrayList availableNumbers = new ArrayList();
    public MobileNumberAdapter adapter;
    public MobileNumber mobileNumber;
    /**
     * Read from the "changeNumber" boolean extra, false when absent.
     */
    public boolean changeNumber = false;
    public Country country;
    public MobileNumber.Type numberType;
    public boolean changingNumber;
    public boolean fromForeignNumberItem;
    /**
     * Never null after onCreate: a missing value becomes the empty string, which the subtitle and
     * search code treat as no area code.
     */
    public String areaCode;
    /**
     * Last value passed to showState; starts as STATE_RESULTS.
     */
    public int state = STATE_RESULTS;

    /**
     * STATE_RESULTS shows the list in showState; any other value shows the fallback panel instead.
     */
    private static final int STATE_RESULTS = 1;
    private static final int STATE_SEARCHING = 2;
    private static final int STATE_NO_NUMBERS = 3;
    /**
     * Created the first time the searching state is shown, reused by later searches, and set to
     * null in onDestroy.
     */
    public PathTrailDrawable loadingHalo;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_numbers);
        changeNumber = getIntent().getBooleanExtra("changeNumber", false);

        ToolbarHelper.setBackTitle(this, R.string.select_mobile_number);

        Bundle extras = getIntent().getExtras();

        // Without extras every field below keeps its default, and areaCode is then normalised to
        // the empty string.
        if (extras != null) {
            mobileNumber = (MobileNumber) extras.getParcelable("mobileNumber");
            availableNumbers = extras.getParcelableArrayList("availableNumbers");
            numberType = (MobileNumber.Type) extras.getParcelable("numberType");
            country = (Country) extras.getParcelable("country");

            // A fixed text stands in for a null country or number type, so logging never
            // dereferences null.
            logging.Logger2.logWithValue("Get country from bundle:", country == null ? "mCountry is null" : country.countryCode,
                    tracker, getScreen(), AnalyticsEvent.setPageFields);
            logging.Logger2.logWithValue("Get numberType from bundle:", numberType == null ? "mNumberType is null" : numberType.toString(),
                    tracker, getScreen(), AnalyticsEvent.setPageFields);
            changingNumber = extras.getBoolean("isChangingNumber", false);
            fromForeignNumberItem = extras.getBoolean("isFromForeignNumberItem", false);
            areaCode = extras.getString("areaCode");
        }
        if (areaCode == null) {
            areaCode = "";
        }

        final EditText searchBox = (EditText) findViewById(R.id.search_box);
        final ListView numbersList = (ListView) findViewById(R.id.mobile_numbers_list);
        final TextView resultCount = (TextView) findViewById(R.id.choose_number_result_count);
        // The adapter gets the same list that the count below is taken from.
        numbersList.setAdapter(adapter = new MobileNumberAdapter(this, this, availableNumbers));
        adapter.filter = new MultiTaskListener(18, this, resultCount);

        // A null list counts as zero, so an intent without "availableNumbers" opens directly in
        // STATE_NO_NUMBERS.
        int count = availableNumbers == null ? 0 : availableNumbers.size();
        resultCount.setText(getString(R.string.vanity_number_search_results_count, count));
        showState(count == 0 ? STATE_NO_NUMBERS : STATE_RESULTS);

        findViewById(R.id.choose_number_fallback_primary_button).setOnClickListener(new MultiActionClickListener(13, this, searchBox));

        // Typing, the search button and the keyboard's editor action each get their own listener
        // on the same search box.
        searchBox.addTextChangedListener(new SearchTextWatcher(this, 3));
        findViewById(R.id.choose_number_search_button).setOnClickListener(new ViewClickDispatcher(this, 7));
        searchBox.setOnEditorActionListener(new ChooseMobileNumberEditorListener(this));

        TextView subtitleView = (TextView) findViewById(R.id.choose_number_search_subtitle);
        String subtitleText = null;
        // The subtitle is chosen in this order: toll-free always gets one, using "8**" when no
        // area code is known; local gets one only with an area code, and area code "256" selects
        // its own string; otherwise a non-empty country code is shown; if none applies, the
        // subtitle view is hidden.
        if (numberType == MobileNumber.Type.TOLLFREE) {
            subtitleText = getString(R.string.vanity_number_search_results_toll_free_subtitle, TextUtils.isEmpty(areaCode) ? "8**" : areaCode);
        } else if (numberType == MobileNumber.Type.LOCAL && !TextUtils.isEmpty(areaCode)) {
            subtitleText = getString(
                    "256".equals(areaCode) ? R.string.vanity_number_search_results_local_subtitle_alabama : R.string.vanity_number_search_results_local_subtitle_generic,
                    areaCode);
        } else if (country != null && !TextUtils.isEmpty(country.countryCode)) {
            subtitleText = getString(R.string.vanity_number_search_results_international_subtitle, country.countryCode);
        }

        if (TextUtils.isEmpty(subtitleText)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitleText);
        }
    }

    public final void showState(int state) {
        // The field is recorded first; the views below change only for the panel being shown.
        this.state = state;

        // The result count and the list are visible only in STATE_RESULTS, and the fallback
        // container only in the other states.
        final boolean showResults = state == STATE_RESULTS;
        findViewById(R.id.choose_number_result_count).setVisibility(showResults ? View.VISIBLE : View.GONE);
        findViewById(R.id.mobile_numbers_list).setVisibility(showResults ? View.VISIBLE : View.GONE);
        findViewById(R.id.choose_number_fallback_container).setVisibility(showResults ? View.GONE : View.VISIBLE);
        // In the results state the fallback widgets are hidden, so only the halo animation needs
        // stopping.
        if (showResults) {
            hideLoadingHalo();
            return;
        }

        ImageView fallbackIcon = (ImageView) findViewById(R.id.choose_number_fallback_icon);
        TextView fallbackTitle = (TextView) findViewById(R.id.choose_number_fallback_title);
        TextView fallbackBody = (TextView) findViewById(R.id.choose_number_fallback_body);
        View primaryButton = findViewById(R.id.choose_number_fallback_primary_button);
        ImageView buttonIcon = (ImageView) findViewById(R.id.choose_number_fallback_button_icon);
        TextView primaryButtonText = (TextView) findViewById(R.id.choose_number_fallback_primary_button_text);
        // 2: no numbers found, 3: search failed, otherwise still searching
        int viewState = MethodToInvoke.ordinal(state);

        // The no-numbers body quotes the current search box text, and the primary button is shown
        // with its icon and the clear-search label.
        if (viewState == 2) {
            hideLoadingHalo();
            fallbackIcon.setImageResource(R.drawable.ic_vanity_empty_no_numbers);
            fallbackTitle.setText(R.string.vanity_number_no_numbers_title);
            EditText searchBox = (EditText) findViewById(R.id.search_box);
            fallbackBody.setText(getString(R.string.vanity_number_no_numbers_body, searchBox.getText().toString()));
            primaryButton.setVisibility(View.VISIBLE);
            buttonIcon.setVisibility(View.VISIBLE);
            primaryButtonText.setText(R.string.esim_data_tab_clear_search);
        } else if (viewState == 3) {
            hideLoadingHalo();
            fallbackIcon.setImageResource(R.drawable.ic_vanity_search_failed);
            fallbackTitle.setText(R.string.esim_data_tab_failed_title);
            fallbackBody.setText(R.string.vanity_number_search_failed_body);
            primaryButton.setVisibility(View.VISIBLE);
            buttonIcon.setVisibility(View.GONE);
            primaryButtonText.setText(R.string.esim_try_again);
        } else {
            // Any other state is shown as searching: the static icon is swapped for the loading
            // frame and the primary button is hidden.
            findViewById(R.id.choose_number_fallback_icon).setVisibility(View.GONE);
            findViewById(R.id.choose_number_fallback_loading_frame).setVisibility(View.VISIBLE);
            // The stroke width is read and applied on every entry, including when the drawable is
            // reused.
            final float haloStroke = getResources().getDimension(R.dimen.vanity_search_results_loading_halo_stroke_width);
            // The setup calls inside run only when the drawable is first built.
            if (loadingHalo == null) {
                loadingHalo = new PathTrailDrawable();
                loadingHalo.extendTrail();
                loadingHalo.showHead = false;
                loadingHalo.invalidateSelf();
                // The clamp keeps the alpha within 0 to 1; 0.45 already lies in that range and
                // passes through unchanged.
                loadingHalo.trailAlpha = Math.max(0.0F, Math.min(1.0F, 0.45F));
                loadingHalo.invalidateSelf();
            }
            loadingHalo.setStrokeWidth(haloStroke);
            ImageView loadingHaloView = (ImageView) findViewById(R.id.choose_number_fallback_loading_halo);
            // The drawable is assigned only when it differs, so repeated searches don't reassign
            // the same one.
            if (loadingHaloView.getDrawable() != loadingHalo) {
                loadingHaloView.setImageDrawable(loadingHalo);
            }
            loadingHalo.start();
            fallbackTitle.setText(R.string.vanity_number_searching_title);
            String body;
            // The location-specific body is used only for numbers that are neither LOCAL nor
            // TOLLFREE and have a country with a non-empty display name; for example, a LOCAL
            // search always gets the generic body.
            if (numberType == MobileNumber.Type.LOCAL || numberType == MobileNumber.Type.TOLLFREE || country == null
                    || TextUtils.isEmpty(country.locale.getDisplayCountry())) {
                body = getString(R.string.vanity_number_searching_body);
            } else {
                body = getString(R.string.vanity_number_searching_body_location, country.locale.getDisplayCountry());
            }
            fallbackBody.setText(body);
            primaryButton.setVisibility(View.GONE);
        }
    }

    public final void searchMoreNumbers() {
        tracker.logEvent(getScreen(), AnalyticsEvent.searchMoreNumbers);

        String query = ((EditText) findViewById(R.id.search_box)).getText().toString();
        // Without a country the search region defaults to "US"; areaCode may be the empty string
        // here.
        String regionCode = country == null ? "US" : country.countryCode;
        // The searching panel is shown before the request is sent, so it is in place while the
        // call is pending; the ResponseHandler receives this screen and the query text.
        showState(STATE_SEARCHING);
        ServerSideApi.getMobileNumbersWithKeyword(regionCode, areaCode, query, numberType, this, new ResponseHandler(this, query, false, 3));
    }

    public final void hideLoadingHalo() {
        // The drawable exists only after a searching state has been shown, hence the null check.
        if (loadingHalo != null) {
            loadingHalo.stop();
        }
        // Brings back the static icon that the searching branch hid.
        findViewById(R.id.choose_number_fallback_loading_frame).setVisibility(View.GONE);
        findViewById(R.id.choose_number_fallback_icon).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // The animation is stopped before the reference is dropped, and the ImageView is cleared
        // so it no longer holds the drawable.
        hideLoadingHalo();
        ImageView loadingHaloView = (ImageView) findViewById(R.id.choose_number_fallback_loading_halo);
        loadingHaloView.setImageDrawable(null);
        loadingHalo = null;
        super.onDestroy();
    }

    public static void goToGetPlanPage(final Activity activity, final String number, String nationalStyle,
                                       MobileNumber.Type numberType, boolean skipAlertDialog,
                                       MobileNumber userMobileNumber, Country country, boolean changingNumber,
                                       boolean fromForeignNumberItem, final boolean isImportingNumber) {
        // True only for a LOCAL number when the user type is INDIVIDUAL and isUsOrCanada holds;
        // when it is true, the yes/no dialog below is skipped.
        final boolean showNeedTextingDialog =
                numberType == MobileNumber.Type.LOCAL && ContactType.INDIVIDUAL == UserInfo.getUserType() && UserInfo.isUsOrCanada();

        if (country != null) {
            AnalyticsLogger.getInstance().logTriple("ChooseMobileNumber", "goToGetPlanPage", "Set country:" + country.countryCode);
        }

        // The dialog appears only when all of these hold: isUsNumber accepts the number, the flag
        // above is false, the type is LOCAL or TOLLFREE, and skipAlertDialog is false; for
        // example, a TOLLFREE number accepted by isUsNumber, with skipAlertDialog false, gets the
        // dialog.
        if (PhoneNumberUtils.isUsNumber(number) && !showNeedTextingDialog
                && (numberType == MobileNumber.Type.LOCAL || numberType == MobileNumber.Type.TOLLFREE) && !skipAlertDialog) {
            // A LOCAL number gets the US-only question; a TOLLFREE number gets the US-or-Canada
            // one.
            String message =
                    numberType == MobileNumber.Type.LOCAL ? activity.getString(R.string.need_to_send_texts_to_USA_numbers)
                            : activity.getString(R.string.need_to_send_texts_to_USA_or_Canada_numbers);
            String yes = activity.getString(R.string.yes);
            String no = activity.getString(R.string.no);

            final MobileNumber selectedMobileNumber = new MobileNumber(number, nationalStyle);

            Intent getPlanIntent = new Intent(activity, GetPlanNew.class);
            getPlanIntent.putExtra("userMobileNumber", userMobileNumber);
            getPlanIntent.putExtra("selectedMobileNumber", selectedMobileNumber);
            getPlanIntent.putExtra("country", country);
            getPlanIntent.putExtra("numberType", (Parcelable) numberType);
            getPlanIntent.putExtra("isChangingNumber", changingNumber);
            getPlanIntent.putExtra("isFromForeignNumberItem", fromForeignNumberItem);
            getPlanIntent.putExtra("numberStr", number);
            getPlanIntent.putExtra("isImportingNumber", isImportingNumber);
            // The number is stored before the dialog is built, so it is set even if the user never
            // answers.
            UserInfo.setTempSecondNumber(number);

            // Both buttons start the same intent; the two runnables differ only in their last
            // argument, 0 for yes and 1 for no.
            Runnable yesIntent = new StartActivityRunnable(getPlanIntent, activity, 0);
            Runnable noIntent = new StartActivityRunnable(getPlanIntent, activity, 1);

            // If the activity check fails, no dialog is built and nothing is started.
            if (AppUtils.isActivityInvalid(activity)) {
                return;
            }
            final Dialog twoChoice = new Dialog(activity);
            View twoChoiceView = AdUtils.inflateDialogLayout(activity, R.layout.dialog_two_choice, null, twoChoice);
            if (twoChoice.getWindow() != null) {
                twoChoice.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Back and outside touches cannot dismiss the dialog, so one of the two buttons must
            // be pressed.
            twoChoice.setCancelable(false);
            twoChoice.setCanceledOnTouchOutside(false);
            AppDialogs.attachAnimatedShowListener(twoChoice, twoChoiceView);

            ((TextView) twoChoiceView.findViewById(R.id.tv_two_choice_title)).setText(message);
            TextView tvMessage = (TextView) twoChoiceView.findViewById(R.id.tv_two_choice_message);
            String msg = null;
            if (TextUtils.isEmpty(msg)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(msg);
            }

            TextView positive = (TextView) twoChoiceView.findViewById(R.id.btn_two_choice_positive);
            positive.setText(yes);
            positive.setOnClickListener(new MultiActionClickListener(9, twoChoice, yesIntent));
            TextView negative = (TextView) twoChoiceView.findViewById(R.id.btn_two_choice_negative);
            negative.setText(no);
            negative.setOnClickListener(new MultiActionClickListener(10, twoChoice, noIntent));

            twoChoice.show();
        } else {
            // This intent also carries "didClickNeedTextingButton" false and "changeNumber" true,
            // and it is started at once.
            final MobileNumber selectedMobileNumber = new MobileNumber(number, nationalStyle);

            Intent getPlanIntent = new Intent(activity, GetPlanNew.class);
            getPlanIntent.putExtra("userMobileNumber", userMobileNumber);
            getPlanIntent.putExtra("selectedMobileNumber", selectedMobileNumber);
            getPlanIntent.putExtra("country", country);
            getPlanIntent.putExtra("numberType", (Parcelable) numberType);
            getPlanIntent.putExtra("isChangingNumber", changingNumber);
            getPlanIntent.putExtra("isFromForeignNumberItem", fromForeignNumberItem);
            getPlanIntent.putExtra("didClickNeedTextingButton", false);
            getPlanIntent.putExtra("numberStr", number);
            getPlanIntent.putExtra("changeNumber", true);
            getPlanIntent.putExtra("isImportingNumber", isImportingNumber);
            UserInfo.setTempSecondNumber(number);
            activity.startActivity(getPlanIntent);
        }
    }

    public static void openGetPlanPageFrom(Context activity,
                                           String number, String nationalStyle, String userNumber,
                                           Country mobileCountry, MobileNumber.Type numberType,
                                           boolean isPromotionProduct, boolean fromNotification,
                                           boolean clickOnGetNew, CampaignType campaignType) {
        // Only a GetPlanNew that is awaiting a promotion number is treated as a screen to replace;
        // if it is already finishing, nothing is started.
        final boolean isContextFinishOnTransfer = activity instanceof GetPlanNew && ((GetPlanNew) activity).isAwaitingPromotionNumber;
        if (isContextFinishOnTransfer && ((GetPlanNew) activity).isFinishing()) {
            return;
        }
        final MobileNumber selectedMobileNumber = new MobileNumber(number, nationalStyle);
        Intent getPlanIntent = new Intent(activity, GetPlanNew.class);
        // Here the user number goes in as a String, while goToGetPlanPage puts a MobileNumber
        // under the same key.
        getPlanIntent.putExtra("userMobileNumber", userNumber);
        getPlanIntent.putExtra("selectedMobileNumber", selectedMobileNumber);
        getPlanIntent.putExtra("country", mobileCountry);
        getPlanIntent.putExtra("numberType", (Parcelable) numberType);
        getPlanIntent.putExtra("isChangingNumber", false);
        getPlanIntent.putExtra("isFromForeignNumberItem", false);
        getPlanIntent.putExtra("didClickNeedTextingButton", false);
        getPlanIntent.putExtra("numberStr", number);
        getPlanIntent.putExtra("changeNumber", true);
        getPlanIntent.putExtra("purchasingPromotionProduct", isPromotionProduct);
        getPlanIntent.putExtra("fromNotification", fromNotification);
        // This second put under "didClickNeedTextingButton" replaces the false written above, so
        // the intent carries clickOnGetNew.
        getPlanIntent.putExtra("didClickNeedTextingButton", clickOnGetNew);
        // The campaign extra is added only when a campaign type is given.
        if (campaignType != null) {
            getPlanIntent.putExtra("extra_campaign_type", campaignType);
        }
        UserInfo.setTempSecondNumber(number);
        activity.startActivity(getPlanIntent);
        // The replaced GetPlanNew is finished only after the new one has been started.
        if (isContextFinishOnTransfer) {
            ((GetPlanNew) activity).finish();
        }
    }

}
