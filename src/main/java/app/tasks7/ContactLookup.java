/*
 * Static helpers for finding a stored contact by phone number and for connecting to the server
 * with an optional loading dialog. loadContactByNumber tries the link table under several forms of
 * the number, then scans all contacts, and copies the hit into the caller's Contact; isValidRecord
 * and findRecordNormalized serve it. startConnection pairs a worker thread with a CallbackHandler
 * on the main looper. dismissSafely closes dialogs without touching a finishing Activity.
 */
package app.tasks7;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;
import app.callbacks5.NumberCallback;
import app.listeners.ServerConnectionCallback;
import logging.Logger2;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;

public abstract class ContactLookup {

  /**
   * Only the first entry is read: loadContactByNumber runs its full contact scan only when the raw
   * number equals it.
   */
  public static final String[] countryCodes = new String[] {"44"};

  public static void startConnection(boolean showProgress, Context context,
    ServerConnectionCallback callback) {
    if (showProgress) {
      Dialog dialog = ServerSideApi.getLoadingDialog(context,
        R.string.server_connecting);
      AppDialogs.showStyledDialog(dialog);
    }
    // The handler is bound to the main looper, so closing the dialog and calling onConnected
    // happen on the UI thread once the worker thread reports back.
    new Thread(new app.bririvel.TaskRunnable(14, callback, new CallbackHandler(
      Looper.getMainLooper(), showProgress, context, callback))).start();
  }

  public static void dismissSafely(Dialog dialog) {
    if (dialog != null) {
      if (dialog.isShowing()) {
        // Unwraps one wrapper level to reach the Activity the dialog was built with; for a
        // finishing or destroyed Activity, dismissing is skipped.
        Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
        if (context instanceof Activity) {
          Activity ctx = (Activity) context;
          if (!ctx.isFinishing() && !ctx.isDestroyed()) {
            try {
              dialog.dismiss();
            } catch (Exception ignored) {
              // dismissing is best effort
            }
          }
        } else {
          try {
            dialog.dismiss();
          } catch (Exception ignored) {
            // dismissing is best effort
          }
        }
      }
    }
  }

  public static boolean isValidRecord(ContactLink record) {
    // A record counts only with a contact id and a positive schedule id; for example, scheduleId 0
    // or null makes it invalid.
    return record != null && record.contactId != null
      && record.scheduleId != null && record.scheduleId > 0L;
  }

  public static ContactLink findRecordNormalized(ChooseAppItemBinding dbAccessClass,
                                                 String number) {
    // Only '+'-prefixed numbers get this second lookup; when stripping the country code leaves the
    // number unchanged there is nothing new to try, so the result is null.
    if (number != null && number.startsWith("+")) {
      String reverserNumber = PhoneNumberUtils.stripCountryCode(number);
      if (!reverserNumber.equals(number)) {
        ContactLink record = dbAccessClass.findByNumber(reverserNumber);
        return isValidRecord(record) ? record : null;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public static String loadContactByNumber(Contact contactWrapper,
    String number) {
    // Opens the database lazily when either field is not yet set and an application context is
    // available.
    if (PaywallHelper.database == null || PaywallHelper.notificationDao == null) {
      AppContextHolder holder = AppContextHolder.instance;
      if (holder != null) {
        Context context = holder.getContext();
        if (context != null) {
          PaywallHelper.initDatabase(context.getApplicationContext());
        }
      }
    }
    ChooseAppItemBinding dbAccessClass = PaywallHelper.notificationDao;
    MultiRoleHandler contactTableDAO = PaywallHelper.subscriptionDao;
    String number2 = MobileNumber.normalize(number);
    // Lookup order: the normalized number; if that row is invalid, its country-code-stripped form,
    // kept only when valid; if nothing was found at all, the stripped form again with no validity
    // check.
    ContactLink record2 = dbAccessClass.findByNumber(number2);
    // An invalid first hit stays in place when the stripped lookup finds nothing better, and it is
    // still used below.
    if (record2 != null && !isValidRecord(record2)) {
      ContactLink record = findRecordNormalized(dbAccessClass, number2);
      if (record != null) {
        record2 = record;
      }
    }
    if (record2 == null && contactTableDAO != null) {
      record2 = dbAccessClass.findByNumber(PhoneNumberUtils.stripCountryCode(number2));
    }
    // Last resort: scan every stored contact, comparing each number with its leading zeros
    // removed; for example, stored '0044' becomes '44' and matches when the raw number is '44'.
    // The first match wins.
    if (record2 == null && contactTableDAO != null && countryCodes[0]
      .equals(number)) {
      ArrayList contacts = contactTableDAO.getAllContacts();
      Contact nC = null;
      search:
      for (int c = 0; c < contacts.size(); c++) {
        Contact nextC = (Contact) contacts.get(c);
        ArrayList numberStrings = nextC.getNumberStrings();
        for (int n = 0; n < numberStrings.size(); n++) {
          String numberStr = (String) numberStrings.get(n);
          // compare without leading zeros
          int count = 0;
          for (int i = 0; i < numberStr.length() && numberStr
            .charAt(i) == '0'; i++) {
            count++;
          }
          if (numberStr.substring(count).equals(number)) {
            nC = nextC;
            break search;
          }
        }
      }
      if (nC != null) {
        contactWrapper.copyFrom(nC);
        return "load_contact_with_number";
      }
    }
    AnalyticsComponent loadCallback =
      AnalyticsComponent.GET_CONTACT_BY_NUMBER_UTIL;
    if (record2 != null && contactTableDAO != null) {
      Long contactId = record2.contactId;
      Contact nC = contactTableDAO.findContactById(contactId);
      if (nC != null) {
        // The link's contact id is set as unifiedId before copying, so the caller's Contact
        // carries the id it was found under.
        nC.unifiedId = contactId;
        contactWrapper.copyFrom(nC);
        return "load_contact_with_number";
      }
      // A link that points at a missing contact is logged with the number and id before the
      // failure key is returned.
      AnalyticsLogger.getInstance()
        .logEventWithLabel(loadCallback, AnalyticsEvent.getContact,
          "cannot load " + number + ", contact id = " + contactId);
    } else {
      Logger2.logEvent("record == null || contactTableDAO == null, cannot load ", number,
        AnalyticsLogger.getInstance(), loadCallback, AnalyticsEvent.getContact);
    }
    return "load_contact_with_number_failed";
  }

  /**
   * Hands callback the number to use for a contact row (purpose 1: a new text conversation):
   * the stored contact's own form of the row's number when the contact with contactId is stored
   * and holds that number, else the row's number as it is.
   */
  public static void lookupContact(Activity activity, String number, Long contactId, int purpose,
    NumberCallback callback) {
    if (PaywallHelper.subscriptionDao == null && activity != null) {
      PaywallHelper.initDatabase(activity.getApplicationContext());
    }
    // Room refuses the main thread: the stored contact is read in the background and the number
    // handed to callback on the main thread.
    Handler main = new Handler(Looper.getMainLooper());
    AsyncTask.execute(() -> {
      // Defaults to the row's number, so the callback always gets a value, even when the contact
      // is absent or contactId is not positive.
      String result = number;
      MultiRoleHandler contactTableDAO = PaywallHelper.subscriptionDao;
      if (contactTableDAO != null && contactId != null && contactId > 0L) {
        Contact contact = contactTableDAO.findContactById(contactId);
        if (contact != null) {
          String normalized = MobileNumber.normalize(number);
          // The first stored number that is equal after normalizing wins, and it is returned in
          // its stored form.
          for (String stored : contact.getNumberStrings()) {
            if (MobileNumber.normalize(stored).equals(normalized)) {
              result = stored;
              break;
            }
          }
        }
      }
      // Copied to an effectively final local so the posted lambda can capture it.
      String found = result;
      main.post(() -> callback.accept(found));
    });
  }

}
