package app.bridge;

public class CallbackAdapter {
}
