/*
 * Holds a channel's verified and enabled flags with its name and label; the second constructor
 * takes the two strings first.
 */
package app.verify.channels;

/**
 * Data record for channel status.
 */
public record ChannelStatus(
    boolean verified,
    boolean enabled,
    String channelName,
    String displayLabel
) {
    public ChannelStatus(String channelName, String displayLabel, boolean verified, boolean enabled) {
        this(verified, enabled, channelName, displayLabel);
    }
}
