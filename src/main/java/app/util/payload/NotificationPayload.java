package app.util.payload;

/**
 * A notification's shown content, as NotificationConfig.parseNotificationContent reads it: message is
 * the title line, content the description, link what a tap opens.
 */
public class NotificationPayload {
    public Object message;
    public Object content;
    public Object link;

    public NotificationPayload(String title, String desc, String link) {
        this.message = title;
        this.content = desc;
        this.link = link;
    }
}
