package app.contacts.sync;

public class CallbackAdapter {
}
