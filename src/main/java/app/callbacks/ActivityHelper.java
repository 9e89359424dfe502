package app.callbacks;

public class ActivityHelper {
}
