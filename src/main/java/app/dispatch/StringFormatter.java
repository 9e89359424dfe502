package app.dispatch;

public class StringFormatter {
}
