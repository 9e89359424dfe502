/*
 * Converts text messages between the ChannelContact rows used by callers and the
 * StoredChannelMessage records used for storage, and hands out the DAO that stores them.
 * toSmsMessages maps stored records back to read-only contact lists in the same order.
 * toStoredMessages maps contacts into new records, tagging each with the given vinLast4 and
 * tokenLower values and turning a timestamp string into epoch milliseconds. getMessageDatabase
 * opens the database from the application context on first use and throws if no DAO is available
 * afterwards.
 */
package app.verification.channels;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.finance.ChannelContact;
import app.coachmark.OnboardingUtils;
import app.pricing.ChannelMessageStore;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.StoredChannelMessage;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Used through the single INSTANCE; the conversion helpers and the database lookup are static and
 * keep no state between calls.
 */
public final class ChannelMessageRepository implements ChannelMessageStore {
    public static final ChannelMessageRepository INSTANCE = new ChannelMessageRepository();

    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order, off
     * the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Initialization is attempted only while messageDao is null and an AppContextHolder with a
     * context exists. The application context is passed so the database is not tied to a
     * shorter-lived component. If profileDao is still null after that, an IllegalStateException is
     * thrown instead of returning null.
     */
    public static MultiRoleAdapter getMessageDatabase() {
        if (PaywallHelper.messageDao == null) {
            AppContextHolder holder = AppContextHolder.instance;
            Context context = holder == null ? null : holder.getContext();
            if (context != null) {
                PaywallHelper.initDatabase(context.getApplicationContext());
            }
        }

        MultiRoleAdapter dao = PaywallHelper.profileDao;
        if (dao == null) {
            throw new IllegalStateException("Verification channel message database is unavailable.");
        }
        return dao;
    }

    /**
     * Each element must be a StoredChannelMessage or the cast throws ClassCastException. An empty
     * source yields an empty list, and the result cannot be modified by callers.
     */
    public static List toSmsMessages(ArrayList source) {
        ArrayList contacts = new ArrayList<>();
        int size = source.size();
        int index = 0;
        while (index < size) {
            Object item = source.get(index);
            index++;
            StoredChannelMessage message = (StoredChannelMessage) item;
            contacts.add(new ChannelContact(message.messageSid, message.fromNumber, message.content,
                    message.receivedAt, message.channel));
        }
        ArrayList copy = new ArrayList<>(contacts.size());
        int copySize = contacts.size();
        Object element;
        // the helper adds the element to the copy and returns the next index
        for (int copyIndex = 0; copyIndex < copySize;
                copyIndex = OnboardingUtils.addAndAdvance(copyIndex, 1, element, element, copy)) {
            element = contacts.get(copyIndex);
        }
        return Collections.unmodifiableList(copy);
    }

    /**
     * Contacts whose number is empty are skipped, so the result can be shorter than the source.
     * The number becomes the first field of each stored record, and vinLast4 and tokenLower are
     * copied onto every record.
     */
    public static ArrayList toStoredMessages(
        String vinLast4,
        String tokenLower,
        List source
    ) {
        ArrayList entries = new ArrayList();
        for (Object item : source) {
            ChannelContact contact = (ChannelContact) item;
            String to = contact.number;
            if (to.isEmpty()) {
                continue;
            }
            String msgSid = contact.name;
            String fromNumber = contact.note;
            String msgContent = contact.extra;
            Long receivedAt = null;
            // receivedAt stays null when extra is null, blank, or matches none of the three
            // formats.
            if (msgContent != null) {
                int len = msgContent.length();
                int paramPos = 0;
                // only a non-blank timestamp is parsed, as an instant, an offset date-time or a UTC local date-time
                while (paramPos < len) {
                    int codePoint = Character.codePointAt(msgContent, paramPos);
                    // The scan stops at the first non-whitespace code point, because every branch
                    // below breaks. Parsing is therefore tried once on the whole string, not from
                    // this position.
                    if (!Character.isWhitespace(codePoint)) {
                        try {
                            receivedAt = Instant.parse(msgContent).toEpochMilli();
                            break;
                        } catch (DateTimeParseException e) {
                            try {
                                receivedAt = OffsetDateTime.parse(msgContent).toInstant().toEpochMilli();
                                break;
                            } catch (DateTimeParseException e1) {
                                try {
                                    // A value without an offset is interpreted as UTC, not as
                                    // device local time.
                                    receivedAt = LocalDateTime.parse(msgContent).toInstant(ZoneOffset.UTC).toEpochMilli();
                                    break;
                                } catch (DateTimeParseException e2) {
                                    break;
                                }
                            }
                        }
                    }
                    // charCount steps over surrogate pairs, so a supplementary character is
                    // checked as one code point.
                    paramPos += Character.charCount(codePoint);
                }
            }
            entries.add(
                new StoredChannelMessage(
                    to,
                    vinLast4,
                    tokenLower,
                    msgSid,
                    fromNumber,
                    msgContent,
                    receivedAt,
                    contact.channel
                )
            );
        }
        return entries;
    }
}
