/*
 * Immutable titled group of entries that takes a snapshot of the caller's list, so later changes
 * to that list do not reach the group. A null title or subtitle becomes "" without trimming.
 * equals, hashCode and toString all read the title, subtitle and entry list, and entry order
 * matters in comparison.
 */
package app.finance;

import app.callbacks.MiscUtils;
import app.contacts2.ExceptionFormatter;
import app.text.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class EntryGroup extends MiscUtils {
    public final List entries;
    public final String subtitle;
    public final String title;

    public EntryGroup(String title, String subtitle, List entries) {
        super(0);
        String cleanTitle;
        String cleanSubtitle;
        List safeEntries;
        ArrayList internalList;
        if (title == null) {
            cleanTitle = "";
        } else {
            cleanTitle = title;
        }
        if (subtitle == null) {
            cleanSubtitle = "";
        } else {
            cleanSubtitle = subtitle;
        }
        // A null list and an empty list both yield an empty list here, so by the List equality
        // contract, groups built either way compare equal.
        if (entries == null) {
            safeEntries = Collections.emptyList();
        } else {
            // A fresh ArrayList sized to the source is filled by calling
            // ExceptionFormatter.addNext while the iterator has elements. It is then wrapped as
            // unmodifiable, so neither the caller nor readers of entries can change it.
            internalList = new ArrayList(entries.size());
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, internalList);
            }
            safeEntries = Collections.unmodifiableList(internalList);
        }
        this.title = cleanTitle;
        this.subtitle = cleanSubtitle;
        this.entries = safeEntries;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof EntryGroup)) {
            return false;
        }
        EntryGroup other = (EntryGroup) obj;
        // Entry lists compare element by element in order, so the same entries in a different
        // order make two groups unequal.
        return Objects.equals(this.title, other.title) && Objects.equals(this.subtitle, other.subtitle) && Objects.equals(this.entries, other.entries);
    }

    @Override
    public final int hashCode() {
        int result = Objects.hashCode(this.title) * 31;
        int combined = Strings.combineHash(result, 31, this.subtitle);
        return Objects.hashCode(this.entries) + combined;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[3];
        args[0] = this.title;
        args[1] = this.subtitle;
        args[2] = this.entries;
        String format = "a;b;c";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(EntryGroup.class, sb, "[");
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            sb.append("=");
            sb.append(args[i]);
            if (i != params.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
