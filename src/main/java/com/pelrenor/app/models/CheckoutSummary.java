/*
 * Builds one row of a conversation feed from a call, chat message, schedule or reminder record,
 * then lets rows be sorted, compared and previewed. Each apply method first submits a
 * ContactLookupTask for this row to the shared single-thread executor and blocks until it ends. It
 * then overwrites the row's fields from the source record and sets type (1 call, 2 text, 3
 * reminder, 4 schedule) and sortTime. getCompositeId, compareTo and getPreview read those fields,
 * so a row should be filled by one apply method before it is shown or sorted.
 */
package com.pelrenor.app.models;

import android.content.Context;
import android.text.TextUtils;

import collections.ListUtils;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

public final class CheckoutSummary
        implements Comparable {
    /**
     * Starts at 1, so each localId handed out by createOutgoing is nonzero and getCompositeId
     * takes its local branch for those rows.
     */
    public static final AtomicLong  idSequence = new AtomicLong(1L);
    /**
     * One worker thread runs the contact lookups from every apply method one at a time, in
     * submission order. Callers block on the result, so apply methods must not be called from a
     * task running on this executor, or the single worker would wait on itself.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public long serverId = 0;
    public long localId = 0;
    public int state = 0;
    public String key;
    public String ownerId;
    public String kind = "";
    public String direction = "";
    public String body = "";
    public String address = "";
    public String title = "";
    public String fileName = "";
    public String mimeType = "";
    public String contentType = "";
    public String detail = "";
    public String summary = "";
    public String scheduleLabel = "";
    public long durationSeconds;
    public final String accountId;
    public final String senderId;
    public String extra = "";
    /**
     * Defaults to 2; getCompositeId puts this value in the top byte when localId is 0.
     */
    public int type = 2;
    public StreakRecord attachment;
    public boolean isFirst = false;
    public boolean isRead = false;
    public boolean isFlagged = false;
    public boolean isVisible = true;
    public boolean isSynced  = false;
    public boolean isDeleted = false;
    /**
     * Primary sort key for compareTo, in milliseconds; it is 0 when the source time could not be
     * parsed, which sorts such rows first.
     */
    public long   sortTime = 0;

    /**
     * Taken from the clock by the first constructor, from the message's serverId by the second,
     * and 0 when that message is null; equals and hashCode ignore it.
     */
    public final long creationTime;

    public CheckoutSummary(String key, String ownerNumber,
                           String conversationId, String reserved) {
        this.key       = key;
        this.ownerId = ownerNumber;
        this.accountId  = conversationId;
        this.senderId   = reserved;
        creationTime   = System.currentTimeMillis();
    }

    public CheckoutSummary(String key, String ownerNumber,
                           String conversationId, String reserved, ChatMessage message) {
        this.key       = key;
        this.ownerId = ownerNumber;
        this.accountId  = conversationId;
        this.senderId   = reserved;
        creationTime   = (message != null) ? AppUtils.getTimeMillis(message.serverId) : 0;
    }

    /**
     * Stamps the message with the current time, unread and undelivered, then lets applyText copy
     * it in, which replaces the constructor's key with the message's accountId. The fresh localId
     * makes getCompositeId use the 0xFF tag.
     */
    public static CheckoutSummary createOutgoing(String recipient, String number, String email) {
        ChatMessage message = new ChatMessage(recipient, email, false);
        message.unread = true;
        message.delivered = Boolean.FALSE;
        message.serverId = AppUtils.getCurrentDateTime(false);

        CheckoutSummary summary = new CheckoutSummary(UserInfo.getUserNumber(),
                UserInfo.getUserName(),
                recipient, number, message);

        summary.applyText(message);
        summary.localId = idSequence.getAndIncrement();
        return summary;
    }

    /**
     * Packs a tag into the top 8 bits and an id into the low 56. With localId 5 the result is
     * 0xFF00000000000005 (negative as a long), so it cannot match server rows tagged with type 1
     * to 4; type 2 with serverId 10 gives 0x020000000000000A. The mask drops id bits above bit 55.
     */
    public long getCompositeId() {
        if (localId != 0) {
            long flag = 0xFFL << 56;
            long mask = 0x00FFFFFFFFFFFFFFL;
            return flag | (localId & mask);
        }
        return ((long) type << 56) | (serverId & 0x00FFFFFFFFFFFFFFL);
    }

    /**
     * Calls delegate to PhoneCallRecord; otherwise a non-empty body wins, and file-like content
     * falls back to its file name or a localized label. For example, an empty body, mimeType
     * "video/mp4" and no fileName give the chat_message_file string, while a null context returns
     * the empty body.
     */
    public String getPreview(Context context) {
        if (kind.equals("call"))
            return PhoneCallRecord.getCallSummary(extra, body, isOutgoing());

        if (!TextUtils.isEmpty(body))  return body;
        // The outer test admits only rows marked "file" or having some mimeType. The inner test
        // keeps "file", "document" and any type mentioning application or video, so image or audio
        // types fall through to body.
        if ("file".equals(contentType) || !TextUtils.isEmpty(mimeType)) {
            if ("file".equals(contentType) || "document".equals(mimeType) ||
                    (!TextUtils.isEmpty(mimeType) && (mimeType.toLowerCase(Locale.US).contains("application") || mimeType.toLowerCase(Locale.US).contains("video")))) {
                if (!TextUtils.isEmpty(fileName)) return fileName;
                return (context != null) ? context.getString(R.string.chat_message_file) : body;
            }
        }
        return body;
    }

    public boolean isOutgoing() {
        return direction.equals("out");
    }

    public boolean isSchedule() {
        return type == 4 || "schedule".equals(contentType);
    }

    public boolean isReminder() {
        return type == 3 || "reminder".equals(contentType);
    }

    public boolean isEditable() {
        return isDeleted && !isOutgoing() && "text".equals(contentType) && AppHelpers.containsEquivalentContact(accountId, AppConstants.getTestNumberList());
    }

    /**
     * Sorts by sortTime ascending. On a tie a row with an attachment comes first, because the
     * Boolean.compare arguments are swapped: this with one and other without gives compare(false,
     * true) = -1. Throws ClassCastException when other is not a CheckoutSummary.
     */
    @Override
    public int compareTo(Object other) {
        CheckoutSummary conversation = (CheckoutSummary) other;

        int timeCompare = Long.compare(this.sortTime, conversation.sortTime);
        if (timeCompare != 0) return timeCompare;

        boolean otherHasAttach = conversation.attachment != null;
        boolean thisHasAttach  = this.attachment != null;

        return Boolean.compare(otherHasAttach, thisHasAttach);
    }

    /**
     * Ignores key, extra, sortTime, creationTime, isFlagged, isSynced and isDeleted, so rows
     * differing only there are equal. hashCode hashes exactly the same fields, and the two must
     * change together. kind must be non-null on this side.
     */
    @Override
    public boolean equals(Object object) {
        if ( this == object ) return true;
        if ( object == null || getClass() != object.getClass() ) return false;
        CheckoutSummary that = (CheckoutSummary) object;
        return serverId       == that.serverId       &&
                localId        == that.localId        &&
                durationSeconds  == that.durationSeconds  &&
                type          == that.type          &&
                state          == that.state          &&
                isFirst        == that.isFirst        &&
                isRead == that.isRead &&
                isVisible     == that.isVisible     &&
                Objects.equals(ownerId, that.ownerId)               &&
                Objects.equals(accountId, that.accountId)                  &&
                Objects.equals(senderId, that.senderId)             &&
                kind.equals(that.kind)                             &&
                Objects.equals(direction, that.direction)               &&
                Objects.equals(body, that.body)                         &&
                Objects.equals(address, that.address)               &&
                Objects.equals(title, that.title)           &&
                Objects.equals(fileName, that.fileName)       &&
                Objects.equals(mimeType, that.mimeType)       &&
                Objects.equals(contentType, that.contentType) &&
                Objects.equals(detail, that.detail)         &&
                Objects.equals(summary, that.summary) &&
                Objects.equals(scheduleLabel, that.scheduleLabel) &&
                Objects.equals(attachment, that.attachment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                serverId, localId,
                type, state,
                ownerId, accountId, senderId,
                kind, direction, body, address,
                title, fileName, mimeType, contentType,
                detail, summary, scheduleLabel,
                isFirst, isRead, isVisible,
                durationSeconds, attachment
        );
    }

    /**
     * address and sortTime come from the end time, or from the start time when the end is blank.
     * durationSeconds is end minus start in whole seconds, clamped at 0. For example, 1,000,000 ms
     * and 1,090,500 ms give 90; if either time parses to 0 or less it stays 0.
     */
    public void applyCall(PhoneCallRecord entry) {
        this.serverId = entry.id;
        this.type = 1;
        this.kind = "call";
        this.direction = entry.callType;
        String duration = AppUtils.getDurationString(entry.startTime, entry.endTime, false);
        this.body = (duration != null) ? duration : "";

        String timeValue = entry.endTime;
        String fallbackTime = entry.startTime;

        if (timeValue == null || timeValue.trim().isEmpty()) {
            timeValue = fallbackTime != null ? fallbackTime : "";
        }

        this.address = timeValue;
        this.sortTime = AppUtils.getTimeMillis(timeValue);

        long rawStartMillis = AppUtils.getTimeMillis(entry.startTime);
        long computedDuration = 0;

        if (rawStartMillis > 0 && this.sortTime > 0) {
            computedDuration = (this.sortTime - rawStartMillis) / 1000L;
            if (computedDuration < 0) {
                computedDuration = 0;
            }
        }

        this.durationSeconds = computedDuration;

        // Calls are always marked read; the entry's own read flag is stored in isVisible instead.
        this.isRead = true;
        this.isVisible = entry.isRead;
        this.extra = entry.status;
    }

    public void applyText(ChatMessage message) {
        this.key = message.accountId;
        // Waiting on get() makes the lookup finish before the fields below are assigned. A failure
        // or interrupt is reported and printed, and the fields are still filled in.
        ContactLookupTask task = new ContactLookupTask(this, 1);
        
        Future<?> future = executor.submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            AnalyticsLogger.getInstance().reportError(e);
            e.printStackTrace();
        }
        this.serverId = message.messageId;
        this.type = 2;
        this.state = message.segmentCount;
        this.kind = "text";
        this.direction = message.direction;
        this.body = message.payload;
        this.address = message.serverId;
        this.sortTime = AppUtils.getTimeMillis(this.address);
        this.extra = message.statusNote;
        this.isRead = message.unread;
        this.isFlagged = message.sending;
        this.mimeType = message.lastError;
        this.title = message.reference;
        this.fileName = message.reason;
        this.contentType = message.type;
        this.detail = message.attachmentType;
        this.summary = "";
        this.scheduleLabel = message.thumbnailUrl;
        this.isVisible = message.delivered;
        this.isSynced = message.seen;
        this.isDeleted = message.synced;
    }

    public void applySchedule(ScheduleSnapshot schedule) {
        this.key = schedule.startTime;
        ContactLookupTask task = new ContactLookupTask(this, 2);

        Future<?> future = executor.submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            AnalyticsLogger.getInstance().reportError(e);
            e.printStackTrace();
        }

        this.serverId = schedule.id;
        this.type     = 4;
        this.state    = schedule.contactId;
        this.kind     = "text";
        this.direction = schedule.number;
        this.body      = schedule.body;
        this.address   = schedule.label;

        // sortTime comes from the title and falls back to the label when parseTime yields 0.
        long parsed = parseTime(schedule.title);
        this.sortTime = (parsed == 0) ? AppUtils.getTimeMillis(schedule.label) : parsed;

        this.extra      = schedule.description;
        this.isRead     = schedule.active;
        this.contentType = "schedule";
        this.summary    = "";

        String timeStr = schedule.title;
        this.scheduleLabel = timeStr;

        // detail stays empty when the title is blank or not in the exact UTC pattern. Otherwise it
        // shows the instant as a medium date and short time in the device's default locale and
        // zone.
        String formatted = "";
        if (timeStr != null && !timeStr.trim().isEmpty()) {
            try {
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                input.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsedDate = input.parse(timeStr);

                if (parsedDate != null) {
                    DateFormat output = SimpleDateFormat.getDateTimeInstance(
                            SimpleDateFormat.MEDIUM,
                            SimpleDateFormat.SHORT,
                            Locale.getDefault()
                    );
                    output.setTimeZone(TimeZone.getDefault());
                    formatted = output.format(parsedDate);
                }
            } catch (ParseException ignored) {}
        }

        this.detail    = formatted;
        // A null flag gives false instead of failing on unboxing.
        this.isVisible = Boolean.TRUE.equals(schedule.active2);
        this.isSynced  = false;
        this.isDeleted = false;
    }

    public void applyReminder(PhoneCallSnapshot reminder) {
        this.key = reminder.accountId;

        ContactLookupTask task = new ContactLookupTask(this, 0);
        Future<?> future = executor.submit(task);
        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            AnalyticsLogger.getInstance().reportError(e);
            e.printStackTrace();
        }

        this.serverId   = reminder.id;
        this.type       = 3;
        this.state      = reminder.count;
        this.kind       = "text";
        this.direction  = reminder.direction;
        this.body       = reminder.booking;
        this.address    = reminder.otherNumber;

        // Same fallback as applySchedule: localNumber first, then otherNumber. summary keeps the
        // raw localNumber text, or "" when it is null.
        long parsed = parseTime(reminder.localNumber);
        this.sortTime = (parsed == 0) ? AppUtils.getTimeMillis(reminder.otherNumber) : parsed;

        this.extra      = reminder.startTime;
        this.isRead     = reminder.isActive;
        this.contentType = "reminder";

        this.detail     = reminder.userNumber;
        this.summary    = (reminder.localNumber != null) ? reminder.localNumber : "";
        this.scheduleLabel = "";

        this.isVisible = Boolean.TRUE.equals(reminder.isRead);
        this.isSynced  = false;
        this.isDeleted = false;
    }

    /**
     * Accepts only the exact pattern with a literal trailing Z, read as UTC. Null, blank or
     * unparseable input returns 0, which callers treat as no time, so a real epoch-zero instant
     * cannot be told apart from a failure.
     */
    public static long parseTime(String rawTime) {
        if (rawTime == null || rawTime.trim().isEmpty()) {
            return 0;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(rawTime);
            return (date != null) ? date.getTime() : 0;
        } catch (ParseException ignored) {
            return 0;
        }
    }

    /**
     * An empty list makes this row first. Otherwise isFirst depends on whether this row's time
     * string and that of the element ListUtils.elementAt returns for index 1 differ by at least
     * the 2 passed to AppUtils.
     */
    public void updateIsFirst(ArrayList<CheckoutSummary> summaries) {
        if (summaries.size() == 0) {
            this.isFirst = true;
            return;
        }

        CheckoutSummary otherRecord = (CheckoutSummary) ListUtils.elementAt(summaries, 1);
        this.isFirst = AppUtils.isTimeDifferenceAtLeast(this.address, otherRecord.address, 2L, false);
    }
}
