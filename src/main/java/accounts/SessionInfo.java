package accounts;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;

import java.util.Objects;

public final class SessionInfo extends MiscUtils
{
    public final String messageSid;
    public final String fromNumber;
    public final String messageContent;
    public final String receivedAt;

    public SessionInfo(String messageSid, String fromNumber, String messageContent, String receivedAt)
    {
        super(0);
        this.messageSid = messageSid;
        this.fromNumber = fromNumber;
        this.messageContent = messageContent;
        this.receivedAt = receivedAt;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof SessionInfo other)
        {
            // All four strings are compared null-safely.
            return Objects.equals(this.messageSid, other.messageSid) && Objects.equals(this.fromNumber, other.fromNumber) && Objects.equals(this.messageContent, other.messageContent) && Objects.equals(this.receivedAt, other.receivedAt);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // The hash chains messageSid, fromNumber, messageContent and receivedAt in that order, matching the fields
        // equals compares.
        int result = ObjectHelpers.hashWith(ObjectHelpers.hashWith(Objects.hashCode(this.messageSid) * 31, 31, this.fromNumber), 31, this.messageContent);
        return Objects.hashCode(this.receivedAt) + result;
    }

    @Override
    public final String toString()
    {
        // The letters a to d map in order to messageSid, fromNumber, messageContent and receivedAt. The sid appears
        // in the output as it is.
        Object[] values = { this.messageSid, this.fromNumber, this.messageContent, this.receivedAt };
        // component names as they appear in the output
        String[] names;
        if ("a;b;c;d".length() == 0)
        {
            names = new String[0];
        }
        else
        {
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ObjectHelpers.appendClassName(SessionInfo.class, builder, "[");
        for (int i = 0; i < names.length; i++)
        {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1)
            {
                // The separator goes only between pairs, never after the last one.
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
