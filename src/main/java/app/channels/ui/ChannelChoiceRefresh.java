/*
 * Deferred refresh of the selected-channels section, tagged with the request id that was current
 * when it was scheduled. When it runs, it checks that id against the activity's requestId and
 * records it in pendingCount. It then asks the activity to animate the section, after deciding
 * whether animation is allowed.
 */
package app.channels.ui;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;

public final class ChannelChoiceRefresh implements Runnable {
    public final boolean enabled;
    public final int requestId;
    public final WelcomeChooseChannelsActivity activity;

    public ChannelChoiceRefresh(WelcomeChooseChannelsActivity activity, int requestId,
                                boolean enabled) {
        this.enabled = enabled;
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeChooseChannelsActivity activity = this.activity;
        // Only the most recently scheduled refresh is applied
        if (requestId != activity.requestId) {
            return;
        }

        // Marks this request as applied. afterTextChanged kind 0 compares requestId with
        // pendingCount to tell whether a refresh is still pending.
        activity.pendingCount = requestId;
        // No animation while the search box holds text, even if the caller asked for it.
        boolean allowAnimation = enabled && !activity.hasSearchText();
        // autoExpand is one-shot. The first refresh with no search text and at least one selected
        // channel clears it and forces animation on; for example, enabled false with 2 selected
        // still animates.
        if (activity.autoExpand && !activity.hasSearchText() && activity.selectedCount > 0) {
            activity.autoExpand = false;
            allowAnimation = true;
        }

        activity.animateSelectedSection(allowAnimation);
    }
}
