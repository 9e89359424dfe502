package com.pelrenor.app.models;

/**
 * A message received on a verification channel, as stored in VerifyCodeChannelMessages (fields in
 * the table's column order; channel is the history_type column).
 */
public final class StoredChannelMessage {
    public final String messageSid;
    public final String channelPhoneNumber;
    public final String appSlug;
    public final String fromNumber;
    public final String content;
    public final String receivedAt;
    public final Long receivedAtEpochMillis;
    public final String channel;

    public StoredChannelMessage(String messageSid, String channelPhoneNumber, String appSlug, String fromNumber,
            String content, String receivedAt, Long receivedAtEpochMillis, String channel) {
        this.messageSid = messageSid;
        this.channelPhoneNumber = channelPhoneNumber;
        this.appSlug = appSlug;
        this.fromNumber = fromNumber;
        this.content = content;
        this.receivedAt = receivedAt;
        this.receivedAtEpochMillis = receivedAtEpochMillis;
        this.channel = channel;
    }
}
