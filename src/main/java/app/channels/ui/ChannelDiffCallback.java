/*
 * A single DiffUtil.ItemCallback used for several list kinds, picked by the type given at
 * construction. Types 0 through 9 each name an item class, and any other value compares
 * ChannelSlots. areItemsTheSame decides identity from keys, ids, dates or references, while
 * areContentsTheSame mostly falls back to the item's equals. Types 2, 5 and 8 instead compare
 * selected fields. The type must match the class of the list's elements, or the casts fail with
 * ClassCastException.
 */
package app.channels.ui;

import androidx.recyclerview.widget.DiffUtil;

import app.channels.model.ChannelModel;

import app.jaltara.ValueFlag;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.selected_channels.model.SelectedChannelItem;
import com.pelrenor.app.models.ContactEntry;

import app.dispatch4.ChannelOption;

import app.finance.AccountItem;
import app.finance.Labeled;

import java.util.Objects;

import app.alverel.PlanSelection;

import app.schedule.ChannelSlot;

import app.ui.CountryItem;

public final class ChannelDiffCallback extends DiffUtil.ItemCallback {
    /**
     * 0 and 1 take ChannelModel, 2 CountryItem, 3 ChannelOption, 4 Labeled, 5 and 8 ContactEntry,
     * 6 PlanSelection, 7 SelectedChannelItem, 9 ValueFlag, and any other value ChannelSlot.
     */
    public final int type;

    public ChannelDiffCallback(int type) {
        this.type = type;
    }

    // Whether both entries show the same contents
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.type) {
            case 0:
                return ((ChannelModel) oldItem).equals((ChannelModel) newItem);
            case 1:
                return ((ChannelModel) oldItem).equals((ChannelModel) newItem);
            case 2:
                // Country contents compare only the two ratios. Double.compare treats NaN as equal
                // to NaN and 0.0 as different from -0.0.
                return Double.compare(((CountryItem) oldItem).widthRatio, ((CountryItem) newItem).widthRatio) == 0
                        && Double.compare(((CountryItem) oldItem).heightRatio, ((CountryItem) newItem).heightRatio) == 0;
            case 3:
                return ((ChannelOption) oldItem).equals((ChannelOption) newItem);
            case 4:
                return ((Labeled) oldItem).equals((Labeled) newItem);
            case 5:
                ContactEntry oldContact = (ContactEntry) oldItem;
                ContactEntry newContact = (ContactEntry) newItem;
                // Contacts have the same contents only when the name compares as 0 and both the
                // type label and the raw number are equal.
                boolean sameName = oldContact.compareByName(newContact) == 0;
                boolean sameType = oldContact.getTypeLabel().equals(newContact.getTypeLabel());
                boolean sameNumber = oldContact.getRawNumber().equals(newContact.getRawNumber());
                return sameName && sameType && sameNumber;
            case 6:
                return ((PlanSelection) oldItem).equals((PlanSelection) newItem);
            case 7:
                return ((SelectedChannelItem) oldItem).equals((SelectedChannelItem) newItem);
            case 8:
                ContactEntry oldEntry = (ContactEntry) oldItem;
                ContactEntry newEntry = (ContactEntry) newItem;
                // Like type 5 but without the raw number, so a change to the number alone does not
                // count as a contents change.
                boolean sameEntryName = oldEntry.compareByName(newEntry) == 0;
                boolean sameEntryType = oldEntry.getTypeLabel().equals(newEntry.getTypeLabel());
                return sameEntryName && sameEntryType;
            case 9:
                return ((ValueFlag) oldItem).equals((ValueFlag) newItem);
            default:
                // Covers every type outside 0 to 9.
                return ((ChannelSlot) oldItem).equals((ChannelSlot) newItem);
        }
    }

    // Whether both entries stand for the same item
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.type) {
            case 0:
                ChannelModel oldChannel = (ChannelModel) oldItem;
                ChannelModel newChannel = (ChannelModel) newItem;
                return oldChannel.key().equals(newChannel.key());
            case 1:
                ChannelModel oldSelected = (ChannelModel) oldItem;
                ChannelModel newSelected = (ChannelModel) newItem;
                return oldSelected.key().equals(newSelected.key());
            case 2:
                CountryItem oldCountry = (CountryItem) oldItem;
                CountryItem newCountry = (CountryItem) newItem;
                // Countries are the same item when the country codes are equal and the dial codes
                // are equal, where two null dial codes also count as equal.
                return oldCountry.country.countryCode.equals(newCountry.country.countryCode) && Objects.equals(oldCountry.dialCode, newCountry.dialCode);
            case 3:
                ChannelOption oldOption = (ChannelOption) oldItem;
                ChannelOption newOption = (ChannelOption) newItem;
                String newKey = newOption.channelKey;
                String oldKey = oldOption.channelKey;
                // If either channel key is empty, identity falls back to full equality, so unkeyed
                // options match only when they are equal in every field.
                if (oldKey.isEmpty() || newKey.isEmpty()) {
                    return oldOption.equals(newOption);
                }
                return oldOption.deliveryMethod == newOption.deliveryMethod && oldKey.equals(newKey);
            case 4:
                Labeled oldLabeled = (Labeled) oldItem;
                Labeled newLabeled = (Labeled) newItem;
                // An old AccountItem matches only the very same object. Other Labeled items need
                // the same class and a label equal when case is ignored.
                if (oldLabeled instanceof AccountItem) {
                    return oldLabeled == newLabeled;
                }
                return oldLabeled.getClass() == newLabeled.getClass() && oldLabeled.getLabel().equalsIgnoreCase(newLabeled.getLabel());
            case 5:
                return ((ContactEntry) oldItem).isSameContact((ContactEntry) newItem);
            case 6:
                // Plan keys are compared ignoring case, so "Pro" and "pro" are the same item.
                return ((PlanSelection) oldItem).plan.key.equalsIgnoreCase(((PlanSelection) newItem).plan.key);
            case 7:
                SelectedChannelItem oldChannelItem = (SelectedChannelItem) oldItem;
                SelectedChannelItem newChannelItem = (SelectedChannelItem) newItem;
                // Selected channels are the same item when their ids match, ignoring case, so "x"
                // and "X" are one item.
                return oldChannelItem.id.equalsIgnoreCase(newChannelItem.id);
            case 8:
                return ((ContactEntry) oldItem).isSameContact((ContactEntry) newItem);
            case 9:
                // Flags are the same item when their value fields are equal, whatever else
                // differs.
                return ((ValueFlag) oldItem).value.equals(((ValueFlag) newItem).value);
            default:
                ChannelSlot oldSlot = (ChannelSlot) oldItem;
                ChannelSlot newSlot = (ChannelSlot) newItem;
                // Slots are the same item when year, month and day all match, whatever else they
                // hold.
                return oldSlot.year == newSlot.year && oldSlot.month == newSlot.month && oldSlot.day == newSlot.day;
        }
    }
}
