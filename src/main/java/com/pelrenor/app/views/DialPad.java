/*
 * Dial pad screen: the number being typed lives in DialPadManager.number, while every action reads
 * the shown TextView through getNumber, which normalizes it. Call, chat and new-contact taps each
 * use that normalized number; chat and new contact first pass it to
 * PhoneNumberUtils.isAllowedNumber and show a dialog instead when it returns true. Holding delete
 * repeats updateNumber on a main-thread handler, with retryPending as the on switch and
 * viewModel.pageNumber as the growing count of characters removed per step. resetState stops that
 * loop and runs on a delete tap, on destroy and when a step removes nothing. Contact picker
 * results return through onActivityResult, and string events arrive through onEvent.
 */
package com.pelrenor.app.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.ndroid.CoolButton;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ToolbarHelper;
import app.camera.DialPadManager;
import app.contacts2.ContactsViewModel;
import com.hbb20.CountryCodePicker;
import events.EventListener2;
import permissions.PermissionResultHandler;
import app.tasks7.BackgroundTask;

public class DialPad extends TrackableActivity implements EventListener2 {
    public static final int DEFAULT_INDEX = 0;
    public TextView numberShown;
    public CountryCodePicker countryCodePicker;
    public DialPadManager numberInputController;
    public MobileNumber mobileNumber;
    public boolean retryPending;
    public ContactsViewModel viewModel;
    /**
     * Bound to the main looper so delayed repeat steps run on the UI thread, where they may change
     * the number views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so resetState can cancel exactly the callback that updateNumber posts.
     */
    public final DialPadRunnable retryRunnable = new DialPadRunnable(this, 0);

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_dial_pad);
        // Obtained through MultiRoleHandler with a ViewModelFactory; its pageNumber field is used
        // here as the per-step deletion count of the held delete button.
        viewModel = (ContactsViewModel) new MultiRoleHandler((ViewModelStoreOwner) this, new app.auth.flow.ViewModelFactory(3)).getViewModel(ContactsViewModel.class);

        ToolbarHelper.setBackTitle(this, R.string.dial_pad_title);

        numberInputController = new DialPadManager(this);
        numberInputController.setupView(Boolean.TRUE);
        numberInputController.pendingQueue = new DialPadListener(this);
        CoolButton dialPadNewContact = findViewById(R.id.dial_pad_new_contact);
        dialPadNewContact.setOnClickListener(new ViewClickDispatcher(this, 10));
        ImageView deleteButton = findViewById(R.id.delete);
        // The layout may lack a delete button; without this check attaching the listeners would
        // throw on null.
        if (deleteButton != null) {
            deleteButton.setOnLongClickListener(new DialPadLongClickListener(this));
            deleteButton.setOnTouchListener(new DeleteTouchListener(this));
        }
        numberShown = findViewById(R.id.number_shown);
        countryCodePicker = findViewById(R.id.country_code_picker);
        // The controller starts with "+1" already entered.
        numberInputController.setNumber("+1");
        if (countryCodePicker != null) {
            countryCodePicker.setOnCountryChangeListener(new DialPadListener(this));
        }
    }

    public void clickOnDelete(View view) {
        // Cancels any running hold-to-delete repeat first, so a single tap removes one digit and
        // the next hold starts again from a step of 1.
        resetState();
        numberInputController.deleteDigit();
        // Hides the input box and its buttons once the last character is gone.
        updateInputBoxVisibility((String) numberInputController.number);
    }

    public void clickOnChat(View view) {
        String normalized = getNumber();
        // The normalized number is the analytics label and is logged before the allowed-number
        // check, so numbers that get the dialog are logged as well.
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.makeChat, normalized);
        if (PhoneNumberUtils.isAllowedNumber(normalized)) {
            AppDialogs.showInvalidPhoneDialog(this, normalized, true, null);
        } else {
            Contact contact = new Contact("");
            new BackgroundTask(this, this, contact, normalized, 1).execute(new Void[0]);
        }
    }

    public void clickOnCalling(View view) {
        AppUtils.disableForSecond(view);
        Navigator.dialNumber(getNumber(), this, null, getScreen());
    }

    public void clickOnNewContact(View view) {
        String normalized = getNumber();
        if (PhoneNumberUtils.isAllowedNumber(normalized)) {
            AppDialogs.showInvalidPhoneDialog(this, normalized, true, null);
        } else {
            ContactUtils.requestPermissionThen(this, Manifest.permission.WRITE_CONTACTS,
                    new MultiRoleAdapter(this, normalized, this, false, 11));
        }
    }

    public void clickOnAddToExisting(View view) {
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 112 with RESULT_OK relays the picked name and number to this screen's caller and
        // closes it; a null intent or empty number leaves the dial pad open. Request 109 instead
        // asks for read and write contact permission and then runs DialPadRunnable(this, 1), but
        // only once mobileNumber is set.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final String fullName = data.getStringExtra("otherName");
                final String number = data.getStringExtra("otherNumber");
                if (number != null && !number.equals("")) {
                    Intent handOff = new Intent();
                    // fullName may be null and is passed on as is; only the number is checked.
                    handOff.putExtra("otherName", fullName);
                    handOff.putExtra("otherNumber", number);
                    setResult(Activity.RESULT_OK, handOff);
                    finish();
                }
            }
        } else if (requestCode == 109 && this.mobileNumber != null)
            ContactUtils.requestPermissionsThen(this,
                    new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    new DialPadRunnable(this, 1));
    }

    @Override
    public final void onDestroy() {
        // Cancels the pending repeat before the activity goes away, so no step runs against a
        // destroyed screen.
        resetState();
        super.onDestroy();
    }

    public final void updateNumber() {
        // Once resetState clears retryPending, a callback that still runs does nothing.
        if (!retryPending) {
            return;
        }
        // Kept to decide below whether this step removed anything.
        String oldNumber = (String) numberInputController.number;
        // At least one character per step, even if pageNumber was left at zero or below.
        int pageNumber = Math.max(1, viewModel.pageNumber);
        DialPadManager controller = numberInputController;
        if (pageNumber > 0) {
            // Remove up to pageNumber characters before the cursor, never past the editable start
            if (!((String) controller.number).isEmpty()) {
                // Characters before prefixLength() are not editable, so deletion never goes left
                // of this index.
                int editableStart = controller.prefixLength();
                TextView view = (TextView) ((TrackableActivity) controller.activity).findViewById(R.id.number_shown);
                int[] selection = controller.getSelectionRange(view);
                int cursor;
                if (selection != null) {
                    // With a selection, deletion ends at its end index; without one it ends at the
                    // end of the number.
                    cursor = selection[1];
                } else {
                    cursor = ((String) controller.number).length();
                }
                // A cursor at or before the editable start removes nothing, which leaves the
                // number unchanged and ends the repeat below.
                if (cursor > editableStart) {
                    // Example: "+15551234" (9 chars), cursor 9, editable start 2, step 3 gives
                    // newCursor = 9 - min(3, 7) = 6, leaving "+15551". With cursor 4 and step 3,
                    // min(3, 2) = 2 stops at index 2.
                    int newCursor = cursor - Math.min(pageNumber, cursor - editableStart);
                    controller.number = ((String) controller.number).substring(0, newCursor)
                            + ((String) controller.number).substring(cursor);
                    controller.updateDisplay(view, newCursor);
                }
            }
        }
        String newNumber = (String) numberInputController.number;
        updateInputBoxVisibility(newNumber);
        // The repeat continues only while something was removed and the number is neither empty
        // nor a lone "+"; otherwise resetState stops it.
        if (!oldNumber.equals(newNumber) && !newNumber.isEmpty() && !"+".equals(newNumber)) {
            // Speed up repeated deletion while the delete button is held
            int pageNumber1 = viewModel.pageNumber;
            // The step grows by 1.5 and rounds, capped at 32: 1 -> 2 -> 3 -> 5 (4.5 rounds up) ->
            // 8 -> 12 -> 18 -> 27 -> 32.
            double numberDouble = Math.min(Math.max(1, pageNumber1) * 1.5, 32.0);
            viewModel.pageNumber = (int) Math.round(numberDouble);
            // Next step after 120 ms, for as long as retryPending stays set.
            this.handler.postDelayed(this.retryRunnable, 120L);

            return;
        }
        resetState();
    }

    public final void resetState() {
        retryPending = false;
        this.handler.removeCallbacks(this.retryRunnable);
        // The next hold starts from one character per step.
        viewModel.pageNumber = 1;
    }

    @Override
    public final void onEvent(String event) {
        String normalized;
        // Both events open Chat the same way, with a new InboxItem and the number read from the
        // screen at event time; any other event string is ignored.
        if (event.equals("load_contact_with_number")) {
            normalized = getNumber();
            InboxItem inboxItem = new InboxItem(normalized);
            Intent intent = new Intent(this, Chat.class);
            intent.putExtra("inboxItem", inboxItem);
            intent.putExtra("number", normalized);
            startActivity(intent);
            return;
        }
        if (event.equals("load_contact_with_number_failed")) {
            normalized = getNumber();
            InboxItem inboxItem = new InboxItem(normalized);
            Intent intent2 = new Intent(this, Chat.class);
            intent2.putExtra("inboxItem", inboxItem);
            intent2.putExtra("number", normalized);
            startActivity(intent2);
        }
    }

    public final void updateInputBoxVisibility(String str) {
        // INVISIBLE rather than GONE keeps the containers' space in the layout when they are
        // hidden.
        final LinearLayout numberContainer = findViewById(R.id.input_box);
        final LinearLayout buttonContainer = findViewById(R.id.input_box_button);
        // Only the exact empty string hides them; a lone "+" still shows them.
        if (str.equals("")) {
            numberContainer.setVisibility(View.INVISIBLE);
            buttonContainer.setVisibility(View.INVISIBLE);
        } else {
            numberContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
        }
    }

    public final String getNumber() {
        // Reads the displayed text, not the controller's number field, so actions use what the
        // TextView shows.
        String number = numberShown.getText().toString();
        return PhoneNumberUtils.normalizeLocalNumber(number);
    }
}
