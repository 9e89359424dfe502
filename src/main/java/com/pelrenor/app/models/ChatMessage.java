/*
 * Message model: each constructor resets the status fields to defaults, the message can update its
 * own delivery flag, and it can store itself. The account number comes from the constructor
 * argument in the first form and from UserInfo.instance in the other two, and the three-argument
 * form always builds an outgoing text. save must run off the main thread. When messageId is not
 * found, it inserts a new row in a Room transaction, keeps the generated id, and logs receive
 * analytics for promotion, MMS-upsell and support messages. It then calls insertMessage on both
 * paths.
 */
package com.pelrenor.app.models;

import com.pelrenor.app.db.InboxItemDao;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.PaywallHelper;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.feature.FeatureUtils;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.room.RoomDatabase;

public final class ChatMessage {

    public String accountId;
    public final String address;
    public String payload;
    public final String type;
    public String direction;
    /**
     * Stays 0 until save stores the id generated by the insert; save looks this id up first to
     * decide whether the message is new.
     */
    public long messageId = 0;
    /**
     * Passed to ContactUtils.buildMessageKey together with messageId when save builds analytics
     * keys.
     */
    public int segmentCount = 0;
    /**
     * Read by updateDeliveryStatus, where an empty value counts the same as the user's own number.
     */
    public String recipient = "";
    public Boolean synced;
    public String serverId;
    public Boolean delivered;
    public Boolean seen;
    public String statusNote;
    public boolean unread;
    public boolean sending;
    public String lastError;
    public String reference;
    public String reason;
    public String attachmentUrl;
    public String attachmentType;
    public String previewUrl;
    public String thumbnailUrl;
    /** Send state set by the chat screen before a send (0 = new). */
    public int state;
    /** Name of the attached file, "" for text. */
    public String fileName = "";
    /** MIME type of the attachment, "" for text. */
    public String mimeType = "";
    /** True when sent on a paid plan; set again from the send answer. */
    public Boolean isPaid = false;
    public Boolean isFailed = false;
    /** True when the server queued the message instead of sending it at once. */
    public Boolean isQueued = false;

    /**
     * Takes the account number from the caller. direction must not be null, because it is compared
     * with equals below without a null check.
     */
    public ChatMessage(String direction, String accountId, String address, String text, String type) {
        this.delivered = false;
        this.seen = false;
        this.synced = false;
        this.attachmentUrl = "";
        this.attachmentType = "";
        this.previewUrl = "";
        this.thumbnailUrl = "";
        this.serverId = "";
        this.statusNote = "";
        this.unread = true;
        this.sending = false;
        this.lastError = "";
        this.reference = "";
        this.reason = "";
        this.direction = direction;
        this.address = address;
        this.payload = text;
        this.type = type;
        this.accountId = accountId;

        if (direction.equals("in"))
            this.unread = true;
    }

    /**
     * Takes the account number from UserInfo.instance. Unlike the first form, it accepts a null
     * direction.
     */
    public ChatMessage(String direction, String from, String text, String type) {
        this.delivered = false;
        this.seen = false;
        this.synced = false;
        this.attachmentUrl = "";
        this.attachmentType = "";
        this.previewUrl = "";
        this.thumbnailUrl = "";
        this.serverId = "";
        this.statusNote = "";
        this.unread = true;
        this.sending = false;
        this.lastError = "";
        this.reference = "";
        this.reason = "";
        this.direction = direction;
        this.address = from;
        this.payload = text;
        this.type = type;
        UserInfo appSession = UserInfo.instance;
        this.accountId = appSession.getUserNumber();

        if (direction != null && direction.equals("in"))
            this.unread = true;
    }

    /**
     * Builds an outgoing "text" message for recipient. The delivered argument replaces the false
     * default set a few lines earlier.
     */
    public ChatMessage(String recipient, String text, boolean delivered) {
        this.delivered = false;
        this.seen = false;
        this.synced = false;
        this.attachmentUrl = "";
        this.attachmentType = "";
        this.previewUrl = "";
        this.thumbnailUrl = "";
        this.serverId = "";
        this.statusNote = "";
        this.unread = true;
        this.sending = false;
        this.lastError = "";
        this.reference = "";
        this.reason = "";
        this.direction = "out";
        this.address = recipient;
        this.payload = text;
        this.type = "text";
        UserInfo appSession = UserInfo.instance;
        this.accountId = appSession.getUserNumber();
        this.delivered = delivered;
    }

    /**
     * A null or empty id is replaced by AppUtils.getCurrentDateTime(false), so serverId is never
     * left blank by this setter.
     */
    public void setServerId(String serverId) {
        if (serverId == null || serverId.equals("")) {
            this.serverId = AppUtils.getCurrentDateTime(false);
        } else
            this.serverId = serverId;
    }

    /**
     * Falls back when value is null or empty, and turns a null fallback into "". For example, ("",
     * null) gives "", and (null, "x") gives "x".
     */
    public static String firstNonEmpty(String value, String fallback) {
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return fallback == null ? "" : fallback;
    }

    /**
     * Outgoing messages count as delivered only when statusNote is exactly "delivered" and
     * recipient is empty or equal to the user's number. For example, "delivered" with recipient ""
     * gives true, while "sent" gives false. Incoming messages are always set to false. direction
     * and recipient must be non-null here.
     */
    public void updateDeliveryStatus(String statusNote) {
        UserInfo appSession = UserInfo.instance;
        String selfAddress = appSession.getUserNumber();
        if (this.direction.equals("out"))
            this.delivered = "delivered".equals(statusNote)
                    && (selfAddress.equals(this.recipient) || this.recipient.isEmpty());
        else
            this.delivered = false;
    }

    /**
     * Logs a textActivity event for the given component, with the direction ("in" or "out") as its
     * label.
     */
    public void report(AnalyticsComponent component) {
        AnalyticsLogger.getInstance().logEventWithLabel(
                component,
                AnalyticsEvent.textActivity,
                this.direction
        );
    }

    public void save() {
        MessageRecordDao dao = PaywallHelper.planDao;

        // Check if we already have a record with this id
        if (dao.findById(this.messageId) == null) {
            // Insert new record in a transaction and keep the generated id
            RoomDatabase database = (RoomDatabase) dao.host;
            // Room rejects this call on the main thread unless the database allows main-thread
            // queries, so callers of save need a background thread.
            database.assertNotMainThread();
            database.beginTransaction();
            long insertedId;
            // setTransactionSuccessful is reached only if the insert returns. Otherwise
            // endTransaction in the finally block rolls the insert back, and the exception
            // propagates before messageId changes.
            try {
                insertedId = ((InboxItemDao) dao.first).insertAndReturnId(this);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // The generated id is stored before the analytics below, so the message keys they
            // build use the new id rather than 0.
            this.messageId = insertedId;
            // Log receive events for promotion and MMS upsell messages
            String rawType = this.type;
            // A null type is treated as "", so it matches none of the branches below.
            String messageType = rawType == null ? "" : rawType;
            if ("promotion".equals(messageType)) {
                Random rnd = AppHelpers.random;
                String payload = this.payload;
                JSONObject payloadJson = null;
                try {
                    // A payload that is not valid JSON leaves payloadJson null, and the fields
                    // read below then fall back to "".
                    payloadJson = new JSONObject(payload);
                } catch (JSONException ignored) {
                }
                String urlValue = payloadJson != null ? payloadJson.optString("link") : "";
                String titleValue = payloadJson != null ? payloadJson.optString("anchor") : "";
                String titleText = payloadJson != null ? payloadJson.optString("title") : "";
                // hasUrl is true only when the "anchor" field has non-blank text; the "link" field
                // is not checked.
                boolean hasUrl = titleValue != null && !titleValue.trim().isEmpty();
                String messageKey = ContactUtils.buildMessageKey(this.segmentCount, this.messageId, payloadJson);
                MessageTemplate messageTemplate = FeatureUtils.buildEntry(this.address, payloadJson);
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, AnalyticsEvent.userAction,
                        ContactUtils.buildSpecialPromotionEvent("special_promotion_receive", messageKey, "promotion", titleText, hasUrl, urlValue, titleValue, "", "server", messageTemplate));
            } else if ("image".equals(messageType) && "in".equals(this.direction)) {
                // The MMS-upsell receive event is logged only for incoming image messages while
                // the MMS add-on is off.
                if (!UserInfo.isAddonMmsEnabled()) {
                    boolean hasValidDate = true;
                    String messageKey = ContactUtils.buildMessageKey(this.segmentCount, this.messageId, null);

                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, AnalyticsEvent.userAction,
                            ContactUtils.buildSpecialPromotionEvent("special_promotion_receive", messageKey, "mms_upsell", "", hasValidDate, "mms_upgrade", "Upgrade to view the picture", "mms_upgrade", "local", null));
                }
            }
            // Incoming messages from support numbers: track support receive
            String sender = this.address;
            // A support receive event is logged for incoming messages whose sender matches a test
            // number or is in the FeatureUtils known list. This is checked after, and
            // independently of, the type branches above.
            if ("in".equals(this.direction) && (AppHelpers.containsEquivalentContact(sender, AppConstants.testPhoneNumbers) || FeatureUtils.isInKnownList(sender))) {
                JSONObject parsed = null;
                String payloadStr = this.payload;
                if (payloadStr != null && !payloadStr.trim().isEmpty()) {
                    // parseJsonOrTitleDesc is tried first, with a plain JSON parse as the
                    // fallback. A blank or null payload leaves parsed null, so the title becomes
                    // "".
                    parsed = AppHelpers.parseJsonOrTitleDesc(payloadStr, true);
                    if (parsed == null) {
                        try {
                            parsed = new JSONObject(payloadStr);
                        } catch (JSONException ignored) {
                        }
                    }
                }
                String messageKey = ContactUtils.buildMessageKey(segmentCount, this.messageId, parsed);
                String titleText = parsed != null ? parsed.optString("title") : "";
                String payloadType = this.type;
                String typeStr = payloadType != null ? payloadType : "";
                MessageTemplate messageTemplate = FeatureUtils.buildEntry(sender, parsed);
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, AnalyticsEvent.userAction,
                        ContactUtils.buildSupportEvent("support_message_receive", messageKey, typeStr, titleText, messageTemplate));
            }
        }
        // Runs whether or not the record was new. For a new message it runs after the transaction
        // and the analytics.
        dao.insertMessage(this);
    }
}
