/*
 * Holds one way to receive a verification code: its key, delivery method and five display strings.
 * The constructor turns every null string into an empty one, so equals, hashCode and toString see
 * a null only in deliveryMethod, which Objects.equals and Objects.hashCode accept. All fields are
 * final, so an option compares by value inside the lists that the view model publishes.
 */
package app.dispatch4;

import app.callbacks.MiscUtils;
import app.text.Strings;

import java.util.Objects;

public final class ChannelOption extends MiscUtils {
    public final String channelKey;
    public final DeliveryMethod deliveryMethod;
    public final String description;
    public final String phoneNumber;
    public final String hint;
    public final String extra;
    public final String note;

    /**
     * Argument order matters: applyChannels passes the contact number as channelKey and the
     * request's channel hint as phoneNumber.
     */
    public ChannelOption(String channelKey, DeliveryMethod deliveryMethod, String description, String phoneNumber, String hint, String extra, String note) {
        super(0);
        if (description == null) {
            description = "";
        }
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        if (hint == null) {
            hint = "";
        }
        if (extra == null) {
            extra = "";
        }
        if (note == null) {
            note = "";
        }
        if (channelKey == null) {
            channelKey = "";
        }

        this.channelKey = channelKey;
        this.deliveryMethod = deliveryMethod;
        this.description = description;
        this.phoneNumber = phoneNumber;
        this.hint = hint;
        this.extra = extra;
        this.note = note;
    }

    @Override
    public final boolean equals(Object o) {
        // Two options are equal only when all seven fields match, and because the class is final
        // no subclass can break that symmetry.
        if (o instanceof ChannelOption) {
            ChannelOption channelOption = (ChannelOption) o;
            return Objects.equals(this.channelKey, channelOption.channelKey) && Objects.equals(this.deliveryMethod, channelOption.deliveryMethod) && Objects.equals(this.description, channelOption.description) && Objects.equals(this.phoneNumber, channelOption.phoneNumber) && Objects.equals(this.hint, channelOption.hint) && Objects.equals(this.extra, channelOption.extra) && Objects.equals(this.note, channelOption.note);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order, multiplying by 31 between steps, and
        // adds the note's hash last without a final multiply; change it together with equals
        // whenever a field is added.
        int hash = Objects.hashCode(this.channelKey) * 31;
        int combined = Strings.combineString(Strings.combineString(Strings.combineString(Strings.combineString((Objects.hashCode(this.deliveryMethod) + hash) * 31, 31, this.description), 31, this.phoneNumber), 31, this.hint), 31, this.extra);
        return Objects.hashCode(this.note) + combined;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[7];
        int index = 0;
        values[0] = this.channelKey;
        values[1] = this.deliveryMethod;
        values[2] = this.description;
        values[3] = this.phoneNumber;
        values[4] = this.hint;
        values[5] = this.extra;
        values[6] = this.note;
        String[] keys;
        // The key string splits into seven labels matched by index to the values array, so a new
        // field must grow both: extra values are silently dropped, and extra labels index past the
        // array.
        if ("a;b;c;d;e;f;g".length() == 0) {
            keys = new String[0];
        } else {
            keys = "a;b;c;d;e;f;g".split(";");
        }
        Class<ChannelOption> type = ChannelOption.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendClassPrefix(type, builder, "[");
        for (; index < keys.length; index++) {
            builder.append(keys[index]);
            builder.append("=");
            builder.append(values[index]);
            // The separator is skipped after the last pair, so seven pairs get six comma gaps
            // before the closing bracket.
            if (index != keys.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
