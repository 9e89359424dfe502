package app.callbacks;

public class DialogUtils {
}
