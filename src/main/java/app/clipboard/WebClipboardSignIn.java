package app.clipboard;

public class WebClipboardSignIn {
}
