/*
 * Tells RecyclerView's DiffUtil how two lists differ, comparing Message2 items for kind 0 and
 * DataPlan items for kind 1. Kind 1 stores the lists in opposite fields, and each kind-1 branch
 * reads them crossed back, so DiffUtil still treats the first constructor argument as the old
 * list.
 */
package app.ui;

import dataplans.DataPlan;

import com.pelrenor.app.models.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * Diff callback for message lists (kind 0) and data plan lists (kind 1).
 */
public final class ListDiffCallback2 extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final int kind;
    public final ArrayList oldList;
    public final List newList;

    /**
     * The lists are kept by reference and are not copied, so changing them while DiffUtil runs
     * changes the result.
     */
    public ListDiffCallback2(int kind, ArrayList oldList1, ArrayList newList1) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Kind 1 keeps the two lists in swapped fields.
                this.newList = oldList1;
                this.oldList = newList1;
                return;
            default:
                this.oldList = oldList1;
                this.newList = newList1;
        }
    }

    @Override
    public final int getNewListSize() {
        switch (kind) {
            case 0: return this.newList.size();
            default: return this.oldList.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch (kind) {
            case 0: return this.oldList.size();
            default: return this.newList.size();
        }
    }

    @Override
    public final boolean areContentsTheSame(int oldPos, int newPos) {
        switch (kind) {
            case 0:
                Message2 oldTemp = (Message2) this.oldList.get(oldPos);
                Object newTemp = this.newList.get(newPos);
                // For messages, equal content means whatever Message2.equals defines, with the new
                // item passed in as a plain Object.
                return oldTemp.equals(newTemp);
            default:
                DataPlan oldItem = (DataPlan) this.newList.get(oldPos);
                DataPlan newItem = (DataPlan) this.oldList.get(newPos);
                // The same reference, including both null, matches, while a single null does not.
                // Text fields compare null-safely, and the pay button label and icon compare by ==.
                return oldItem == newItem
                        || newItem != null && oldItem != null
                        && !notEqual(oldItem.name, newItem.name)
                        && !notEqual(oldItem.description, newItem.description)
                        && !notEqual(oldItem.price, newItem.price)
                        && !notEqual(oldItem.amount, newItem.amount)
                        && !notEqual(oldItem.validityText, newItem.validityText)
                        && oldItem.payLabelRes == newItem.payLabelRes
                        && oldItem.payIconRes == newItem.payIconRes;
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldPos, int newPos) {
        switch (kind) {
            case 0:
                Message2 oldTemp = (Message2) this.oldList.get(oldPos);
                Message2 newTemp = (Message2) this.newList.get(newPos);
                // Two messages are the same item when their getId() values compare equal with ==.
                return oldTemp.getId() == newTemp.getId();
            default:
                DataPlan oldItem = (DataPlan) this.newList.get(oldPos);
                DataPlan newItem = (DataPlan) this.oldList.get(newPos);
                // A DataPlan's identity is its id string. Two null ids match and a single null id
                // does not; otherwise equals decides, so "a" and "a" match while "a" and null do
                // not.
                String name = oldItem.id;
                String otherName = newItem.id;
                return name == null && otherName == null
                        || name != null && otherName != null
                        && name.equals(otherName);
        }
    }

    /**
     * Returns true when exactly one string is null, or when both are non-null and differ.
     * notEqual(null, null) is false and notEqual("x", null) is true.
     */
    public static boolean notEqual(String a, String b) {
        if (a == null && b == null) {
            return false;
        }
        if (a == null || b == null) {
            return true;
        }
        return !a.equals(b);
    }
}
