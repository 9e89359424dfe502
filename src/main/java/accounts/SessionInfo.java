package accounts;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;

import java.util.Objects;

public final class SessionInfo extends MiscUtils
{
    public final String token;
    public final String deviceId;
    public final String ip;
    public final String userAgent;

    public SessionInfo(String token, String deviceId, String ip, String userAgent)
    {
        super(0);
        this.token = token;
        this.deviceId = deviceId;
        this.ip = ip;
        this.userAgent = userAgent;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof SessionInfo other)
        {
            // All four strings are compared null-safely.
            return Objects.equals(this.token, other.token) && Objects.equals(this.deviceId, other.deviceId) && Objects.equals(this.ip, other.ip) && Objects.equals(this.userAgent, other.userAgent);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // The hash chains token, deviceId, ip and userAgent in that order, matching the fields
        // equals compares.
        int result = ObjectHelpers.hashWith(ObjectHelpers.hashWith(Objects.hashCode(this.token) * 31, 31, this.deviceId), 31, this.ip);
        return Objects.hashCode(this.userAgent) + result;
    }

    @Override
    public final String toString()
    {
        // The letters a to d map in order to token, deviceId, ip and userAgent. The token appears
        // in the output as it is.
        Object[] values = { this.token, this.deviceId, this.ip, this.userAgent };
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
