package app.util.payload;

public class NotificationPayload {
}
