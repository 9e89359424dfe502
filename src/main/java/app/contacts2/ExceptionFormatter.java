package app.contacts2;

public class ExceptionFormatter {
}
