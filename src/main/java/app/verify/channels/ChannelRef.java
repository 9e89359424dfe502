package app.verify.channels;

import app.finance.ReportSummary;

/**
 * Immutable pair of a report summary and a channel id.
 */
public record ChannelRef(
    ReportSummary source,
    String channelId
) {}
