/*
 * Static helpers used by the onboarding code and by other features. They turn 1-based int codes
 * into constant names, parse stored onboarding step names back into numbers, check managed numbers
 * and account or plan state, build small strings, and wrap preferences, analytics logging and the
 * tracker. The lookups treat an unknown code in one of two ways: some return the literal string
 * "null", and others execute throw null and so raise a NullPointerException. Several methods near
 * the end only delegate to earlier ones with the same arguments. The class holds no state and all
 * its methods are static.
 */
package app.coachmark;

import app.analytics.Analytics;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.camera.Tracker;
import app.support.CallRecord;
import app.values.PrintableValue;
import app.values.ValueWrapper;
import app.verification.ManagedNumber;
import app.verification.VerificationStatus;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class OnboardingUtils {
   /**
    * Codes start at 1, so networkTypeName(2) returns "CONNECTED". An unknown code such as 0 yields
    * the four-letter string "null", not a null reference, so a caller can append the result
    * directly.
    */
   public static String networkTypeName(int type) {
      switch (type) {
         case 1:
            return "NOT_REQUIRED";
         case 2:
            return "CONNECTED";
         case 3:
            return "UNMETERED";
         case 4:
            return "NOT_ROAMING";
         case 5:
            return "METERED";
         case 6:
            return "TEMPORARILY_UNMETERED";
         default:
            return "null";
      }
   }

   /**
    * Same 1-based scheme; an unknown code also gives "null".
    */
   public static String workStateName(int state) {
      switch (state) {
         case 1:
            return "ENQUEUED";
         case 2:
            return "RUNNING";
         case 3:
            return "SUCCEEDED";
         case 4:
            return "FAILED";
         case 5:
            return "BLOCKED";
         case 6:
            return "CANCELLED";
         default:
            return "null";
      }
   }

   /**
    * Stage names for codes 1 to 6; other codes give "null".
    */
   public static String runStageName(int stage) {
      switch (stage) {
         case 1:
            return "INITIALIZE";
         case 2:
            return "RESOURCE_CACHE";
         case 3:
            return "DATA_CACHE";
         case 4:
            return "SOURCE";
         case 5:
            return "ENCODE";
         case 6:
            return "FINISHED";
         default:
            return "null";
      }
   }

   /**
    * Inverse of OnboardingManager.setStep: each name maps back to the number setStep stores it
    * under. A null name throws NullPointerException and an unrecognised one throws
    * IllegalArgumentException; OnboardingManager.getCurrentStep catches both and uses 1.
    */
   public static int parseStep(String name) {
      if (name == null) {
            throw new NullPointerException("Name is null");
         } else if (name.equals("NONE")) {
         return 1;
      } else if (name.equals("A1_INBOX_TEXT_TAB")) {
         return 2;
      } else if (name.equals("A1B_INBOX_START_CHAT_ITEM")) {
         return 3;
      } else if (name.equals("A2_NEW_MESSAGE_TO_FIELD")) {
         return 4;
      } else if (name.equals("B1_INBOX_CALL_TAB")) {
         return 5;
      } else if (name.equals("B2_DIALPAD_NUMBER_BAR")) {
         return 6;
      } else if (name.equals("B3_DIALPAD_CONTACT_ICON")) {
         return 7;
      } else if (name.equals("C1_VERIFICATION_INBOX_ITEM")) {
         return 8;
      } else {
         throw new IllegalArgumentException("No enum constant com.pelrenor.app.onboarding.OnboardingManager.Step." + name);
      }
   }

   /**
    * Returns true at the first non-null entry whose number is non-empty and whose status is ACTIVE
    * or EXPIRING. Null entries are skipped, an empty list gives false, and a null list throws from
    * iterator().
    */
   public static boolean hasActiveNumbers(List<ManagedNumber> numbers) {
      Iterator iterator = numbers.iterator();

      while (iterator.hasNext()) {
         ManagedNumber number = (ManagedNumber)iterator.next();
         if (number != null && !number.number.isEmpty() && (number.status == VerificationStatus.ACTIVE || number.status == VerificationStatus.EXPIRING)) {
            return true;
         }
      }

      return false;
   }

   /**
    * In workStateName's numbering, 3, 4 and 6 are SUCCEEDED, FAILED and CANCELLED, and the 1 and 2
    * that isAvailableStatus accepts are ENQUEUED and RUNNING.
    */
   public static final boolean isFinalStatus(int s) {
      return s == 3 || s == 4 || s == 6;
   }

   /**
    * Any other code, including an unknown one, counts as not available.
    */
   public static final boolean isAvailableStatus(int s) {
      return s == 1 || s == 2;
   }

   public static int computeNumberState(UserInfo info) {
      // Three flags built from the current user: a second number with an account status other than
      // "active"; no second number, a non-"active" status and existing accounts; and a second
      // number with an "active" status. Comparing through "active".equals keeps a null status from
      // throwing and counts it as not active.
      int hasInactivePrimaryNumber = UserInfo.hasSecondNumber() && !"active".equals(UserInfo.getAccountStatus()) ? 1 : 0;
      int hasNoActivePrimaryNumberAndNoNumbers = !UserInfo.hasSecondNumber() && !"active".equals(UserInfo.getAccountStatus()) && UserInfo.hasAccounts() ? 1 : 0;
      int hasActiveNumbers = UserInfo.hasSecondNumber() && hasInactivePrimaryNumber == 0 ? 1 : 0;
      boolean resoldAccount = UserInfo.isResoldAccount();
      // Earlier branches win: an active second number gives 1 even on a resold account, a resold
      // account gives 3, the case with no number gives 3, and an inactive second number gives 2.
      // For example, a second number with status "suspended" on an account that is not resold
      // gives 2, which is returned without the plan lookup.
      int hasNumbers = 1;
      if (hasActiveNumbers != 0) {
         hasNumbers = 1;
      } else if (resoldAccount) {
         hasNumbers = 3;
      } else if (hasNoActivePrimaryNumberAndNoNumbers != 0) {
         hasNumbers = 3;
      } else if (hasInactivePrimaryNumber != 0) {
         hasNumbers = 2;
      }

      // Only a result of 1 consults the cached plan state. Status 1 turns it into 2, status 2 into 3,
      // and a null record or any other status keeps 1. For example, an active second number with
      // cached status 2 returns 3.
      if (hasNumbers != 1) {
         return hasNumbers;
      } else {
         CallRecord cachedState = PaywallHelper.getActivePlanState();
         return cachedState != null && cachedState.status == 1 ? 2 : (cachedState != null && cachedState.status == 2 ? 3 : 1);
      }
   }

   /**
    * Any code other than 1 or 2, including 0, throws NullPointerException through throw null.
    */
   public static String channelName(int which) {
      switch (which) {
         case 1:
            return "call";
         case 2:
            return "text";
         default:
            throw null;
      }
   }

   /**
    * Five method names for codes 1 to 5; any other code throws, as in channelName.
    */
   public static String verificationMethodName(int method) {
      switch (method) {
         case 1:
            return "second_number";
         case 2:
            return "dedicated_number";
         case 3:
            return "verify_code";
         case 4:
            return "verify_code_new";
         case 5:
            return "skip";
         default:
            throw null;
      }
   }

   /**
    * Eighteen parameter keys for codes 1 to 18; a code out of range throws NullPointerException.
    */
   public static String parameterKeyName(int which) {
      switch (which) {
         case 1:
            return "anon_id";
         case 2:
            return "fb_login_id";
         case 3:
            return "madid";
         case 4:
            return "page_id";
         case 5:
            return "page_scoped_user_id";
         case 6:
            return "ud";
         case 7:
            return "advertiser_tracking_enabled";
         case 8:
            return "application_tracking_enabled";
         case 9:
            return "consider_views";
         case 10:
            return "device_token";
         case 11:
            return "extInfo";
         case 12:
            return "include_dwell_data";
         case 13:
            return "include_video_data";
         case 14:
            return "install_referrer";
         case 15:
            return "installer_package";
         case 16:
            return "receipt_data";
         case 17:
            return "url_schemes";
         case 18:
            return "add_to_messaging_customer_base_for_whatsapp";
         default:
            throw null;
      }
   }

   /**
    * delta is checked for null before the list is touched, so a null delta leaves target
    * unchanged. Then the list argument itself is appended as one element, and seed + i is
    * returned; seed 4 and i 1 give 5.
    */
   public static int addToListAndSum(int seed, int i, Object delta, Object list, ArrayList target) {
      Objects.requireNonNull(delta);
      target.add(list);
      return seed + i;
   }

   /**
    * Appends prefix, d, separator and v in that order, so concatMixed(3, 7, "x", ":") returns
    * "x3:7". A null prefix throws, because StringBuilder's String constructor rejects null; a null
    * separator is appended as "null".
    */
   public static String concatMixed(int d, int v, String prefix, String separator) {
      StringBuilder buf = new StringBuilder(prefix);
      buf.append(d);
      buf.append(separator);
      buf.append(v);
      return buf.toString();
   }

   /**
    * Both values are appended through their string form, so a null one appears as "null"; a null
    * prefix throws, as in concatMixed.
    */
   public static String concatPair(String prefix, PrintableValue first, String separator, PrintableValue second) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(first);
      builder.append(separator);
      builder.append(second);
      return builder.toString();
   }

   /**
    * Only the first string must be non-null; a later null is appended as "null".
    */
   public static String concatFive(String first, String second, String third, String fourth, String fifth) {
      StringBuilder buf = new StringBuilder(first);
      buf.append(second);
      buf.append(third);
      buf.append(fourth);
      buf.append(fifth);
      return buf.toString();
   }

   /**
    * Appends to the caller's builder and returns its whole content, not only the new part: a
    * builder holding "id=", with 42 and ';', returns "id=42;" and keeps that text.
    */
   public static String appendIntChar(StringBuilder builder, int value, char c) {
      builder.append(value);
      builder.append(c);
      return builder.toString();
   }

   /**
    * Works like appendIntChar, with the throwable appended through its toString (class name and
    * message) or as "null".
    */
   public static String appendThrowableChar(StringBuilder builder, Throwable throwable, char c) {
      builder.append(throwable);
      builder.append(c);
      return builder.toString();
   }

   /**
    * Returns the builder, not a string, so the caller can keep appending.
    */
   public static StringBuilder concatToBuilder(String a, String b, String c) {
      StringBuilder buf = new StringBuilder(a);
      buf.append(b);
      buf.append(c);
      return buf;
   }

   /**
    * The put replaces any earlier value for key. The returned set is new, empty and unrelated to
    * the map, and a negative capacity throws IllegalArgumentException.
    */
   public static HashSet putAndCreateSet(HashMap map, String key, ValueWrapper wrapper, int capacity) {
      map.put(key, wrapper);
      return new HashSet<>(capacity);
   }

   /**
    * Writes into the given builder and returns nothing; 2, 5, "/" and "!" append "2/5!".
    */
   public static void appendAll(int first, int second, String separator, String suffix, StringBuilder stringBuilder) {
      stringBuilder.append(first);
      stringBuilder.append(separator);
      stringBuilder.append(second);
      stringBuilder.append(suffix);
   }

   /**
    * The logged text is prefix followed by message, with no separator.
    */
   public static void logMessage(String prefix, String message) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(message);
      AnalyticsLogger.logLongMessage(builder.toString());
   }

   /**
    * The tag goes first in the report call, although it is the last parameter here.
    */
   public static void reportMessage(String prefix, String message, String tag) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(message);
      Analytics.report(tag, builder.toString());
   }

   /**
    * info.getClass() only forces a NullPointerException for a null info; the flag itself is read
    * from preferences under key, not from info.
    */
   public static boolean isSettingEnabled(UserInfo info, String key) {
      info.getClass();
      return AppleAuthManager.getPrefsInstance().getBoolean2(key);
   }

   /**
    * Stores s1 followed by s2 under key, which is the first argument to Tracker.store.
    */
   public static void storeConcatenated(String s1, String s2, String key) {
      StringBuilder builder = new StringBuilder(s1);
      builder.append(s2);
      Tracker.store(key, builder.toString());
   }

   /**
    * Same names as cameraStateName, but an unknown code throws NullPointerException instead of
    * returning "null".
    */
   public static String cameraStateOrThrow(int state) {
      switch (state) {
         case 1:
            return "INITIALIZED";
         case 2:
            return "PENDING_OPEN";
         case 3:
            return "OPENING";
         case 4:
            return "OPENED";
         case 5:
            return "CLOSING";
         case 6:
            return "REOPENING";
         case 7:
            return "RELEASING";
         case 8:
            return "RELEASED";
         default:
            throw null;
      }
   }

   /**
    * Four status names for codes 1 to 4; any other code throws.
    */
   public static String numberStatusName(int which) {
      switch (which) {
         case 1:
            return "NONE";
         case 2:
            return "EXPIRING";
         case 3:
            return "EXPIRED_AVAILABLE";
         case 4:
            return "RESOLD";
         default:
            throw null;
      }
   }

   /**
    * Ten token names for codes 1 to 10; an unknown code gives "null".
    */
   public static String jsonTokenName(int token) {
      switch (token) {
         case 1:
            return "BEGIN_ARRAY";
         case 2:
            return "END_ARRAY";
         case 3:
            return "BEGIN_OBJECT";
         case 4:
            return "END_OBJECT";
         case 5:
            return "NAME";
         case 6:
            return "STRING";
         case 7:
            return "NUMBER";
         case 8:
            return "BOOLEAN";
         case 9:
            return "NULL";
         case 10:
            return "END_DOCUMENT";
         default:
            return "null";
      }
   }

   /**
    * Non-throwing counterpart of cameraStateOrThrow.
    */
   public static String cameraStateName(int s) {
      switch (s) {
         case 1:
            return "INITIALIZED";
         case 2:
            return "PENDING_OPEN";
         case 3:
            return "OPENING";
         case 4:
            return "OPENED";
         case 5:
            return "CLOSING";
         case 6:
            return "REOPENING";
         case 7:
            return "RELEASING";
         case 8:
            return "RELEASED";
         default:
            return "null";
      }
   }

   /**
    * Session state names for codes 1 to 8; an unknown code gives "null".
    */
   public static String sessionStateName(int state) {
      switch (state) {
         case 1:
            return "UNINITIALIZED";
         case 2:
            return "INITIALIZED";
         case 3:
            return "GET_SURFACE";
         case 4:
            return "OPENING";
         case 5:
            return "OPENED";
         case 6:
            return "CLOSED";
         case 7:
            return "RELEASING";
         case 8:
            return "RELEASED";
         default:
            return "null";
      }
   }

   /**
    * Used as a for-loop update: a null checked value throws before the add; returns index plus step.
    */
   public static int addAndAdvance(int index, int step, Object checked, Object element, ArrayList list) {
      return app.callbacks.MiscUtils.addAndAdvance(index, step, checked, element, list);
   }

   /**
    * Calls the same delegate as addAndAdvance, so the two behave the same.
    */
   public static int addAndStep(int index, int step, Object checked, Object element, ArrayList list) {
      return app.callbacks.MiscUtils.addAndAdvance(index, step, checked, element, list);
   }

   /** The camera state name used in camera debug messages. */
   public static String stateName(int state) {
      return cameraStateName(state);
   }

   /** A stored feature flag; a null info throws. */
   public static boolean isFeatureEnabled(UserInfo info, String key) {
      return isSettingEnabled(info, key);
   }

   /**
    * Same result as isFeatureEnabled, including the throw for a null info.
    */
   public static boolean getBoolean(UserInfo info, String key) {
      return isSettingEnabled(info, key);
   }

   /**
    * Delegates to concatToBuilder; the result is a mutable builder, not a string.
    */
   public static StringBuilder builderOf(String a, String b, String c) {
      return concatToBuilder(a, b, c);
   }

   /**
    * Delegates to appendAll with the arguments in the same order.
    */
   public static void appendCounts(int first, int second, String separator, String suffix, StringBuilder builder) {
      appendAll(first, second, separator, suffix, builder);
   }
}
