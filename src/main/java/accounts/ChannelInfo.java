/*
 * Immutable value for one messaging channel, made of app, channel id and phone number, any of
 * which may be null because AccountStatus.fromJson builds all-null entries for non-object array
 * items. Equality and hashing cover all three fields, which lets AccountStatus compare whole
 * channel lists element by element.
 */
package accounts;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;

import java.util.Objects;

public final class ChannelInfo extends MiscUtils
{
    public final String app;
    public final String channelId;
    public final String phoneNumber;

    public ChannelInfo(String app, String channelId, String phoneNumber)
    {
        super(0);
        this.app = app;
        this.channelId = channelId;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof ChannelInfo other)
        {
            return Objects.equals(this.app, other.app) && Objects.equals(this.channelId, other.channelId) && Objects.equals(this.phoneNumber, other.phoneNumber);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Starts from app, folds in channelId and then adds phoneNumber's hash, keeping hashing in
        // step with the three fields equals compares.
        int result = ObjectHelpers.hashWith(Objects.hashCode(this.app) * 31, 31, this.channelId);
        return Objects.hashCode(this.phoneNumber) + result;
    }

    @Override
    public final String toString()
    {
        Object[] values = { this.app, this.channelId, this.phoneNumber };
        // component names as they appear in the output
        String[] names;
        if ("a;b;c".length() == 0)
        {
            names = new String[0];
        }
        else
        {
            // Three names, paired by position with app, channelId and phoneNumber in values.
            names = "a;b;c".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ObjectHelpers.appendClassName(ChannelInfo.class, builder, "[");
        for (int i = 0; i < names.length; i++)
        {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1)
            {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
