package com.pelrenor.app.feature_call;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ToolbarHelper;
import app.camera.DialPadManager;
import app.channels.ui.ChannelChoiceTextWatcher;
import app.contacts2.ContactsViewModel;
import app.contacts2.DialPadActionRunnable;
import app.contacts2.DialPadClickListener;
import app.contacts2.DialPadDeferredRunnable;
import app.contacts2.DialPadObserver;
import app.dialpad.ContactListAdapter;

import com.pelrenor.app.R;
import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.LongClickHandler;
import com.pelrenor.app.views.TrackableActivity;

/**
 * The Calls tab: a dial pad with the number being typed (DialPadManager), the contacts that match
 * it, what a minute of a call to it costs, and call / new-contact / copy-paste actions.
 */
public class DialPadNew extends TrackableActivity implements events.EventListener2 {
    /** True while the dial pad is on screen. */
    public static boolean active;
    /** The contacts permission is asked at most once while the class stays loaded. */
    public static boolean permissionRequested;

    public ContactsViewModel viewModel;
    public DialPadManager dialPadManager;
    public ContactListAdapter contactListAdapter;
    public PopupWindow copyPastePopup;
    public PopupMenu popupMenu;
    /** Set while a country is fixed by the caller; the country picker then changes nothing. */
    public boolean isCountryLocked;
    public String selectedRegion;
    public com.hbb20.CountryCodePicker countryPicker;
    /** Held delete: repeatStarted while the repeat loop runs, repeatDelay between steps. */
    public boolean repeatStarted;
    public long repeatDelay;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable repeatDelete = new Runnable() {
        @Override
        public void run() {
            if (!repeatStarted) {
                return;
            }
            clickOnDelete(null);
            String number = (String) dialPadManager.number;
            if (number.isEmpty() || "+".equals(number)) {
                resetInputState();
            } else {
                handler.postDelayed(this, repeatDelay);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_pad_new);
        ToolbarHelper.setBackTitle(this, R.string.inbox_call);
        viewModel = (ContactsViewModel) new MultiRoleHandler((ViewModelStoreOwner) this, new app.auth.flow.ViewModelFactory(3)).createViewModel(ContactsViewModel.class);

        selectedRegion = AppleAuthManager.getPrefsInstance().getString2("dial_pad_last_country_iso");
        if (selectedRegion == null || selectedRegion.isEmpty()) {
            selectedRegion = "US";
        }
        countryPicker = findViewById(R.id.country_code_picker);
        countryPicker.setCountryForNameCode(selectedRegion);
        // A country picked replaces the number with its dialing code (DialPadObserver.onCountrySelected).
        countryPicker.setOnCountryChangeListener(new DialPadObserver(this, 0));
        dialPadManager = new DialPadManager(this);
        dialPadManager.setupView(Boolean.TRUE);
        DialPadObserver observer = new DialPadObserver(this, 3);
        dialPadManager.pendingQueue = observer;
        TextView numberShown = findViewById(R.id.number_shown);
        if (numberShown instanceof DialPadNumberEditText) {
            ((DialPadNumberEditText) numberShown).setOnSelectionDeleteListener(observer);
        }
        numberShown.setOnLongClickListener(v -> {
            new DialPadClickListener(this, 4).onClick(v);
            return true;
        });
        numberShown.addTextChangedListener(new ChannelChoiceTextWatcher(this, 5));

        findViewById(R.id.delete_number).setOnClickListener(new DialPadClickListener(this, 0));
        findViewById(R.id.delete_number).setOnLongClickListener(new LongClickHandler(this, 2));
        findViewById(R.id.dial_pad_new_contact).setOnClickListener(new DialPadClickListener(this, 1));
        findViewById(R.id.dial_pad_contacts).setOnClickListener(new DialPadClickListener(this, 2));
        findViewById(R.id.dial_pad_call).setOnClickListener(new DialPadClickListener(this, 3));

        RecyclerView contactList = findViewById(R.id.contact_list);
        contactListAdapter = new ContactListAdapter(ContactListAdapter.sharedOptions);
        contactListAdapter.dialPad = this;
        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.setAdapter(contactListAdapter);

        viewModel.balanceAmount.observe(this, new DialPadObserver(this, 3));
        viewModel.displayedContacts.observe(this, new DialPadObserver(this, 6));
        viewModel.isUpdating.observe(this, new DialPadObserver(this, 1));

        dialPadManager.setNumber(PhoneNumberUtils.getDialingCode(selectedRegion));
        // The contacts are matched once read access is there; it is asked for once.
        if (ContactUtils.hasPermission(this, new String[]{Manifest.permission.READ_CONTACTS})) {
            syncContacts(this);
        } else {
            new DialPadActionRunnable(this, 5).run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
        resetInputState();
    }

    @Override
    public void onDestroy() {
        resetInputState();
        dismissCopyPastePopup();
        super.onDestroy();
    }

    /** The address book was copied in (ContactSyncTask) or a contact saved from it (background task 3): reload the list. */
    @Override
    public void onEvent(String event) {
        viewModel.reloadContacts();
    }

    /** Copies the phone's address book into the app's contacts (at most weekly); its result comes to onEvent. */
    public static void syncContacts(DialPadNew dialPad) {
        new app.tasks7.ContactSyncTask(dialPad, dialPad, dialPad.getContentResolver()).execute();
    }

    /** Re-filters the contact list for the number typed. */
    public static void refreshMatches(DialPadNew dialPad) {
        dialPad.viewModel.refreshDisplayedContacts();
    }

    public static void handleDigitClick(DialPadNew dialPad, View view) {
        String digit = digitOf(view.getId());
        if (digit == null) {
            return;
        }
        dialPad.dialPadManager.sendDigits(digit);
        dialPad.dialPadManager.playTone(toneOf(digit));
        dialPad.onNumberEdited();
    }

    /** The character of a dial pad key, or null for another view. */
    public static String digitOf(int id) {
        int[] keys = {R.id.dial_pad_zero, R.id.dial_pad_one, R.id.dial_pad_two, R.id.dial_pad_three, R.id.dial_pad_four,
                R.id.dial_pad_five, R.id.dial_pad_six, R.id.dial_pad_seven, R.id.dial_pad_eight, R.id.dial_pad_nine};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == id) {
                return String.valueOf(i);
            }
        }
        if (id == R.id.dial_pad_asterisk) {
            return "*";
        }
        if (id == R.id.dial_pad_pound) {
            return "#";
        }
        return null;
    }

    /** ToneGenerator tones: TONE_DTMF_0..9 are 0..9, '*' is 10 and '#' is 11. */
    public static int toneOf(String digit) {
        switch (digit) {
            case "*":
                return 10;
            case "#":
                return 11;
            default:
                return Integer.parseInt(digit);
        }
    }

    public String getSelectedCountryIso() {
        return countryPicker.getSelectedCountryNameCode();
    }

    public String getSelectedRegion() {
        return selectedRegion;
    }

    public String getNumber() {
        return PhoneNumberUtils.normalize((String) dialPadManager.number);
    }

    /** Called by DialPadManager before it shows a number set as a whole. */
    public void onNumberChanged(String number) {
        String region = PhoneNumberUtils.detectRegion(number);
        if (!isCountryLocked && region != null && !region.isEmpty()) {
            selectedRegion = region;
        }
    }

    /** A contact picked from the list becomes the number dialed. */
    public void setDialedNumber(String number) {
        onNumberChanged(number);
    }

    /** A number attached to the dial pad replaces the typed one, once per attachment. */
    public static void handleAttachment(DialPadNew dialPad, app.contacts2.Attachment attachment) {
        if (attachment == null || attachment.handled) {
            return;
        }
        attachment.handled = true;
        dialPad.dialPadManager.setNumber(attachment.number);
        dialPad.refreshDisplayedNumber();
    }

    /** After any edit of the number: the matches and the input views follow it. */
    public void onNumberEdited() {
        updateInputViews();
        refreshMatches(this);
    }

    public void refreshDisplayedNumber() {
        dialPadManager.updateDisplay(findViewById(R.id.number_shown), -1);
        onNumberEdited();
    }

    public void onContactsChanged() {
        refreshMatches(this);
    }

    public void updateInputViews() {
        dialPadManager.updateButtonVisibility(findViewById(R.id.number_shown));
    }

    /**
     * The toolbar shows what a minute of a call to the typed number costs (ContactsViewModel.balanceAmount):
     * points on a free plan (isEligible), dollars on a paid one; nothing while it is not known.
     */
    public void updateBalance(Double balance) {
        TextView balanceView = findViewById(R.id.dial_pad_balance);
        if (balanceView != null) {
            int unit = Boolean.TRUE.equals(viewModel.isEligible.getValue()) ? R.string.international_rates_points : R.string.international_rates_usd;
            balanceView.setText(balance == null ? "" : getString(R.string.dollar_per_minute, getString(unit, balance)));
        }
    }

    /**
     * The typed number changed (ChannelChoiceTextWatcher 5): its rate is asked 300 ms after the last
     * edit (DialPadDeferredRunnable 0, validate_call), and ContactsViewModel.onBalanceUpdated shows it
     * if the number is still lastQuery. Until then the previous number's rate is not shown. The same
     * number drawn again (onBalanceUpdated's isUpdating redraws it) asks nothing.
     */
    public void lookUpRate() {
        String number = getNumber();
        if (number.equals(viewModel.lastQuery)) {
            return;
        }
        viewModel.lastQuery = number;
        viewModel.cancelSearchTask();
        viewModel.balanceAmount.setValue(null);
        viewModel.searchTask = new DialPadDeferredRunnable(viewModel, number, 0);
        viewModel.mainHandler.postDelayed(viewModel.searchTask, 300L);
    }

    public void dismissCopyPastePopup() {
        if (copyPastePopup != null) {
            copyPastePopup.dismiss();
            copyPastePopup = null;
        }
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    /** Starts the held-delete loop (LongClickHandler has set repeatDelay). */
    public void startRepeating() {
        handler.postDelayed(repeatDelete, repeatDelay);
    }

    public void resetInputState() {
        repeatStarted = false;
        handler.removeCallbacks(repeatDelete);
    }

    public void clickOnDelete(View view) {
        dialPadManager.deleteDigit();
        onNumberEdited();
    }

    public void clickOnCalling(View view) {
        AppUtils.disableForSecond(view);
        Navigator.dialNumber(getNumber(), this, null, getScreen());
    }

    public void clickOnNewContact(View view) {
        String normalized = getNumber();
        // isAllowedNumber answers true for a number that can't be parsed (as in DialPad).
        if (PhoneNumberUtils.isAllowedNumber(normalized)) {
            AppDialogs.showInvalidPhoneDialog(this, normalized, true, null);
        } else {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.tapButton, "new_contact");
            ContactUtils.requestPermissionThen(this, Manifest.permission.WRITE_CONTACTS,
                    new MultiRoleAdapter(this, normalized, this, false, 11));
        }
    }
}
