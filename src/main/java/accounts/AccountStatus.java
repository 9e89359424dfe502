/*
 * Turns an account-status JSON object into an immutable value holding a primary channel, a channel
 * list, a flag for whether that list was present, an expiry string and a balance string. fromJson
 * reads every string through readTrimmedString, so blank or JSON-null values arrive as null.
 * toPurchase joins the primary channel with a folder name via buildLink and parses the balance. It
 * yields a ReportSummary only when the link, the expiry and a numeric balance all exist, and null
 * otherwise.
 */
package accounts;

import app.callbacks.AnalyticsLogger;

import app.callbacks.MiscUtils;

import common.ObjectHelpers;


import app.finance.Category;

import app.finance.ReportSummary;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountStatus extends MiscUtils
{
    public final ChannelInfo channel;
    public final List<ChannelInfo> channels;
    /**
     * True whenever the source had a "channels" array, even an empty one, since the channels list
     * alone cannot tell an empty array from a missing key.
     */
    public final boolean hasChannels;
    public final String expiredAt;
    public final String balance;

    public AccountStatus(ChannelInfo channel, ArrayList<ChannelInfo> channels, boolean hasChannels, String expiredAt, String balance)
    {
        super(0);
        // copy the entries, then keep them as an unmodifiable list
        ArrayList<ChannelInfo> copy = new ArrayList<>(channels.size());
        // The channels argument must be non-null; its size is read once here, so a null list
        // throws NullPointerException before any field is set.
        int size = channels.size();
        Object item;
        for (int i = 0; i < size; i = MiscUtils.addAndAdvance(i, 1, item, item, copy))
        {
            item = channels.get(i);
        }
        // Wrapping the local copy instead of the caller's list means no outside reference can
        // change this.channels afterwards.
        List<ChannelInfo> unmodifiable = Collections.unmodifiableList(copy);
        this.channel = channel;
        this.channels = unmodifiable;
        this.hasChannels = hasChannels;
        this.expiredAt = expiredAt;
        this.balance = balance;
    }

    public static AccountStatus fromJson(JSONObject json)
    {
        ChannelInfo channel = null;
        JSONObject channelJson = json.optJSONObject("channel");
        if (channelJson != null)
        {
            // A missing or non-object "channel" leaves channel null, which later makes buildLink,
            // and so toPurchase, return null.
            channel = new ChannelInfo(readTrimmedString("app", channelJson), readTrimmedString("channel_id", channelJson), readTrimmedString("phone_number", channelJson));
        }
        ArrayList<ChannelInfo> channels = new ArrayList<>();
        JSONArray channelsJson = json.optJSONArray("channels");
        if (channelsJson != null)
        {
            for (int i = 0; i < channelsJson.length(); i++)
            {
                // Non-object entries still add an all-null ChannelInfo, so list positions keep
                // matching the JSON array indices.
                JSONObject entry = channelsJson.optJSONObject(i);
                channels.add(entry == null ? new ChannelInfo(null, null, null) : new ChannelInfo(readTrimmedString("app", entry), readTrimmedString("channel_id", entry), readTrimmedString("phone_number", entry)));
            }
        }
        // Example: {"channels": []} gives hasChannels true with an empty list, while leaving the
        // key out gives false with the same empty list.
        return new AccountStatus(channel, channels, channelsJson != null, readTrimmedString("expired_at", json), readTrimmedString("balance_usd", json));
    }

    public static String readTrimmedString(String key, JSONObject json)
    {
        // Returns null for a null object, a missing key, JSON null or a value that is blank after
        // trimming; non-string values come back in string form, so the number 12.5 reads as
        // "12.5".
        if (json == null || !json.has(key) || json.isNull(key))
        {
            return null;
        }
        String value = json.optString(key, "").trim();
        return value.isEmpty() ? null : value;
    }

    public static Category buildLink(ChannelInfo channel, String name)
    {
        // Needs a name that is non-blank after trimming plus a non-null channelId and phoneNumber,
        // while app may be null. Example: "  Work  " is passed on as "Work", and "   " returns
        // null.
        String normalizedName = name == null ? "" : name.trim();
        if (channel == null || normalizedName.isEmpty() || channel.channelId == null || channel.phoneNumber == null)
        {
            return null;
        }
        return new Category(normalizedName, channel.channelId, channel.phoneNumber);
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof AccountStatus other)
        {
            return this.hasChannels == other.hasChannels && Objects.equals(this.channel, other.channel) && Objects.equals(this.channels, other.channels) && Objects.equals(this.expiredAt, other.expiredAt) && Objects.equals(this.balance, other.balance);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Covers the same five fields that equals compares, so equal statuses always get equal
        // hashes.
        int result = Boolean.hashCode(this.hasChannels) * 31;
        int combined = ObjectHelpers.hashWith(ObjectHelpers.hashWith((Objects.hashCode(this.channel) + result) * 31, 31, this.channels), 31, this.expiredAt);
        return Objects.hashCode(this.balance) + combined;
    }

    @Override
    public final String toString()
    {
        Object[] values = { this.channel, this.channels, this.hasChannels, this.expiredAt, this.balance };
        // component names as they appear in the output
        String[] names;
        if ("a;b;c;d;e".length() == 0)
        {
            names = new String[0];
        }
        else
        {
            // The split gives five names, paired by index with the five values; values[i] is read
            // for each name, so both arrays must stay the same length.
            names = "a;b;c;d;e".split(";");
        }
        StringBuilder builder = new StringBuilder();
        ObjectHelpers.appendClassName(AccountStatus.class, builder, "[");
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

    public final ReportSummary toPurchase(String linkedFolderName)
    {
        Double existingBalance;
        // The link is built first but only checked after the balance is parsed, so a bad balance
        // is still reported even when the link is missing.
        Category link = buildLink(this.channel, linkedFolderName);
        if (this.balance != null)
        {
            existingBalance = null;
            try
            {
                // Example: "12.50" parses to 12.5, while "n/a" is reported and leaves the balance
                // null, which makes the result null.
                existingBalance = Double.valueOf(Double.parseDouble(this.balance));
            }
            catch (NumberFormatException e)
            {
                AnalyticsLogger.reportException(e);
            }
        }
        else
        {
            existingBalance = null;
        }
        // All three parts are required, and any one missing yields null rather than a partial
        // summary.
        if (link == null || this.expiredAt == null || existingBalance == null)
        {
            return null;
        }
        ArrayList list = new ArrayList<>(1);
        List links = MiscUtils.addAndFreeze(link, list, link, list);
        return new ReportSummary(links, this.expiredAt, existingBalance.doubleValue(), "");
    }
}
