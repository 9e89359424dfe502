/*
 * Incoming-call screen. onCreate reads the calling number and starts a background contact lookup.
 * On either the found or the failed outcome, onResult builds the caller entry, tells
 * PhoneCallManager about the call, fills in name, subtitle and photo, and wires accept and hang-up
 * after a delay. onCallEvent closes the screen for certain call states. onDestroy ends the
 * playback count and cancels any pending wiring through the main-thread handler it shares with
 * onResult.
 */
package com.pelrenor.app.views;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.CallController;
import app.ads2.CallState;
import app.ads2.PhoneCallManager;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.DeferredTask;
import app.events.ResultListener;
import background.CallableTaskHolder;
import app.tasks7.ContactLookupCallable;
import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.service.PhoneCallClient;
import concurrent.PlaybackCounter;

public class ReceiveCall extends PhoneCallClient implements ResultListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Built in onResult from contact and callingNumber; null until the lookup reports back.
     */
    public ContactEntry callInfo;
    public MobileNumber callingNumber;
    /**
     * Starts as an empty Contact in onCreate and is handed to the lookup before onResult reads it.
     */
    public Contact contact;
    /**
     * Bound to the main looper, so the delayed button wiring runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onResult(String output) {
        AnalyticsLogger.getInstance().logTriple("ReceiveCall", "processFinish", "Output: " + output);
        // A failed lookup is handled the same as a found one, so the call screen still appears
        // with whatever contact holds.
        switch (output) {
            case "load_contact_with_number":
            case "load_contact_with_number_failed":
                AnalyticsLogger.getInstance().logPair("ReceiveCall", "doAfterLoading");
                AnalyticsLogger.getInstance().logPair("ReceiveCall", "setContact");
                callInfo = new ContactEntry(contact, DEFAULT_STATE, callingNumber, false, "");
                canReceiveCalls = true;
                ContactEntry contactInfo = callInfo;
                String callingNumberAsString = contactInfo.getFormattedNumber();
                CallController.getInstance();
                InboxItem inboxItem = new InboxItem(callingNumberAsString);
                PhoneCallManager.getInstance().inboxItem = inboxItem;
                PhoneCallManager.getInstance().onIncomingCall(contact, callingNumberAsString);
                TextView tvName = findViewById(R.id.name);
                TextView tvAffiliate = findViewById(R.id.affiliate);
                String number = "";
                if (callingNumber != null) {
                    number = callingNumber.number;
                }
                String name = contactInfo.getName();
                String affiliate = "";
                Contact androidContact = contactInfo.contact;
                if (androidContact != null) {
                    affiliate = androidContact.lookupKey;
                }
                // With no name, the raw number is shown instead at
                // AppConstants.rawNumberTextSizeSp; a named caller keeps the default text size.
                if (name == null || name.equals("")) {
                    tvName.setText(contactInfo.getRawNumber());
                    tvName.setTextSize(AppConstants.rawNumberTextSizeSp);
                } else {
                    tvName.setText(name);
                }
                tvAffiliate.setText(affiliate);
                AppUtils.setSpecialContactName(tvName, number);
                // The subtitle, which is the contact's lookupKey or empty, is hidden for numbers
                // that match the test number list.
                if (AppHelpers.containsEquivalentContact(number, AppConstants.getTestNumberList())) {
                    tvAffiliate.setVisibility(View.GONE);
                }
                ContactEntry contactInfo2 = callInfo;
                ImageView imageView = findViewById(R.id.pictureUrl);
                MobileNumber callingNumber = this.callingNumber;
                String uri = "";
                if (callingNumber != null) {
                    uri = callingNumber.number;
                }
                // When no photo is loaded for the number, a default picture is shown for the
                // contact.
                boolean loaded = ContactUtils.loadPhotoForNumber(this, imageView, uri, contactInfo2.contact);
                if (!loaded) {
                    ContactUtils.showDefaultPhoto(this, imageView, contactInfo2.contact, false);
                }
                AnalyticsLogger.getInstance().logTriple("ReceiveCall", "doAfterLoading", "Clear ringing flag");
                CallController.ringing = false;
                PlaybackCounter playbackCounter = PlaybackCounter.getInstance();
                // AsyncTask.execute runs the Runnable on the shared serial executor, off the main
                // thread.
                AsyncTask.execute(new DeferredTask(playbackCounter, "call", true, 0));
                // Accept and hang-up are wired only after a 1200 ms pause, posted so the main
                // thread is not held; onDestroy drops it if the screen goes first.
                handler.postDelayed(() -> {
                    TextView btnAccept = findViewById(R.id.receive_call_accept_text);
                    Drawable acceptIcon = getDrawable(R.drawable.ic_receive_call_receive);
                    if (acceptIcon != null) {
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; without bounds the icon would have zero
                        // size.
                        acceptIcon.setBounds(0, 0, acceptIcon.getMinimumWidth(), acceptIcon.getMinimumHeight());
                    }
                    btnAccept.setCompoundDrawables(null, acceptIcon, null, null);
                    btnAccept.setOnClickListener(new ReceiveCallClickListener(this, 0));
                    TextView btnHangup = findViewById(R.id.receive_call_hangup_text);
                    Drawable hangupIcon = getDrawable(R.drawable.ic_receive_call_hangup);
                    if (hangupIcon != null) {
                        hangupIcon.setBounds(0, 0, hangupIcon.getMinimumWidth(), hangupIcon.getMinimumHeight());
                    }
                    btnHangup.setCompoundDrawables(null, hangupIcon, null, null);
                    btnHangup.setOnClickListener(new ReceiveCallClickListener(this, 1));
                }, 1200);
                break;
        }
    }

    /**
     * Depends on CallState's declaration order, so reordering that enum changes which events close
     * the screen; every other state leaves it open.
     */
    @Override
    public final void onCallEvent(CallState callState) {
        // Only the first and fourth call states close this screen
        int ordinal = callState.ordinal();
        if (ordinal != 0 && ordinal != 3) {
            return;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsLogger.getInstance().logPair("ReceiveCall", "LoadContactByNumber");
        callingNumber = (MobileNumber) this.getIntent().getParcelableExtra("callingNumber");
        contact = new Contact("");
        if (callingNumber != null) {
            // With a null calling number no lookup is started, so this path never leads to
            // onResult.
            CallableTaskHolder holder = new CallableTaskHolder(24);
            ContactLookupCallable callable = new ContactLookupCallable(this, this, contact, callingNumber.number);
            AnalyticsLogger.getInstance().logTriple("ReceiveCall", "LoadContactByNumber", "Start async task LoadContactWithNumberTask2");
            holder.submit(callable.dialogShower, callable, callable.completer);
        }

        setContentView(R.layout.activity_receive_call);
    }

    @Override
    public final void onDestroy() {
        // Runs whether or not onResult ever ran.
        PlaybackCounter.getInstance().finishCall();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
