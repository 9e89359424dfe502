package app.verify.channels;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.finance.ReportSummary;

/**
 * Records channel purchases for analytics: a checkout in one event, other actions as the last
 * summary followed by an event built from it.
 */
public final class ChannelPurchaseTracker {
    public ReportSummary lastSummary;

    public void trackCheckout(ReportSummary summary, String channelId) {
        lastSummary = summary;
        send(channelId, "checkout|" + buildPayload(summary, channelId));
    }

    public void trackSummary(ReportSummary summary) {
        lastSummary = summary;
    }

    /** "channel=<id>|amount=<amount>|currency=<code>|items=<count>"; missing parts stay empty. */
    public String buildPayload(ReportSummary summary, String channelId) {
        StringBuilder payload = new StringBuilder("channel=").append(channelId == null ? "" : channelId);
        if (summary != null) {
            payload.append("|amount=").append(summary.amount)
                    .append("|currency=").append(summary.currency == null ? "" : summary.currency)
                    .append("|items=").append(summary.items == null ? 0 : summary.items.size());
        }
        return payload.toString();
    }

    public void send(String channelId, String payload) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.userAction,
                "verification_channels_purchase|" + payload);
    }
}
