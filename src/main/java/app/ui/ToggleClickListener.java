/*
 * Handles taps on a VerificationInboxAdapter group, either showing five more rows or collapsing
 * the group to one, by editing the adapter's per-title maps and then calling buildGroups. The
 * constructor's argument order picks the mode: (adapter, item) gives mode 0 and (item, adapter)
 * gives mode 1. Mode 0 caps growth at item.count and collapses when the item is visible or
 * selected. Mode 1 caps growth at the size of the title's list in messagesByNumber and collapses
 * only when the item is selected.
 */
package app.ui;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final VerificationInboxAdapter binding;
    public final ListItemState item;

    public ToggleClickListener(VerificationInboxAdapter counterBinding, ListItemState listItemState) {
        this.mode = 0;
        this.binding = counterBinding;
        this.item = listItemState;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Integer num = 1;
                VerificationInboxAdapter counterBinding = this.binding;
                Map expanded = counterBinding.expandedGroups;
                LinkedHashMap counts = counterBinding.visibleCounts;
                ListItemState listItemState = this.item;
                String title = listItemState.title;
                // Both flags are set to TRUE up front and turned back to FALSE only on the
                // collapse path, so expanding leaves them TRUE.
                expanded.put(title, Boolean.TRUE);
                Map userExpanded = counterBinding.footerVisible;
                userExpanded.put(title, Boolean.TRUE);
                if (!listItemState.visible && !listItemState.selected) {
                    // Show five more rows, capped at the item's total
                    int intValue = (Integer) counts.getOrDefault(title, num);
                    // Example: a stored count of 3 with item.count 6 gives min(6, 8) = 6; with no
                    // entry, the default of 1 also gives min(6, 6) = 6.
                    counts.put(title, Math.min(listItemState.count, intValue + 5));
                } else {
                    counts.put(title, num);
                    expanded.put(title, Boolean.FALSE);
                    userExpanded.put(title, Boolean.FALSE);
                }
                counterBinding.buildGroups();
                return;
            default:
                VerificationInboxAdapter counterBinding2 = this.binding;
                LinkedHashMap counts2 = counterBinding2.visibleCounts;
                Integer num2 = 1;
                ListItemState listItemState2 = this.item;
                String groupTitle = listItemState2.title;
                if (listItemState2.selected) {
                    counts2.put(groupTitle, num2);
                    counterBinding2.expandedGroups.put(groupTitle, Boolean.FALSE);
                    counterBinding2.footerVisible.put(groupTitle, Boolean.FALSE);
                } else {
                    // Show five more rows, capped at the size of the group
                    int intValue2 = (Integer) counts2.getOrDefault(groupTitle, num2);
                    // A title missing from messagesByNumber caps the new count at 0.
                    List list = (List) counterBinding2.messagesByNumber.get(groupTitle);
                    counts2.put(groupTitle, Math.min(list != null ? list.size() : 0, intValue2 + 5));
                }
                // buildGroups runs only after the maps are updated, so the rebuilt groups reflect
                // the new counts and flags.
                counterBinding2.buildGroups();
                return;
        }
    }

    public ToggleClickListener(ListItemState listItemState, VerificationInboxAdapter counterBinding) {
        this.mode = 1;
        this.item = listItemState;
        this.binding = counterBinding;
    }
}
