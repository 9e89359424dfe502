/*
 * Interprets push notification data maps and keeps the launch state derived from them.
 * resolveLaunchLink finds a link, and saveRetentionInbox checks it against the signed-in account
 * and selected number before storing one retention entry in shared preferences. getRetentionLink
 * reads that entry back and may clear it. A pending launch is persisted as JSON by
 * saveUnreadLaunch and read back by parseLaunchJson. storeNotificationFields copies the latest
 * notification's text into static fields shared by all callers.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.feature.FeatureUtils;
import app.handlers.ProgressHandlerImpl;
import app.util.payload.NotificationPayload;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.MessageTemplate;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationConfig {
    /**
     * Tried in this order by findPhoneNumber before the sender and free text; the first key whose
     * value normalises to a number wins.
     */
    public static final String[] PHONE_KEYS = {"peer_e164", "number", "other_number", "other", "to"};
    /**
     * An optional plus, a digit, eight or more digits or separators, and a final digit, so matches
     * are at least ten characters; normalizePhone still counts digits.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("\\+?\\d[\\d\\-.() ]{8,}\\d");

    public static String message = "";
    public static String mode = "text";
    public static String title = "";
    public static String content = "";
    public static String sender = "";
    public static String template = "";
    /**
     * Pending launch fields are volatile so a value written on one thread is visible to others; no
     * lock ties them together.
     */
    public static volatile String pendingLink = "";
    public static volatile String pendingPeer = "";
    public static volatile String pendingAccountId = "";
    public static volatile boolean pendingLaunch;
    /** Text of the launch waiting to be routed (set with pendingLink and pendingPeer). */
    public static volatile String pendingText = "";
    /** Set once this process has routed (or dropped) its launch notification, so it is not replayed. */
    public static volatile boolean launchHandled;

    /**
     * Empties the pending strings and the persisted unread launch; pendingLaunch and launchHandled
     * are left unchanged.
     */
    public static void clearPendingLaunch() {
        pendingLink = "";
        pendingPeer = "";
        pendingAccountId = "";
        pendingText = "";
        AppleAuthManager.getPrefsInstance().putString2("unread_notification_launch", "");
    }

    /**
     * Asks Firebase for the current token only when Play Services is available; otherwise it just
     * logs that the refresh was aborted.
     */
    public static void refreshDeviceToken() {
        if (!ContactUtils.isPlayServicesAvailable(AppContextHolder.instance.getContext(), AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE, "fcm_refresh_token")) {
            AnalyticsLogger.logLongMessage("NotificationConfiguration::refreshDeviceToken aborted: play_services_unavailable");
        } else {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ProgressHandlerImpl(26));
        }
    }

    /**
     * Takes the trimmed link key if non-blank, then a link from parseNotificationContent, then an
     * action or mode value only if it is a retention link; otherwise empty. So {action:
     * to_keep_number} gives that link, and {action: open_chat} gives empty.
     */
    public static String resolveLaunchLink(Map<String, String> data) {
        if (data == null) {
            return "";
        }
        String link = data.get("link");
        if (link != null && !link.trim().isEmpty()) {
            return link.trim();
        }
        NotificationPayload payload = parseNotificationContent(data);
        if (payload != null && !((String) payload.link).isEmpty()) {
            return (String) payload.link;
        }
        String[] fallbackKeys = {"action", "mode"};
        for (String key : fallbackKeys) {
            String value = data.get(key);
            if (isRetentionLink(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Stores the resolved retention link as the single inbox entry for the current account and
     * number, returning true only when written. It holds the class lock, as clearRetentionInbox
     * does.
     */
    public static synchronized boolean saveRetentionInbox(Map<String, String> data) {
	        String link = resolveLaunchLink(data);
	        if (!isRetentionLink(link)) {
	            return false;
	        }
	        UserInfo me = UserInfo.instance;
	        if (me.getAccountId().isEmpty()) {
	            return false;
	        }
	        if ("to_get_free_number".equals(link) && !me.isFreePlan()) {
	            return false;
	        }
	        String payloadAccount = data.get("account_id");
	        String payloadNumber = data.get("second_number");
	        // A payload account or number that is present must match the current user; the number
	        // test is skipped while no number is selected.
	        if (payloadAccount != null && !payloadAccount.equals(me.getAccountId())) {
	            return false;
	        }
	        if (payloadNumber != null && !me.getSelectedNumber().isEmpty()
	                && !payloadNumber.equals(me.getSelectedNumber())) {
	            return false;
	        }
	        boolean paidLink = "to_keep_number_paid".equals(link);
	        // The paid link counts only when the link key held it verbatim, not when it came from
	        // msg JSON, action, mode or surrounding spaces.
	        if (paidLink && !link.equals(data.get("link"))) {
	            return false;
	        }
	        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
	        String template = FeatureUtils.resolveTid(data);
	        // template ids map to a retention priority; other links have none
	        int priority = paidLink ? 0 : ("to_get_free_number".equals(link) ? 0
	                : ("10115".equals(template) ? 1
	                : ("10116".equals(template) ? 2
	                : ("10117".equals(template) ? 3 : 0))));
	        // Only to_keep_number may carry a template priority. to_reactivate_number with tid
	        // 10116 gets 2 and is rejected here, while with any other tid it gets 0 and goes on.
	        if (priority > 0 && !"to_keep_number".equals(link)) {
	            return false;
	        }
	        // The duplicate check calls getRetentionLink, so a stored entry that no longer applies
	        // can be cleared before the new one is compared.
	        if (isRetentionDuplicate(priority, link, template)) {
	            return false;
	        }
	        ((SharedPreferences) prefs.storage).edit()
	                .putString("retention_inbox_account", me.getAccountId())
	                .putString("retention_inbox_number", me.getSelectedNumber())
	                .putString("retention_inbox_link", link)
	                .putString("retention_inbox_tid", template)
	                .putBoolean("retention_inbox_read", false)
	                .apply();
	        return true;
	    }

	    /**
	     * Returns the stored link only for the current account and number, and only while it
	     * applies: the free-number link on the free plan, other links while isStopRenew holds. A
	     * lapsed free-number link is hidden but kept; other lapsed retention links are cleared.
	     */
	    public static String getRetentionLink() {
	        UserInfo me = UserInfo.instance;
	        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
	        if (!me.getAccountId().equals(prefs.getString2("retention_inbox_account"))
	                || !me.getSelectedNumber().equals(prefs.getString2("retention_inbox_number"))) {
	            return "";
	        }
	        String link = prefs.getString2("retention_inbox_link");
	        if ("to_get_free_number".equals(link)) {
	            return me.isFreePlan() ? link : "";
	        }
	        if (me.isStopRenew()) {
	            return link;
	        }
	        // An empty or non-retention stored value triggers no clearing, so the notification
	        // cancel and prefs edit are skipped.
	        if (isRetentionLink(link)) {
	            clearRetentionInbox(me.getAccountId(), me.getSelectedNumber());
	        }
	        return "";
	    }

    /**
     * After fresh account settings: the stored retention inbox entry is checked again, and one that
     * no longer fits the account (see getRetentionLink) is cleared.
     */
    public static void reload() {
        getRetentionLink();
    }

    /**
     * Exact, case-sensitive match on the four retention links; null gives false.
     */
    public static boolean isRetentionLink(String link) {
        return "to_keep_number".equals(link)
                || "to_reactivate_number".equals(link)
                || "to_get_free_number".equals(link)
                || "to_keep_number_paid".equals(link);
    }

    /**
     * Says whether to drop a new entry given the stored one, which getRetentionLink returns empty
     * when absent or lapsed. Free-number links match only an identical link and template. A paid
     * link never matches an unpaid one, and two paid links always match. Otherwise a prioritised
     * entry is dropped at or below the stored priority, and a priority-0 one is dropped when the
     * link matches or the stored entry has a priority.
     */
    public static boolean isRetentionDuplicate(int priority, String link, String template) {
        String storedLink = getRetentionLink();
        if (storedLink.isEmpty()) {
            return false;
        }
        String storedTemplate = AppleAuthManager.getPrefsInstance().getString2("retention_inbox_tid");
        if ("to_get_free_number".equals(link) || "to_get_free_number".equals(storedLink)) {
            return link.equals(storedLink) && template.equals(storedTemplate);
        }
        boolean paidLink = "to_keep_number_paid".equals(link);
        if (paidLink != "to_keep_number_paid".equals(storedLink)) {
            return false;
        }
        if (paidLink) {
            return true;
        }
        // Example: stored tid 10116 gives 2, so a new priority 1 or 2 is a duplicate and a new 3
        // replaces it.
        int storedPriority = "10115".equals(storedTemplate) ? 1
                : ("10116".equals(storedTemplate) ? 2
                : ("10117".equals(storedTemplate) ? 3 : 0));
        return priority > 0 ? priority <= storedPriority
                : (link.equals(storedLink) || storedPriority > 0);
    }

    /**
     * Removes the entry only if it belongs to the given account and number. It also drops that
     * account's persisted unread launch when its link is a retention link. Shares the class lock
     * with saveRetentionInbox.
     */
    public static void clearRetentionInbox(String account, String number) {
        synchronized (NotificationConfig.class) {
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        if (!account.equals(prefs.getString2("retention_inbox_account"))
                || !number.equals(prefs.getString2("retention_inbox_number"))) {
            return;
        }
        Context context = AppContextHolder.instance.getContext();
        // dismiss the shown retention notification
        androidx.core.app.NotificationManagerCompat.from(context).cancel(null, 537067521);
        String[] payload = parseLaunchJson(prefs.getString2("unread_notification_launch"));
        if (payload != null && account.equals(payload[0]) && isRetentionLink(payload[1])) {
            AppleAuthManager.getPrefsInstance().putString2("unread_notification_launch", "");
        }
        ((SharedPreferences) prefs.storage).edit()
                .remove("retention_inbox_account")
                .remove("retention_inbox_number")
                .remove("retention_inbox_link")
                .remove("retention_inbox_tid")
                .remove("retention_inbox_since")
                .remove("retention_inbox_read")
                .apply();
        }
    }

    /**
     * Saves one launch as JSON with account_id, link, peer and text, all trimmed, replacing any
     * earlier one; a null or blank link saves nothing.
     */
    public static void saveUnreadLaunch(String link, String peer, String content) {
        if (link == null) {
            link = "";
        }
        link = link.trim();
        if (link.isEmpty()) {
            return;
        }
        if (peer == null) {
            peer = "";
        }
        peer = peer.trim();
        if (content == null) {
            content = "";
        }
        content = content.trim();
        String account = UserInfo.instance.getAccountId();
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        if (account == null) {
            account = "";
        } else {
            account = account.trim();
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("account_id", account);
            payload.put("link", link);
            payload.put("peer", peer);
            payload.put("text", content);
        } catch (JSONException ignored) {
        }
        prefs.putString2("unread_notification_launch", payload.toString());
    }

    /**
     * Reads what saveUnreadLaunch wrote into {account, link, peer, text}, using empty strings for
     * missing fields; blank input, malformed JSON or an empty link give null.
     */
    public static String[] parseLaunchJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject(json);
            String link = payload.optString("link", "");
            if (link.isEmpty()) {
                return null;
            }
            return new String[]{
                    payload.optString("account_id", ""),
                    link,
                    payload.optString("peer", ""),
                    payload.optString("text", "")};
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Tries each PHONE_KEYS value, the sender, then title and desc text in that order; returns
     * empty if none matches. payload must be non-null.
     */
    public static String findPhoneNumber(String from, JSONObject payload) {
        for (String key : PHONE_KEYS) {
            String number = normalizePhone(payload.optString(key));
            if (!number.isEmpty()) {
                return number;
            }
        }
        String number = normalizePhone(from);
        if (!number.isEmpty()) {
            return number;
        }
        number = extractPhoneNumber(payload.optString("title"));
        if (!number.isEmpty()) {
            return number;
        }
        return extractPhoneNumber(payload.optString("desc"));
    }

    /**
     * Keeps digits, and a plus only before anything else is kept, then needs ten digits before
     * MobileNumber.normalize; a null result gives empty. "+1 (555) 010-9999" becomes
     * "+15550109999", while "555-0199" has 7 digits and gives empty.
     */
    public static String normalizePhone(String value) {
        if (value == null) {
            return "";
        }
        value = value.trim();
        if (value.isEmpty()) {
            return "";
        }
        StringBuilder clean = new StringBuilder(value.length());
        int digits = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '+' && clean.length() == 0) {
                clean.append(c);
            } else if (Character.isDigit(c)) {
                clean.append(c);
                digits++;
            }
        }
        if (digits < 10) {
            return "";
        }
        String normalized = MobileNumber.normalize(clean.toString());
        if (normalized == null) {
            return "";
        }
        return normalized.trim();
    }

    /**
     * Returns the first match that passes normalizePhone. In "Call 555-01-23-45 or +1 555 010
     * 9999" the first match has 9 digits, so the second is returned.
     */
    public static String extractPhoneNumber(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        Matcher matcher = PHONE_PATTERN.matcher(value);
        while (matcher.find()) {
            String number = normalizePhone(matcher.group());
            if (!number.isEmpty()) {
                return number;
            }
        }
        return "";
    }

    /**
     * Copies msg, mode, content, sender (to for update_msg) and the template id into the static
     * fields, letting a parsed payload's title or desc override message and content. The rest only
     * diagnoses untemplated payloads: those with routing fields or a listed mode are matched
     * against the catalog, and a miss is logged with the sorted data.
     */
    public static void storeNotificationFields(Map<String, String> data) {
        message = data.get("msg");
        mode = data.get("mode");
        content = data.get("content");
        sender = data.get("sender");
        String action = data.get("action");
        if (action != null && action.equals("update_msg")) {
            sender = data.get("to");
        }
        template = FeatureUtils.resolveTid(data);
        NotificationPayload jsonContent = parseNotificationContent(data);
        if (jsonContent != null) {
            String jsonTitle = (String) jsonContent.message;
            String jsonDesc = (String) jsonContent.content;
            message = jsonTitle.isEmpty() ? jsonDesc : jsonTitle;
            if (!jsonDesc.isEmpty()) {
                content = jsonDesc;
            }
        }
        if (data.isEmpty() || !FeatureUtils.resolveTid(data).isEmpty()) {
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        // Without action, link, desc or anchor, only the five listed modes are looked up: mode
        // reminder goes on, mode text returns.
        if (FeatureUtils.trimOrEmpty(data.get("action")).isEmpty()
                && FeatureUtils.trimOrEmpty(data.get("link")).isEmpty()
                && FeatureUtils.trimOrEmpty(data.get("desc")).isEmpty()
                && FeatureUtils.trimOrEmpty(data.get("anchor")).isEmpty()) {
            String mode = FeatureUtils.trimOrEmpty(data.get("mode"));
            if (!"show_promotion".equals(mode) && !"user_renewal".equals(mode)
                    && !"reminder".equals(mode) && !"scheduled".equals(mode)
                    && !"custom_event".equals(mode)) {
                return;
            }
        }
        MessageTemplate entry = null;
        if (!data.isEmpty()) {
            String tid = FeatureUtils.resolveTid(data);
            if (!tid.isEmpty()) {
                entry = FeatureUtils.findModelById(tid);
            } else {
                JSONObject jsonPayload = FeatureUtils.parseJsonObject(data.get("msg"));
                String action2 = FeatureUtils.firstNonBlank(data.get("action"), data.get("mode"));
                String title = data.get("title");
                String jt = "";
                if (jsonPayload != null) {
                    String value = jsonPayload.optString("title", "");
                    if (value != null) {
                        jt = value;
                    }
                }
                // Top-level keys win over values inside msg JSON; when parseJsonObject gave null
                // and no title exists, the trimmed raw msg stands in as title.
                title = FeatureUtils.firstNonBlank(title, jt);
                if (title.isEmpty() && jsonPayload == null) {
                    title = FeatureUtils.trimOrEmpty(data.get("msg"));
                }
                String link = data.get("link");
                String jl = "";
                if (jsonPayload != null) {
                    String value = jsonPayload.optString("link", "");
                    if (value != null) {
                        jl = value;
                    }
                }
                link = FeatureUtils.firstNonBlank(link, jl);
                String desc = data.get("desc");
                String jd = "";
                if (jsonPayload != null) {
                    String value = jsonPayload.optString("desc", "");
                    if (value != null) {
                        jd = value;
                    }
                }
                desc = FeatureUtils.firstNonBlank(desc, jd);
                if (desc.isEmpty()) {
                    desc = FeatureUtils.trimOrEmpty(data.get("content"));
                }
                String anchor = data.get("anchor");
                String ja = "";
                if (jsonPayload != null) {
                    String value = jsonPayload.optString("anchor", "");
                    if (value != null) {
                        ja = value;
                    }
                }
                entry = FeatureUtils.resolveEntry(action2, link, title, desc, "", FeatureUtils.firstNonBlank(anchor, ja));
            }
        }
        if (entry == null) {
            StringBuilder sb = new StringBuilder(256);
            sb.append("Unresolved notification template (no tid, catalog match failed)\n");
            Map<String, String> sorted = new TreeMap<>(data);
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                sb.append("  ").append(e.getKey()).append('=')
                  .append(e.getValue() == null ? "null" : e.getValue()).append('\n');
            }
            AnalyticsLogger.logLongMessage(sb.toString());
        }

    }

    /**
     * Clock milliseconds modulo Integer.MAX_VALUE: the result is non-negative, repeats about every
     * 24.86 days, and is equal for calls in the same millisecond.
     */
    public static int nextNotificationId() {
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

    /**
     * Prefers a JSON object in msg, using its trimmed title, desc and link when any is non-empty;
     * malformed JSON falls through. Otherwise top-level link and desc must both be non-blank, with
     * the title optional. Else null.
     */
    public static NotificationPayload parseNotificationContent(Map<String, String> data) {
        if (data == null) {
            return null;
        }
        NotificationPayload payload = null;
        String json = data.get("msg");
        if (json != null) {
            json = json.trim();
            if (json.startsWith("{")) {
                try {
                    JSONObject msgObject = new JSONObject(json);
                    String title = msgObject.optString("title").trim();
                    String desc = msgObject.optString("desc").trim();
                    String anchor = msgObject.optString("anchor");
                    String link = msgObject.optString("link").trim();
                    if (!title.isEmpty() || !desc.isEmpty() || !link.isEmpty()) {
                        payload = new NotificationPayload(title, desc, link);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        if (payload != null) {
            return payload;
        }
        String link = data.get("link");
        link = link != null ? link.trim() : "";
        String desc = data.get("desc");
        desc = desc != null ? desc.trim() : "";
        if (!link.isEmpty() && !desc.isEmpty()) {
            String title = data.get("title");
            title = title != null ? title.trim() : "";
            String anchor = data.get("anchor");
            return new NotificationPayload(title, desc, link);
        }
        return null;
    }

    public static boolean isStoreUrl(String url) {
        if (url == null) {
            return false;
        }
        String l = url.trim().toLowerCase(Locale.ROOT);
        if (!l.startsWith("http://") && !l.startsWith("https://")) {
            return false;
        }
        return l.contains("play.google.com/store/apps")
                || l.contains("apps.apple.com")
                || l.contains("itunes.apple.com");
    }
}
