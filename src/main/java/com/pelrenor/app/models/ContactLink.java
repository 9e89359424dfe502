package com.pelrenor.app.models;

public final class ContactLink {
    public int id;
    public String number = "";
    public Long scheduleId = 0L;
    public Long contactId;

    /**
     * Defaults: contactId -1, scheduleId 0, id 0.
     */
    public ContactLink() {
        this.contactId = -1L;
    }

    public ContactLink(String number, Long contactId, Long scheduleId) {
        this.number = number;
        this.contactId = contactId;
        this.scheduleId = scheduleId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }
}
