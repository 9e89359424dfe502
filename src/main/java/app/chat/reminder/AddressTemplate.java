package app.chat.reminder;

/** Outcome of a reminder submit, posted once through a ValueHolder: JsonResult or LoadFailure. */
public interface AddressTemplate {
}
