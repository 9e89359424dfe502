/*
 * Acts as a redirect: onCreate launches MainTabNew and finishes this activity straight away. The
 * other callbacks do the same work as MainTabNew's. On resume they show a pending call invite.
 * They react to the delete-all-data signal, show the no-internet dialog and handle the result for
 * request code 122. onNewIntent resets the view pager to its first page.
 */
package com.pelrenor.app.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.activityresult.ActivityResultParser;
import app.ads2.AdWaterfallManager;
import app.ads2.PhoneCallManager2;
import app.bindings.CheckInDialogBinding;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import events.EventListener2;
import app.logging.Logger2;

import com.pelrenor.app.R;
import com.pelrenor.app.adapter.MyViewPager;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.Completion;
import com.pelrenor.app.service.IncomingPhoneCallService;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Older tab screen; forwards to {@link MainTabNew}.
 */
public class MainTab extends TrackableActivity implements Completion, EventListener2 {

    /**
     * Looked up lazily in onNewIntent; onCreate never assigns it.
     */
    public MyViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean initialized = AnalyticsLogger.firebaseInitialized;

        // Calling finish() right after startActivity removes this screen from the back stack, so
        // Back from MainTabNew does not return here.
        startActivity(new Intent(this, MainTabNew.class));
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (viewPager == null) {
            viewPager = (MyViewPager) findViewById(R.id.viewPager);
        }
        viewPager.setCurrentItem(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.d(UserInfo.instance, "new_number", "");

        // A pending invite becomes an incoming-call screen. The activity class comes from the
        // invite. The caller's E.164 number is wrapped in a MobileNumber and attached to a blank
        // Contact, which supplies the display name and lookup key. The launch intent gets
        // SINGLE_TOP and NEW_TASK.
        if (PhoneCallManager2.ready && PhoneCallManager2.activeInvite != null) {
            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view, "send_call_invite");

            Intent startActivity = new Intent(this, IncomingPhoneCallService.getCallActivityClass(PhoneCallManager2.activeInvite));
            startActivity.setAction("ACTION_INCOMING_CALL");
            startActivity.putExtra("INCOMING_CALL_NOTIFICATION_ID", 0);
            startActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileNumber callingNumber = new MobileNumber(PhoneCallManager2.activeInvite.getE164From());
            Contact caller = new Contact("");
            caller.putNumber(0, callingNumber);
            startActivity.putExtra("name", caller.getDisplayName());
            startActivity.putExtra("affiliate", caller.lookupKey);
            startActivity.putExtra("callingNumber", callingNumber);
            startActivity(startActivity);

        }

        // Both fields are cleared whether or not a screen was started, so each invite is shown at
        // most once.
        PhoneCallManager2.ready = false;
        PhoneCallManager2.activeInvite = null;

        AppUtils.checkForceSignOut(this, this);
        AdWaterfallManager.getInstance().prefetchAllAds(this);
    }

    @Override
    public final void onDeleteAllExceptContacts(String task) {
        // Only the delete_all_db_except_contact task acts, opening the welcome screen and closing
        // this one; any other task string is ignored.
        switch (task) {
            case "delete_all_db_except_contact": {
                Navigator.openWelcome(this, false);
                finish();
                break;
            }
        }
    }

    @Override
    public final void run() {
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, "show_internet_off");

        AppDialogs.showAlertDialog(this, getString(R.string.main_tab_no_internet),
                "", getString(R.string.main_tab_enable_network), null);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 122 is handled. The parsed binding's value is cast
        // to a URL string and opened with ACTION_VIEW, and a null parse result is ignored.
        if (requestCode == 122 && resultCode == RESULT_OK) {
            CheckInDialogBinding pendingJoin = ActivityResultParser.parse(requestCode, resultCode, data);
            if (pendingJoin != null) {
                String url = (String) pendingJoin.value;
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }
}
