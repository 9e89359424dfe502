/*
 * Sets up a destination search screen. Text typed into the search field goes to SearchTextWatcher,
 * and the clear, continue and toolbar-right controls go to DestinationClickListener, with the last
 * two sharing one instance. The static code set and the name-to-code map are the lookup data.
 * Every touch event passes through keyboard hiding and a guard against an index error.
 */
package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CheckDestinationSupport extends TrackableActivity {

    public EditText searchInput;
    public ImageView clearButton;
    public TextView resultLabel;
    public View resultCard;
    public TextView resultCountry;
    public TextView resultPill;
    public TextView textingValue;
    public TextView resultFooter;

    /**
     * Two-letter uppercase codes matched by exact string, so a lowercase code such as "kr" is not
     * found.
     */
    public static final HashSet<String> unsupportedCountryCodes = new HashSet<>(Arrays.asList(
        "KR","NZ","IN","TR","QA","KW","KZ","NG","BD","LK",
        "TZ","GH","CI","BI","UZ","ZM","SZ"
    ));

    // Maps alternative country names to ISO country codes
    public static final HashMap<String, String> countryNameToCode = new HashMap<>();
    static {
        countryNameToCode.put("turkey", "TR");
        countryNameToCode.put("turkiye", "TR");
        countryNameToCode.put("czech republic", "CZ");
        countryNameToCode.put("czech", "CZ");
        countryNameToCode.put("ivory coast", "CI");
        countryNameToCode.put("swaziland", "SZ");
        countryNameToCode.put("south korea", "KR");
        countryNameToCode.put("north korea", "KP");
        countryNameToCode.put("cape verde", "CV");
        countryNameToCode.put("burma", "MM");
        countryNameToCode.put("macedonia", "MK");
        countryNameToCode.put("usa", "US");
        countryNameToCode.put("united states of america", "US");
        countryNameToCode.put("uk", "GB");
        countryNameToCode.put("great britain", "GB");
        countryNameToCode.put("britain", "GB");
        countryNameToCode.put("uae", "AE");
        countryNameToCode.put("russia", "RU");
        countryNameToCode.put("vietnam", "VN");
        countryNameToCode.put("laos", "LA");
        countryNameToCode.put("syria", "SY");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before normal dispatch so that a touch outside the input can dismiss the keyboard;
        // the clear button is passed in as well.
        AppUtils.hideKeyboardOnTouchOutside(this, event, clearButton);

        try {
            return super.dispatchTouchEvent(event);
        } catch (IndexOutOfBoundsException e) {
            AnalyticsLogger.getInstance().reportError(e);
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_destination_support);
        ToolbarHelper.setToolbarTitles(this, R.string.check_destination_support_title, R.string.back, R.string.next_step);

        searchInput = (EditText) findViewById(R.id.cd_search_input);
        clearButton = (ImageView) findViewById(R.id.cd_search_clear);
        resultLabel = (TextView) findViewById(R.id.cd_result_label);
        resultCard = findViewById(R.id.cd_result_card);
        resultCountry = (TextView) findViewById(R.id.cd_result_country);
        resultPill = (TextView) findViewById(R.id.cd_result_pill);
        textingValue = (TextView) findViewById(R.id.cd_texting_value);
        resultFooter = (TextView) findViewById(R.id.cd_result_footer);

        clearButton.setOnClickListener(new DestinationClickListener(this, 1));

        searchInput.addTextChangedListener(new SearchTextWatcher(this, 2));

        // One listener object serves both forward controls, so they act the same.
        DestinationClickListener nextListener = new DestinationClickListener(this, 0);
        findViewById(R.id.btnContinue).setOnClickListener(nextListener);
        findViewById(R.id.toolbar_right).setOnClickListener(nextListener);
    }

}
