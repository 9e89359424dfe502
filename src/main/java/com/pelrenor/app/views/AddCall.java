/*
 * Lets the user dial a number to add to a conference call and returns it to the calling activity
 * as a result. onCreate sets up the dial pad with +1 prefilled. clickOnCalling registers the
 * number with PhoneCallManager2 and finishes with RESULT_OK, while a contact picked through
 * request code 112 is passed straight back as a name and number. handleEvent instead opens a Chat
 * screen for the shown number.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.ValueHolder;

import app.ads2.PhoneCallManager2;
import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ToolbarHelper;
import app.camera.DialPadManager;
import events.EventListener2;
import com.hbb20.CountryCodePicker;

public class AddCall extends TrackableActivity implements EventListener2 {

    public DialPadManager inputHelper;

    public CountryCodePicker countryCodePicker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_call);

        ToolbarHelper.setBackTitle(this, R.string.add_call_toolbar);

        inputHelper = new DialPadManager(this);
        inputHelper.setupView(true);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.country_code_picker);
        inputHelper.setNumber("+1");
        // The picker may be absent from the layout, so its listener is attached only when it was
        // found.
        if (countryCodePicker != null)
            countryCodePicker.setOnCountryChangeListener(new MultiActionCallback(this, 1));
    }

    @Override
    public final void handleEvent(String event) {
        // Both events open the same Chat screen, so a number with no contact still gets a
        // conversation. Calling equals on event requires it to be non-null.
        if (event.equals("load_contact_with_number")) {
            String otherNumber = getShownNumber();
            InboxItem inboxItem = new InboxItem(otherNumber);
            Intent intent = new Intent(this, Chat.class);
            intent.putExtra("inboxItem", inboxItem);
            intent.putExtra("number", otherNumber);
            startActivity(intent);
        }
        else if (event.equals("load_contact_with_number_failed")) {

            // no contact found for the number yet
            String otherNumber = getShownNumber();
            InboxItem inboxItem = new InboxItem(otherNumber);
            Intent intent = new Intent(this, Chat.class);
            intent.putExtra("inboxItem", inboxItem);
            intent.putExtra("number", otherNumber);
            startActivity(intent);
        }
    }

    /**
     * Reads the number from the displayed text rather than from the dial pad's field, then
     * normalizes it with PhoneNumberUtils.normalizeLocalNumber.
     */
    public final String getShownNumber() {
        String shownStr = ((TextView)findViewById(R.id.number_shown)).getText().toString();
        String normalNumber = PhoneNumberUtils.normalizeLocalNumber(shownStr);
        return normalNumber;
    }

    public void clickOnCalling(View view) {

        Intent intent = new Intent();

        String number = getShownNumber();
        if (PhoneNumberUtils.isAllowedNumber(number)) {
            AppDialogs.showInvalidPhoneDialog(this, number, true, null);
            return;
        }

        // When addInvite returns false the number is already in the call, so the flow stops here
        // with a message and no result.
        boolean added = PhoneCallManager2.getInstance().addInvite(new ValueHolder(number));
        if (!added) {
            String msg = getString(R.string.number_already_in_conference_call);
            String closeText = getString(R.string.ok);
            AppDialogs.showSimpleDialogNoCallback(msg,
                this, "", closeText);
            return;
        }

        // The number goes back under the added_number extra, and the screen closes with RESULT_OK.
        intent.putExtra("added_number", getShownNumber());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Removes one digit, then hides the input box and its button once the number is empty.
     * INVISIBLE keeps their space in the layout, so nothing shifts.
     */
    public void clickOnDelete(View view) {
        inputHelper.deleteDigit();

        // The cast assumes the dial pad stores its number as a String.
        String number = (String) inputHelper.number;

        LinearLayout inputBox = (LinearLayout)findViewById(R.id.input_box);
        LinearLayout inputBoxButton = (LinearLayout)findViewById(R.id.input_box_button);

        if (number.equals("")) {
            inputBox.setVisibility(View.INVISIBLE);
            inputBoxButton.setVisibility(View.INVISIBLE);
        }
        else {
            inputBox.setVisibility(View.VISIBLE);
            inputBoxButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from request 112 with a non-empty otherNumber is forwarded.
        // otherName may be null and is passed on as is.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            String otherName = data.getStringExtra("otherName");
            String otherNumber = data.getStringExtra("otherNumber");
            if(otherNumber != null && !otherNumber.equals("")) {
                // has input a number
                Intent intent = new Intent();
                intent.putExtra("otherName", otherName);
                intent.putExtra("otherNumber", otherNumber);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
