/*
 * Lists the two ringtone kinds, CALL and TEXT, with no behavior attached.
 */
package app.callbacks;

public enum RingtoneKind {
    CALL,
    TEXT
}
