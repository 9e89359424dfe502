/*
 * Immutable value of an enabled flag, a channel, a ChatMessage and a body string. Equality and
 * hashing cover all four fields, and every field except enabled may be null.
 */
package app.callbacks4;

public final class ShowState extends app.callbacks.MiscUtils {
    public final java.lang.String body;
    public final com.pelrenor.app.models.ChatMessage contact;
    public final java.lang.String channel;
    public final boolean enabled;

    /**
     * The chatMessage argument is stored as contact.
     */
    public ShowState(boolean enabled, java.lang.String channel, com.pelrenor.app.models.ChatMessage chatMessage, java.lang.String body) {
        super(0);
        this.enabled = enabled;
        this.channel = channel;
        this.contact = chatMessage;
        this.body = body;
    }

    public final boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ShowState)) {
            return false;
        }
        app.callbacks4.ShowState showState = (app.callbacks4.ShowState) obj;
        // The primitive flag is compared first, then the three object fields through
        // Objects.equals, which treats two nulls as equal.
        return this.enabled == showState.enabled && java.util.Objects.equals(this.channel, showState.channel) && java.util.Objects.equals(this.contact, showState.contact) && java.util.Objects.equals(this.body, showState.body);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal values always hash equally. enabled and channel
        // are mixed first, contact's hash is added, the total is multiplied by 31, and body's hash
        // is added last.
        return java.util.Objects.hashCode(this.body) + ((java.util.Objects.hashCode(this.contact) + util.Strings.mixHash(java.lang.Boolean.hashCode(this.enabled) * 31, 31, this.channel)) * 31);
    }

    public final java.lang.String toString() {
        java.lang.Object[] objArr = {java.lang.Boolean.valueOf(this.enabled), this.channel, this.contact, this.body};
        // Labels a to d pair by index with objArr, giving a=enabled, b=channel, c=contact, d=body
        // after the class-name prefix.
        java.lang.String[] split = "a;b;c;d".length() == 0 ? new java.lang.String[0] : "a;b;c;d".split(";");
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        util.Strings.appendClassName(ShowState.class, sb, "[");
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
