/*
 * Immutable event value made of the four ShowState fields (enabled, channel, contact, body) plus a
 * detail string and an occurrence time in milliseconds, exposed as a DetailEvent. equals compares
 * all six fields, using Objects.equals for the object fields so nulls are allowed. hashCode
 * combines the same six fields, so instances that are equal always hash equally.
 */
package app.callbacks4;

public final class ExtendedShowState extends app.callbacks.MiscUtils implements esim.action.DetailEvent {
    public final java.lang.String body;
    public final com.pelrenor.app.models.ChatMessage contact;
    public final java.lang.String channel;
    public final boolean enabled;
    public final java.lang.String detail;
    /**
     * The occurrence time is part of equality, so two otherwise identical events at different
     * times are not equal.
     */
    public final long occurredAtMs;

    /**
     * The chatMessage argument is stored as contact.
     */
    public ExtendedShowState(boolean enabled, java.lang.String channel, com.pelrenor.app.models.ChatMessage chatMessage, java.lang.String body, java.lang.String detail, long occurredAtMs) {
        super(0);
        this.enabled = enabled;
        this.channel = channel;
        this.contact = chatMessage;
        this.body = body;
        this.detail = detail;
        this.occurredAtMs = occurredAtMs;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ExtendedShowState)) {
            return false;
        }
        app.callbacks4.ExtendedShowState extendedShowState = (app.callbacks4.ExtendedShowState) obj;
        // The two primitive fields are compared first, then the four object fields, any of which
        // may be null.
        return this.enabled == extendedShowState.enabled && this.occurredAtMs == extendedShowState.occurredAtMs && java.util.Objects.equals(this.channel, extendedShowState.channel) && java.util.Objects.equals(this.contact, extendedShowState.contact) && java.util.Objects.equals(this.body, extendedShowState.body) && java.util.Objects.equals(this.detail, extendedShowState.detail);
    }

    @Override
    public final int hashCode() {
        // Starts from enabled and occurredAtMs, then adds channel, contact, body and detail in
        // that order through mixLong and mixHash. These are the same fields equals checks.
        return java.util.Objects.hashCode(this.detail) + util.Strings.mixHash((java.util.Objects.hashCode(this.contact) + util.Strings.mixHash(hashing.Hashes.mixLong(java.lang.Boolean.hashCode(this.enabled) * 31, this.occurredAtMs, 31), 31, this.channel)) * 31, 31, this.body);
    }

    @Override
    public final java.lang.String toString() {
        java.lang.Object[] objArr = {java.lang.Boolean.valueOf(this.enabled), this.channel, this.contact, this.body, this.detail, java.lang.Long.valueOf(this.occurredAtMs)};
        // Labels a to f pair by index with objArr, so the output reads a=enabled, b=channel,
        // c=contact, d=body, e=detail, f=occurredAtMs.
        java.lang.String[] split = "a;b;c;d;e;f".length() == 0 ? new java.lang.String[0] : "a;b;c;d;e;f".split(";");
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        util.Strings.appendClassName(ExtendedShowState.class, sb, "[");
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
