/*
 * DiffUtil callback whose element type and comparison rules are picked by an integer mode. Mode 0
 * handles contact entries, modes 1 and 3 times of day, mode 2 schedule drafts, mode 4 plan items,
 * and any other value KeyedItem pairs. DiffUtil first asks areItemsTheSame to match rows by an
 * identifying key, then asks areContentsTheSame, only for matched pairs, whether the row needs
 * rebinding. Only mode 0 accepts null lists, counting them as empty; every other mode needs both
 * lists non-null.
 */
package app.ui;

import com.pelrenor.app.models.ContactEntry;
import app.schedule.model.ScheduleDraft;
import app.schedule.model.TimeOfDay;
import search.data.PlanItem;

import java.util.List;
import java.util.Objects;

public final class ListDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    /**
     * Must match the element type of both lists; a mismatch fails with ClassCastException on the
     * first comparison.
     */
    public final int mode;
    public final List oldItems;
    public final List newItems;

    public ListDiffCallback(int mode, List oldItems, List newItems) {
        this.mode = mode;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    /**
     * Null-safe string equality: two nulls are equal, and one null against a value is not.
     */
    public static boolean sameNullableText(String o, String n) {
        if (o == null && n == null) return true;
        if (o == null || n == null) return false;
        return o.equals(n);
    }

    /**
     * Same rule as sameNullableText; mode 2 uses this one and mode 4 uses the other.
     */
    public static boolean stringsEqualOrBothNull(String a, String b) {
        if (a == null && b == null) return true;
        if (a != null && b != null) return a.equals(b);
        return false;
    }

    @Override
    public final int getNewListSize() {
        switch (mode) {
            // A null new list counts as empty; ContactListBaseAdapter diffs through this mode with
            // a visibleItems that may be null.
            case 0: {
                List list = newItems;
                return list != null ? list.size() : 0;
            }
            case 1:
                return newItems.size();
            case 2:
                return newItems.size();
            case 3:
                return newItems.size();
            case 4:
                return newItems.size();
            default:
                return newItems.size();
        }
    }

    /**
     * Size of the old list, with the same null rule as getNewListSize.
     */
    @Override
    public final int getOldListSize() {
        switch (mode) {
            case 0:
                return oldItems != null ? oldItems.size() : 0;
            case 1:
                return oldItems.size();
            case 2:
                return oldItems.size();
            case 3:
                return oldItems.size();
            case 4:
                return oldItems.size();
            default:
                return oldItems.size();
        }
    }

    /**
     * Compares every field the row shows, whereas areItemsTheSame below compares only the identifying key.
     */
    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            case 0: {
                ContactEntry o = (ContactEntry) oldItems.get(oldItemPosition);
                ContactEntry n = (ContactEntry) newItems.get(newItemPosition);
                // Header rows compare only their text. Contact rows compare name, raw number and
                // type label.
                if (o.isHeader) {
                    return Objects.equals(o.headerText, n.headerText);
                } else {
                    return Objects.equals(o.getName(), n.getName())
                            && Objects.equals(o.getRawNumber(), n.getRawNumber())
                            && Objects.equals(o.getTypeLabel(), n.getTypeLabel());
                }
            }
            case 1: {
                TimeOfDay oldT = (TimeOfDay) oldItems.get(oldItemPosition);
                TimeOfDay newT = (TimeOfDay) newItems.get(newItemPosition);
                // Content covers hour, minute and half of day while identity uses only the hour,
                // so 9:15 and 9:30 are the same item with changed content.
                return oldT.hour == newT.hour && oldT.minute == newT.minute && oldT.isPm == newT.isPm;
            }
            case 2: {
                ScheduleDraft o = (ScheduleDraft) oldItems.get(oldItemPosition);
                ScheduleDraft n = (ScheduleDraft) newItems.get(newItemPosition);
                // The same reference, or two nulls, counts as equal; exactly one null does not.
                if (o == n) {
                    return true;
                }
                if (o == null || n == null) {
                    return false;
                }
                // Strings are compared null-safely and coordinates with Double.compare, so NaN
                // matches NaN; the remaining fields use ==.
                return stringsEqualOrBothNull(o.name, n.name)
                        && o.status == n.status
                        && stringsEqualOrBothNull(o.type, n.type)
                        && o.author == n.author
                        && o.sent == n.sent
                        && stringsEqualOrBothNull(o.phone, n.phone)
                        && stringsEqualOrBothNull(o.sender, n.sender)
                        && Double.compare(o.latitude, n.latitude) == 0
                        && Double.compare(o.longitude, n.longitude) == 0
                        && stringsEqualOrBothNull(o.label, n.label)
                        && stringsEqualOrBothNull(o.id, n.id);
            }
            case 3: {
                TimeOfDay t4 = (TimeOfDay) oldItems.get(oldItemPosition);
                TimeOfDay t5 = (TimeOfDay) newItems.get(newItemPosition);
                // Compares the hour as text and as a number, then the minute and half of day.
                return String.valueOf(t4.hour).equals(String.valueOf(t5.hour))
                        && t4.hour == t5.hour
                        && t4.minute == t5.minute
                        && t4.isPm == t5.isPm;
            }
            case 4: {
                PlanItem o = (PlanItem) oldItems.get(oldItemPosition);
                PlanItem n = (PlanItem) newItems.get(newItemPosition);
                if (o == n) {
                    return true;
                }
                if (o == null || n == null) {
                    return false;
                }
                // Compares title, subtitle, label and detail null-safely, then state and order
                // with ==.
                return sameNullableText(o.title, n.title)
                        && sameNullableText(o.subtitle, n.subtitle)
                        && sameNullableText(o.label, n.label)
                        && sameNullableText(o.detail, n.detail)
                        && o.state == n.state
                        && o.order == n.order;
            }
            default:
                // Default mode compares KeyedItem.value with equals, so the old item's value must
                // be non-null.
                return ((KeyedItem) oldItems.get(oldItemPosition)).value
                        .equals(((KeyedItem) newItems.get(newItemPosition)).value);
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            case 0: {
                // Two headers match by their text. Otherwise entries match by contact unifiedId,
                // and an entry without a contact gets key -1, so two such entries match each
                // other. equals is used because == on boxed Longs would compare identity. The name
                // and formatted-number branch runs only when a contact exists but its unifiedId is
                // null.
                Long UNDEFINED_UNIFIED_ID = -1L;
                ContactEntry o = (ContactEntry) oldItems.get(oldItemPosition);
                ContactEntry n = (ContactEntry) newItems.get(newItemPosition);
                if (o.isHeader && n.isHeader) {
                    return Objects.equals(o.headerText, n.headerText);
                } else if ((o.contact != null ? o.contact.unifiedId : UNDEFINED_UNIFIED_ID) != null
                        && (n.contact != null ? n.contact.unifiedId : UNDEFINED_UNIFIED_ID) != null) {
                    return (o.contact != null ? o.contact.unifiedId : UNDEFINED_UNIFIED_ID).equals(
                            n.contact != null ? n.contact.unifiedId : UNDEFINED_UNIFIED_ID);
                } else {
                    return Objects.equals(o.getName(), n.getName()) && Objects.equals(o.getFormattedNumber(), n.getFormattedNumber());
                }
            }
            case 1: {
                TimeOfDay oldT = (TimeOfDay) oldItems.get(oldItemPosition);
                TimeOfDay newT = (TimeOfDay) newItems.get(newItemPosition);
                // Identity in this mode is the hour alone.
                return oldT.hour == newT.hour;
            }
            case 2: {
                ScheduleDraft o = (ScheduleDraft) oldItems.get(oldItemPosition);
                ScheduleDraft n = (ScheduleDraft) newItems.get(newItemPosition);
                if (o == n) {
                    return true;
                }
                if (o == null || n == null) {
                    return false;
                }
                // Drafts are keyed by their text, and two null texts count as the same item.
                String ot = o.text;
                String nt = n.text;
                if (ot == null && nt == null) {
                    return true;
                }
                if (ot == null || nt == null) {
                    return false;
                }
                return ot.equals(nt);
            }
            case 3: {
                TimeOfDay t2 = (TimeOfDay) oldItems.get(oldItemPosition);
                TimeOfDay t3 = (TimeOfDay) newItems.get(newItemPosition);
                // Keys by the hour's decimal text, which matches exactly when the hours are equal.
                return String.valueOf(t2.hour).equals(String.valueOf(t3.hour));
            }
            case 4: {
                PlanItem o = (PlanItem) oldItems.get(oldItemPosition);
                PlanItem n = (PlanItem) newItems.get(newItemPosition);
                // Plan items are keyed by id, and two null ids count as the same item.
                String ka = o.id;
                String kb = n.id;
                if (ka == null && kb == null) {
                    return true;
                }
                if (ka == null || kb == null) {
                    return false;
                }
                return ka.equals(kb);
            }
            default:
                // Default mode keys by KeyedItem.key with equals.
                return ((KeyedItem) oldItems.get(oldItemPosition)).key
                        .equals(((KeyedItem) newItems.get(newItemPosition)).key);
        }
    }
}
