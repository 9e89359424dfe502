package app.pricing;

/**
 * Where the messages received on verification channels are kept (ChannelMessageRepository is
 * the app's store); the channels screen is given one.
 */
public interface ChannelMessageStore {
}
