/*
 * Immutable key combining a name with two flags. Equality and hash cover all three fields, so
 * equal keys match in hash maps and sets.
 */
package app.support;

import android.text.TextUtils;

import app.hashing.Strings;

public final class FlagKey {
    public final boolean active;
    public final boolean enabled;
    public final String name;

    public FlagKey(String name, boolean enabled, boolean active) {
        this.name = name;
        this.enabled = enabled;
        this.active = active;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        FlagKey flagKey = (FlagKey) other;
        // TextUtils.equals treats two null names as equal.
        return TextUtils.equals(this.name, flagKey.name) && this.enabled == flagKey.enabled && this.active == flagKey.active;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (Strings.hashWith(31, 31, this.name) + (this.enabled ? 1231 : 1237)) * 31 + (this.active ? 1231 : 1237);
    }
}
