/*
 * Immutable value that describes a failed load by the ShowState it came from, a message and the
 * exception, with equality, hashing and printing over all three fields.
 */
package app.chat.reminder;

import app.callbacks.MiscUtils;

import app.callbacks4.ShowState;

import util.Strings;

import java.util.Objects;

public final class LoadFailure extends MiscUtils implements AddressTemplate {
    public final ShowState source;
    public final String message;
    public final Exception error;

    public LoadFailure(ShowState source, String message, Exception error) {
        super(0);
        this.source = source;
        this.message = message;
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LoadFailure) {
            LoadFailure loadFailure = (LoadFailure) obj;
            // Every field goes through Objects.equals, so nulls match nulls; the exception uses
            // the equals that Exception inherits from Object, so only the same instance matches.
            if (Objects.equals(this.source, loadFailure.source) && Objects.equals(this.message, loadFailure.message) && Objects.equals(this.error, loadFailure.error)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The source hash times 31 is mixed with the message through Strings.mixHash, and then the
        // error's hash is added; nulls hash as 0 through Objects.hashCode.
        return Objects.hashCode(this.error) + Strings.mixHash(Objects.hashCode(this.source) * 31, 31, this.message);
    }

    @Override
    public final String toString() {
        Object[] values = {this.source, this.message, this.error};
        String[] keys = "a;b;c".length() == 0 ? new String[0] : "a;b;c".split(";");
        Class<LoadFailure> cls = LoadFailure.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(cls, sb, "[");
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != keys.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
