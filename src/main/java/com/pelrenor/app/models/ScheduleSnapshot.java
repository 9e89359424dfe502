/*
 * Copies twelve values out of one ChatMessage into public fields. Fields are paired by position,
 * not by name: accountId goes to startTime, address to endTime and segmentCount to contactId.
 */
package com.pelrenor.app.models;

/**
 * Flat copy of a ChatMessage. number, startTime, endTime and body start as null; the other
 * strings start empty.
 */
public final class ScheduleSnapshot {
    public boolean active;
    public Boolean active2;
    public String body;
    public int contactId;
    public String days;
    public String description;
    public String endTime;
    public long id;
    public String label;
    public String number;
    public String startTime;
    public String title;

    public ScheduleSnapshot() {
        this.id = 0L;
        this.contactId = 0;
        this.days = "";
        this.label = "";
        this.description = "";
        this.active = false;
        Boolean bool = Boolean.FALSE;
        this.active2 = bool;
        this.title = "";
    }

    public ScheduleSnapshot(ChatMessage contactDetailAction) {
        // These defaults are all overwritten below, so a null recipient or thumbnailUrl replaces
        // the empty-string default with null.
        this.id = 0L;
        this.contactId = 0;
        this.days = "";
        this.label = "";
        this.description = "";
        this.active = false;
        this.active2 = Boolean.FALSE;
        this.title = "";
        this.id = contactDetailAction.messageId;
        this.contactId = contactDetailAction.segmentCount;
        this.number = contactDetailAction.direction;
        this.days = contactDetailAction.recipient;
        this.startTime = contactDetailAction.accountId;
        this.endTime = contactDetailAction.address;
        this.body = contactDetailAction.payload;
        this.label = contactDetailAction.serverId;
        this.description = contactDetailAction.statusNote;
        this.active = contactDetailAction.unread;
        this.active2 = contactDetailAction.delivered;
        this.title = contactDetailAction.thumbnailUrl;
    }
}
