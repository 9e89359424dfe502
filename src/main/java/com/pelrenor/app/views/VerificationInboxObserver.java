/*
 * Observes three values for VerificationCodeInboxActivity, with kind choosing which. Kind 0
 * watches a Boolean and, when it is true, replaces the inbox with VerificationUpgradeActivity.
 * Kind 1 takes the message list and rebuilds the inbox adapter's groups in place. Any other kind
 * replaces the phone-number adapter's items. Kind 1 writes straight into the adapter's maps, so
 * the adapter must already exist and buildGroups must run after the maps are filled.
 */
package com.pelrenor.app.views;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.ChatMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.callbacks.AnalyticsLogger;
import app.callbacks.PhoneNumberUtils;
import app.ui.VerificationInboxAdapter;

public final class VerificationInboxObserver implements Observer {
    public final int kind;
    public final VerificationCodeInboxActivity activity;

    public VerificationInboxObserver(VerificationCodeInboxActivity verificationCodeInboxActivity, int i) {
        this.kind = i;
        this.activity = verificationCodeInboxActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean value = (Boolean) obj;
                AnalyticsLogger logger = VerificationCodeInboxActivity.analytics;
                // Null or false does nothing. The finishing check stops the upgrade screen from
                // being started by an activity that is already closing.
                if (Boolean.TRUE.equals(value) && !this.activity.isFinishing()) {
                    this.activity.startActivity(new Intent(this.activity, VerificationUpgradeActivity.class));
                    this.activity.finish();
                }
                return;
            }
            case 1: {
                List list = (List) obj;
                AnalyticsLogger logger = VerificationCodeInboxActivity.analytics;
                // Updates are dropped once the activity is finishing. A null list is treated as
                // empty, which clears every group.
                if (!this.activity.isFinishing()) {
                    VerificationInboxAdapter verificationInboxAdapter = this.activity.messageAdapter;
                    List messages = list == null ? new ArrayList<>() : list;
                    verificationInboxAdapter.getClass();
                    LinkedHashMap visibleCounts;
                    // Copies of the visible counts, expanded flags and footer flags are taken
                    // before the clears below, so each group's state can carry over by label. The
                    // expanded and footer maps are never cleared, so labels that disappear keep
                    // their old entries there.
                    LinkedHashMap previousCounts = new LinkedHashMap<>(visibleCounts = verificationInboxAdapter.visibleCounts);
                    Map expandedGroups;
                    LinkedHashMap previousExpanded = new LinkedHashMap<>(expandedGroups = verificationInboxAdapter.expandedGroups);
                    Map revealedGroups;
                    LinkedHashMap previousRevealed = new LinkedHashMap<>(revealedGroups = verificationInboxAdapter.footerVisible);
                    LinkedHashMap groups = verificationInboxAdapter.messagesByNumber;
                    groups.clear();
                    visibleCounts.clear();
                    // Group the messages by a display label: the service name (the source_website
                    // column, kept in attachmentUrl), else the sender number (address)
                    for (ChatMessage message : (List<ChatMessage>) messages) {
                        Context context = verificationInboxAdapter.activity;
                        String label;
                        if (message == null) {
                            label = context.getString(R.string.verification_inbox_unknown);
                        } else {
                            String serviceName = message.attachmentUrl;
                            if (serviceName != null && !serviceName.trim().isEmpty()) {
                                // The trimmed name is lower-cased and its first letter capitalized
                                // in the root locale. For example "  GOOGLE " becomes "Google" and
                                // "x" becomes "X".
                                String trimmed = serviceName.trim();
                                Locale locale = Locale.ROOT;
                                String lower = trimmed.toLowerCase(locale);
                                if (lower.length() == 1) {
                                    label = lower.toUpperCase(locale);
                                } else {
                                    label = lower.substring(0, 1).toUpperCase(locale) + lower.substring(1);
                                }
                            } else {
                                String senderNumber = message.address;
                                if (senderNumber != null && !senderNumber.trim().isEmpty()) {
                                    // Sender numbers are formatted through PhoneNumberUtils. A
                                    // null message, or a blank name with a blank number, falls
                                    // under the shared unknown label.
                                    label = PhoneNumberUtils.formatNumber(senderNumber);
                                } else {
                                    label = context.getString(R.string.verification_inbox_unknown);
                                }
                            }
                        }
                        // The LinkedHashMap keeps groups in the order their labels first appear in
                        // the message list, and each group gets at least one message.
                        if (!groups.containsKey(label)) {
                            groups.put(label, new ArrayList<>());
                        }
                        ((List) groups.get(label)).add(message);
                    }
                    // Keep each group's previous visible count and flags where still valid
                    for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
                        List groupMessages = (List) entry.getValue();
                        groupMessages.sort(VerificationInboxAdapter.MESSAGE_COMPARATOR);
                        // The visible count is the previous count clamped to the group size, and
                        // at least 1; a new label starts at 1. For example, a group of 3 with an
                        // old count of 5 shows 3, and one with an old count of 2 keeps 2.
                        int min = Math.min(1, groupMessages.size());
                        int max = Math.max(min,
                                Math.min(((Integer) previousCounts.getOrDefault(entry.getKey(), Integer.valueOf(min)))
                                .intValue(), groupMessages.size()));
                        visibleCounts.put((String) entry.getKey(), max);
                        String key = (String) entry.getKey();
                        Object rawKey = entry.getKey();
                        Boolean defaultFlag = Boolean.FALSE;
                        // Expanded and footer flags carry over by label and default to false for
                        // labels not seen before.
                        expandedGroups.put(key, (Boolean) previousExpanded.getOrDefault(rawKey, defaultFlag));
                        revealedGroups.put((String) entry.getKey(), (Boolean) previousRevealed.getOrDefault(entry.getKey(), defaultFlag));
                    }
                    // Rebuilds the adapter's display from the updated maps, so it must follow the
                    // loop above.
                    verificationInboxAdapter.buildGroups();
                }
                return;
            }
            default: {
                List list = (List) obj;
                // Both branches replace the adapter's items and refresh everything, and a null
                // list empties it. The observed list is copied, so the adapter never holds it
                // directly.
                if (list == null) {
                    MultiTypeListAdapter adapter = this.activity.phoneNumberAdapter;
                    ArrayList newItems = new ArrayList<>();
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(newItems);
                    adapter.notifyDataSetChanged();
                } else {
                    MultiTypeListAdapter adapter = this.activity.phoneNumberAdapter;
                    ArrayList newItems = new ArrayList<>(list);
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(newItems);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
