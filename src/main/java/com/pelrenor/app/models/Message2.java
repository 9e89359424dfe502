package com.pelrenor.app.models;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One row of a conversation thread as the chat list shows it: a text, a call, a reminder, a
 * schedule or a streak banner. InboxItem builds the rows from its stored records and keeps them
 * sorted by time (oldest first).
 */
public final class Message2 implements Comparable<Message2> {
    /** Row kinds kept in type. */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_CALL = 2;
    public static final int TYPE_REMINDER = 3;
    public static final int TYPE_SCHEDULE = 4;
    public static final int TYPE_STREAK = 5;

    /** Numbers rows in the order they are made; seq breaks ties left between rows of the same time. */
    public static final AtomicLong idSequence = new AtomicLong();

    public final long seq = idSequence.incrementAndGet();

    /** The user's own number and name. */
    public String fromNumber;
    public String fromName;
    /** The other party's number and the name shown for it. */
    public String state;
    public String contactName;
    public String senderNumber;
    public String senderName;

    /** Number that wrote the row (the user's for outgoing rows). */
    public String key = "";
    /** Number on the other end of the stored record. */
    public String accountId = "";
    /** Server reference of the record. */
    public String address = "";
    public String direction = "";
    public String kind = "";
    public int type;
    public String contentType = "";
    public String mimeType = "";
    public String body = "";
    public String title = "";
    public String detail = "";
    /** Status of the record: a call status, a delivery note or a schedule state. */
    public String extra = "";
    public String fileName = "";
    public String iconTypes = "";
    public int iconType;
    public String reminderTime = "";
    public String scheduleLabel = "";
    public String creationTimeText = "";
    public long creationTime;
    public long sortTime;
    /** Database id of the record behind the row; 0 for rows that have none (streak banners). */
    public long localId;
    public long recordId;
    public int serverId;
    public StreakRecord attachment;

    public boolean isRead = true;
    public boolean isVisible;
    public boolean isSynced;
    public boolean isFlagged;
    public boolean isPlayed;
    public boolean isDeleted;
    /** True when the previous kept row is of another day or another side of the talk. */
    public boolean isFirst = true;

    public Message2(String userNumber, String userName, String otherNumber, String otherName) {
        this.fromNumber = userNumber == null ? "" : userNumber;
        this.fromName = userName == null ? "" : userName;
        this.state = otherNumber == null ? "" : otherNumber;
        this.contactName = otherName == null ? "" : otherName;
        this.senderNumber = this.state;
        this.senderName = this.contactName;
    }

    public Message2(String userNumber, String userName, String otherNumber, String otherName, ChatMessage text) {
        this(userNumber, userName, otherNumber, otherName);
        if (text != null && text.payload != null) {
            this.body = text.payload;
        }
    }

    public Message2(String userNumber, String userName, String otherNumber, String otherName, InboxItem item) {
        this(userNumber, userName, otherNumber, otherName);
    }

    public final void applyText(ChatMessage m) {
        this.kind = "text";
        this.type = TYPE_TEXT;
        this.direction = nz(m.direction);
        this.key = nz(m.accountId);
        this.accountId = nz(m.address);
        this.body = nz(m.payload);
        this.contentType = nz(m.type);
        this.iconTypes = "text";
        this.iconType = TYPE_TEXT;
        this.address = nz(m.serverId);
        this.detail = nz(m.attachmentType);
        this.mimeType = nz(m.attachmentType);
        this.fileName = nz(m.attachmentUrl == null || m.attachmentUrl.isEmpty() ? m.reason : m.attachmentUrl);
        this.extra = nz(m.statusNote);
        this.isRead = m.unread;
        this.isVisible = Boolean.TRUE.equals(m.delivered);
        this.isSynced = Boolean.TRUE.equals(m.synced);
        this.isDeleted = Boolean.TRUE.equals(m.synced);
        this.localId = m.messageId;
        this.recordId = m.messageId;
        this.serverId = m.segmentCount;
        setTime(m.serverId);
    }

    public final void applyCall(PhoneCallRecord call) {
        this.kind = "call";
        this.type = TYPE_CALL;
        this.iconTypes = "call";
        this.iconType = TYPE_CALL;
        this.direction = nz(call.callType);
        this.key = "out".equals(call.callType) ? nz(call.localNumber) : nz(call.otherNumber);
        this.accountId = nz(call.otherNumber);
        this.extra = nz(call.status);
        this.address = nz(call.callSid);
        this.serverId = call.serverId;
        this.isRead = Boolean.TRUE.equals(call.isRead);
        this.localId = call.id;
        this.recordId = call.id;
        setTime(call.startTime);
    }

    public final void applyReminder(PhoneCallSnapshot reminder) {
        this.kind = "reminder";
        this.type = TYPE_REMINDER;
        this.iconTypes = "reminder";
        this.iconType = TYPE_REMINDER;
        this.direction = nz(reminder.direction);
        this.key = nz(reminder.userNumber);
        this.accountId = nz(reminder.accountId);
        this.address = nz(reminder.address);
        this.body = nz(reminder.booking);
        this.detail = nz(reminder.callType);
        this.reminderTime = nz(reminder.startTime);
        this.isRead = Boolean.TRUE.equals(reminder.isRead);
        this.isVisible = reminder.isActive;
        this.localId = reminder.id;
        this.recordId = reminder.id;
        setTime(reminder.startTime);
    }

    public final void applySchedule(ScheduleSnapshot schedule) {
        this.kind = "schedule";
        this.type = TYPE_SCHEDULE;
        this.iconTypes = "schedule";
        this.iconType = TYPE_SCHEDULE;
        this.direction = "out";
        this.key = this.fromNumber;
        this.accountId = nz(schedule.number);
        this.body = nz(schedule.body);
        this.title = nz(schedule.title);
        this.detail = nz(schedule.description);
        this.extra = schedule.active ? "active" : "inactive";
        this.scheduleLabel = nz(schedule.startTime);
        this.isVisible = schedule.active;
        this.localId = schedule.id;
        this.recordId = schedule.id;
        setTime(schedule.startTime);
    }

    public final boolean isOutgoing() {
        return "out".equals(this.direction);
    }

    public final boolean isReminder() {
        return this.type == TYPE_REMINDER;
    }

    public final boolean isSchedule() {
        return this.type == TYPE_SCHEDULE;
    }

    /** Scheduled texts can still be changed, so their preview may be a title and a description. */
    public final boolean isEditable() {
        return isSchedule();
    }

    /** Id that stays the same for the same record across reloads: the kind in the top bits. */
    public final long getCompositeId() {
        long id = this.recordId != 0 ? this.recordId : this.serverId != 0 ? this.serverId : -this.seq;
        return ((long) this.type << 56) ^ id;
    }

    public final long getId() {
        return getCompositeId();
    }

    /** Text shown for the row: the body, or the title of a schedule without a body. */
    public final String getPreview(Context context) {
        if (this.body != null && !this.body.isEmpty()) {
            return this.body;
        }
        return this.title == null ? "" : this.title;
    }

    /**
     * Marks the row as the first of its group when no earlier row exists, when the latest earlier
     * row is of another day, or when it came from the other side.
     */
    public final void updateIsFirst(ArrayList previous) {
        if (previous == null || previous.isEmpty()) {
            this.isFirst = true;
            return;
        }
        Message2 last = (Message2) previous.get(previous.size() - 1);
        this.isFirst = !sameDay(last.creationTime, this.creationTime) || last.isOutgoing() != isOutgoing();
    }

    /** Reminder times are "yyyy-MM-dd HH:mm:ss" in UTC; blank or bad text gives 0. */
    public static long parseReminderTime(String text) {
        Date date = parse(text);
        return date == null ? 0L : date.getTime();
    }

    @Override
    public final int compareTo(Message2 other) {
        int byTime = Long.compare(this.sortTime, other.sortTime);
        int byServer = Integer.compare(textOrder(), other.textOrder());
        return byTime != 0 ? byTime : byServer != 0 ? byServer : Long.compare(this.seq, other.seq);
    }

    /**
     * Texts of one second go by the server's id, the order they were sent (the sync stores each
     * batch newest first, so seq is not that order); a text the server has no id for is the newest.
     */
    private int textOrder() {
        return this.type != TYPE_TEXT ? 0 : this.serverId != 0 ? this.serverId : Integer.MAX_VALUE;
    }

    private void setTime(String text) {
        this.creationTimeText = nz(text);
        this.creationTime = parseReminderTime(text);
        this.sortTime = this.creationTime;
    }

    private static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
