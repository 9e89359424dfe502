/*
 * Plain record tying a phone number to a contact id and a schedule id, whose getters and setters
 * store and return values as given, nulls included; ScheduleUpdateTask reads its contactId after a
 * lookup by number.
 */
package com.pelrenor.app.models;

public final class ContactLink {
    public int status;
    public String number = "";
    public Long scheduleId = 0L;
    public Long contactId;

    public ContactLink() {
        this.status = 0;
        // The no-argument form leaves contactId at -1 rather than null, while the three-argument
        // form stores whatever contactId it is given.
        this.contactId = -1L;
    }

    public ContactLink(String number, Long contactId, Long scheduleId) {
        this.status = 0;
        this.number = number;
        this.contactId = contactId;
        this.scheduleId = scheduleId;
    }

    /** The row id (mId), kept in status: the update adapters bind status as mId. */
    public void setId(int id) {
        this.status = id;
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
