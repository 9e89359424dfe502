/*
 * Flat copy of a call or chat entry for the inbox. One constructor fills in blank defaults; the
 * other copies a ChatMessage field by field into slots whose names differ from their sources.
 */
package com.pelrenor.app.models;

public final class PhoneCallSnapshot {

    public long id;
    public int count;
    public String direction;
    public String accountId;
    public String address;
    public String booking;
    public String callType;
    public String otherNumber;
    public String startTime;
    public boolean isActive;
    public Boolean isRead;

    public String userNumber;
    public String localNumber;
    /** Columns the inbox reads back under their own names: message_type, phone_number,
     * message_content, created_time and reminder_time_utc. */
    public String messageType;
    public String phoneNumber;
    public String content;
    public String latestTime;
    public String reminderTime;

    /**
     * direction, accountId, address, booking and the inbox columns get no default here and stay
     * null.
     */
    public PhoneCallSnapshot() {
        this.id = 0;
        this.count = 0;
        this.callType = "";
        this.otherNumber = "";
        this.startTime = "";
        this.isActive = true;
        this.isRead = false;
        this.userNumber = "";
        this.localNumber = "";
    }

    /**
     * The mapping follows this code, not the names: otherNumber receives serverId, startTime
     * receives statusNote, and isActive receives unread. messageType through reminderTime are not
     * set and stay null.
     */
    public PhoneCallSnapshot(final ChatMessage chatMessage) {

        // Copy a snapshot of the chat
        this.id = chatMessage.messageId;
        this.count = chatMessage.segmentCount;
        this.direction = chatMessage.direction;
        this.callType = chatMessage.recipient;
        this.accountId = chatMessage.accountId;
        this.address = chatMessage.address;
        this.booking = chatMessage.payload;
        this.otherNumber = chatMessage.serverId;
        this.startTime = chatMessage.statusNote;
        this.isActive = chatMessage.unread;
        this.isRead = chatMessage.delivered;

        this.userNumber = chatMessage.attachmentType;
        this.localNumber = chatMessage.previewUrl;
    }
}
