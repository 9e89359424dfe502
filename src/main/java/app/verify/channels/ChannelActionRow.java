package app.verify.channels;

import app.finance.AccountItem;
import app.finance.Trend;

/**
 * Channel action with its key and optional channel and trend rows.
 *
 * @param action action to apply to the channel
 * @param key channel key
 * @param channelRow channel row, may be null
 * @param infoRow trend row, may be null
 */
public record ChannelActionRow(
        ChannelAction action,
        String key,
        AccountItem channelRow,
        Trend infoRow
) {
    /**
     * Creates a {@link ChannelAction#STAY} action for the key with no rows.
     *
     * @param key channel key
     * @return stay action with no rows
     */
    public static ChannelActionRow ofStay(String key) {
        // STAY carries no rows, so both channelRow and infoRow are null here.
        return new ChannelActionRow(ChannelAction.STAY, key, null, null);
    }
}
