/*
 * Carries a name and value pair as a detail event. equals and hashCode both use the two strings,
 * so instances with equal fields match as map keys. toString writes the class name through
 * Strings.appendSimpleName, then the pair labelled a and b in brackets.
 */
package esim.action;

import app.callbacks.ArrayCounter;
import app.util.Strings;

import java.util.Objects;

public final class ActionParams extends ArrayCounter implements DetailEvent {
    public final String name;
    public final String value;
    public ActionParams(String name, String value) {
        super(0);
        this.name = name;
        this.value = value;
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof ActionParams) {
            ActionParams that = (ActionParams) o;
            return Objects.equals(name, that.name) &&
                    Objects.equals(value, that.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(name);
        result = 31 * result + Objects.hashCode(value);
        return result;
    }

    @Override
    public String toString() {
        Object[] values = { name, value };
        // The labels come from splitting the fixed string a;b, and they pair by index with the
        // values array, so both hold two entries.
        final String[] parts = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendSimpleName(ActionParams.class, sb, "[");
        for(int i = 0; i < parts.length; i++) {
            sb.append(parts[i]);
            sb.append("=");
            sb.append(values[i]);
            if(i != parts.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
