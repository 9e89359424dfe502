/*
 * Immutable account entry holding four text fields, two flags, a status and a category, with
 * value-based equality and a field dump for debugging. The constructor turns each null string into
 * "" without trimming. getLabel exposes the title through Labeled. equals and hashCode read the
 * same eight fields, so equal items hash alike.
 */
package app.finance;

import app.callbacks.MiscUtils;
import app.display.AdUtils;
import app.text.Strings;

import com.pelrenor.app.models.ItemStatus;

import java.util.Objects;

public final class AccountItem extends MiscUtils implements Labeled {
    public final String title;
    public final String subtitle;
    public final String note;
    public final String code;
    public final boolean active;
    public final ItemStatus status;
    public final String category;
    public final boolean pinned;

    public AccountItem(String title, String subtitle, String note, String code, boolean active, ItemStatus status, String category, boolean pinned) {
        super(0);
        // An empty title and a null title therefore produce equal items, and the text fields can
        // be compared and hashed without null checks.
        String subtitle2 = subtitle == null ? "" : subtitle;
        String note2 = note == null ? "" : note;
        String code2 = code == null ? "" : code;
        String category2 = category == null ? "" : category;
        this.title = title == null ? "" : title;
        this.subtitle = subtitle2;
        this.note = note2;
        this.code = code2;
        this.active = active;
        // status is not defaulted and may stay null; Objects.equals and Objects.hashCode below
        // accept that.
        this.status = status;
        this.category = category2;
        this.pinned = pinned;
    }

    @Override  // app.finance.Labeled
    public final String getLabel() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AccountItem) {
            AccountItem other = (AccountItem) obj;
            return this.active == other.active && this.pinned == other.pinned && Objects.equals(this.title, other.title) && Objects.equals(this.subtitle, other.subtitle) && Objects.equals(this.note, other.note) && Objects.equals(this.code, other.code) && Objects.equals(this.status, other.status) && Objects.equals(this.category, other.category);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds fields in a fixed order: the two flags first, then title, subtitle, note
        // and code, then status, then category. Changing this order changes every hash value but
        // not equality.
        int flagsHash = AdUtils.hashCombineBoolean(Boolean.hashCode(this.active) * 31, 31, this.pinned);
        int textHash = Strings.combineHash(Strings.combineHash(Strings.combineHash(Strings.combineHash(flagsHash, 31, this.title), 31, this.subtitle), 31, this.note), 31, this.code);
        int result = (Objects.hashCode(this.status) + textHash) * 31;
        return Objects.hashCode(this.category) + result;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[8];
        args[0] = this.title;
        args[1] = this.subtitle;
        args[2] = this.note;
        args[3] = this.code;
        Boolean activeValue = this.active;
        args[4] = activeValue;
        args[5] = this.status;
        args[6] = this.category;
        Boolean pinnedValue = this.pinned;
        args[7] = pinnedValue;
        // Each ';'-separated name is paired by index with args, so the name count must match the
        // eight args; more names than args would index past the array.
        String format = "a;b;c;d;e;f;g;h";
        String[] params = format.length() == 0 ? new String[0] : format.split(";");
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(AccountItem.class, sb, "[");
        int i;
        for (i = 0; i < params.length; ++i) {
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
