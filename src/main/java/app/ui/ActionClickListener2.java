package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.verification.ManagedNumber;

import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.CallForwardingItem;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.views.ForwardTo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Shared click listener that uses an integer {@code actionType} discriminator
 * to dispatch to different behaviours.
 *
 * <p>Action type mapping:
 * <ul>
 *   <li><b>0</b> – Call-forwarding item row: opens
 *       {@link com.pelrenor.app.views.ForwardTo} for the row's item.</li>
 *   <li><b>1</b> – Greeting menu row: expands or collapses the selected menu item's
 *       sub-menus in the visible list.</li>
 *   <li><b>other</b> – Verify-code-upgrade number item: updates the selected number,
 *       logs the change and refreshes the upgrade UI.</li>
 * </ul>
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /** Behaviour discriminator. See class-level doc for values. */
    public final int mode;

    /** The host object whose methods are invoked by the action. */
    public final Object owner;

    /** Action-specific data object (item model). */
    public final Object data;

    /** Row index in the list at binding time. */
    public final int index;

    /**
     * Creates a new ActionClickListener2.
     *
     * @param owner      the host object (adapter or activity)
     * @param data       the item model for the clicked row
     * @param index      the row's adapter index at binding time
     * @param actionType discriminator determining which action runs
     */
    public ActionClickListener2(Object owner, Object data, int index, int actionType) {
        this.mode = actionType;
        this.owner = owner;
        this.data = data;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                CallListAdapter adapter = (CallListAdapter) owner;
                CallForwardingItem item = (CallForwardingItem) data;
                Activity activity = adapter.activity;
                Intent intent = new Intent(activity, ForwardTo.class);
                intent.putExtra("targetItemMode", item.transferMode);
                // ForwardTo receives the row's transfer mode and list index, and the result comes
                // back under request code 137.
                intent.putExtra("targetItemIndex", index);
                activity.startActivityForResult(intent, 137);
                return;
            case 1:
                GreetingMenuAdapter captureSession = (GreetingMenuAdapter) owner;
                GreetingMenu menuItem = (GreetingMenu) data;
                ArrayList list = captureSession.visibleMenus;
                ArrayList listAll = captureSession.allMenus;
                if (menuItem.enabled) {
                    // collect all descendants of the menu item, then hide them
                    HashSet enabledSet = new HashSet();
                    enabledSet.add(Integer.valueOf(menuItem.menuId));
                    // Repeats the scan over the whole list once per level from menuLevel - 1 up to
                    // 2, so descendants found in one pass can add their own children in the next.
                    // For example, level 1 gives three passes.
                    for (int level = menuItem.menuLevel - 1; level < 3; level++) {
                        for (int j = 0; j < listAll.size(); j++) {
                            GreetingMenu loopMenuItemOld = (GreetingMenu) listAll.get(j);
                            if (enabledSet.contains(Integer.valueOf(loopMenuItemOld.parentMenuId))) {
                                enabledSet.add(Integer.valueOf(loopMenuItemOld.menuId));
                            }
                        }
                    }
                    // The tapped item itself stays visible; only its descendants are hidden.
                    enabledSet.remove(Integer.valueOf(menuItem.menuId));
                    Iterator it = enabledSet.iterator();
                    while (it.hasNext()) {
                        int menuId = ((Integer) it.next()).intValue();
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            GreetingMenu loopMenuItemNew = (GreetingMenu) it2.next();
                            if (loopMenuItemNew.menuId == menuId) {
                                // Descendants are marked disabled so they start collapsed when
                                // their parent is expanded again.
                                loopMenuItemNew.enabled = false;
                            }
                        }
                        list.removeIf(new MenuIdPredicate(menuId));
                    }
                } else {
                    // insert the direct children right after the row, in order
                    int insertAt = index;
                    for (int i = 0; i < listAll.size(); i++) {
                        GreetingMenu loopMenuItemOld2 = (GreetingMenu) listAll.get(i);
                        if (loopMenuItemOld2.parentMenuId == menuItem.menuId) {
                            insertAt++;
                            list.add(insertAt, loopMenuItemOld2);
                        }
                    }
                }
                captureSession.notifyDataSetChanged();
                // The flag is flipped last because both branches above read the state from before
                // the tap.
                menuItem.enabled = !menuItem.enabled;
                return;
            default:
                VerificationUpgradeActivity activity2 = (VerificationUpgradeActivity) owner;
                ManagedNumber managedNumber = (ManagedNumber) data;
                AnalyticsLogger analytics = VerificationUpgradeActivity.analytics;
                // Disables the view briefly so a double tap does not change the number twice.
                AppUtils.disableForSecond(view);
                activity2.verifyCodeNumber = managedNumber.number;
                // The event is labelled with the analytics context, the row index and whether the
                // user has more than one subscription.
                String hasMultipleNumbers = activity2.userSubscriptions.size() > 1 ? "true" : "false";
                String numberChanged = "number_changed";
                StringBuilder numberAndIndex = new StringBuilder();
                numberAndIndex.append(activity2.analyticsContext());
                numberAndIndex.append("|index=");
                numberAndIndex.append(index);
                numberAndIndex.append("|has_multiple=");
                numberAndIndex.append(hasMultipleNumbers);
                activity2.logUpgradeAction(numberChanged, numberAndIndex.toString());
                activity2.hideNumberDropdown();
                activity2.refreshUi();
                activity2.refreshNumberParameters();
        }
    }
}
