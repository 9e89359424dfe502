/*
 * Value key pairing a chat id with a label; equality and hashing use both fields, and either field
 * may be null.
 */
package app.callbacks4;

public final class ChatKey extends app.callbacks.MiscUtils {
    public final Long chatId;
    public final String label;

    public ChatKey(String str, Long l) {
        super(0);
        this.chatId = l;
        this.label = str;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ChatKey)) {
            return false;
        }
        ChatKey chatKey = (ChatKey) obj;
        return java.util.Objects.equals(this.chatId, chatKey.chatId) && java.util.Objects.equals(this.label, chatKey.label);
    }

    public final int hashCode() {
        // Uses the same two fields as equals, so equal keys always hash equally; null fields
        // contribute 0 through Objects.hashCode.
        return java.util.Objects.hashCode(this.label) + (java.util.Objects.hashCode(this.chatId) * 31);
    }

    public final String toString() {
        java.lang.Object[] objArr = {this.chatId, this.label};
        // Field names a and b pair by index with objArr, so the loop writes a=<chatId>, b=<label>
        // after the class-name prefix, and the builder is then closed with ].
        java.lang.String[] split = "a;b".length() == 0 ? new java.lang.String[0] : "a;b".split(";");
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        util.Strings.appendClassName(ChatKey.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
