/*
 * Immutable snapshot of a number search: state, two text fields, number type and a read-only list
 * of the found items. Equality and hashing cover all five fields.
 */
package app.prefix;

import app.callbacks.MiscUtils;
import app.coachmark.OnboardingUtils;
import util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SearchResult extends MiscUtils {
    public final SearchState state;
    public final String message;
    public final NumberType type;
    public final String detail;
    public final List items;

    /**
     * The caller's list must be non-null, since its size is read first.
     */
    public SearchResult(SearchState state, String msg, NumberType numberType, String detailText, ArrayList list) {
        super(0);
        this.state = state;
        // Null message and detail become empty strings and a null type becomes LOCAL; state is
        // kept as given.
        message = msg == null ? "" : msg;
        type = numberType == null ? NumberType.LOCAL : numberType;
        detail = detailText == null ? "" : detailText;
        ArrayList copied = new ArrayList<>(list.size());
        int size = list.size();
        Object element;
        // Each step passes the element just read and the new list to
        // OnboardingUtils.addToListAndSum, whose result becomes the next index.
        for (int i = 0; i < size; i = OnboardingUtils.addToListAndSum(i, 1, element, element, copied)) {
            element = list.get(i);
        }
        // Callers get a read-only view of the new list, not the list passed in.
        items = Collections.unmodifiableList(copied);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof SearchResult) {
            SearchResult other = (SearchResult) o;
            if (Objects.equals(this.state, other.state) && Objects.equals(this.message, other.message) && Objects.equals(this.type, other.type) && Objects.equals(this.detail, other.detail) && Objects.equals(this.items, other.items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int w = Strings.mixHash(Objects.hashCode(this.state) * 31, 31, this.message);
        // Chains like the option classes: state, message, type and detail, then the items list's
        // hash added last.
        int w1 = Strings.mixHash((Objects.hashCode(this.type) + w) * 31, 31, this.detail);
        return Objects.hashCode(this.items) + w1;
    }

    @Override
    public final String toString() {
        Object[] os = new Object[5];
        int i = 0;
        os[0] = this.state;
        os[1] = this.message;
        os[2] = this.type;
        os[3] = this.detail;
        os[4] = this.items;
        String[] ss;
        if ("a;b;c;d;e".length() == 0) {
            ss = new String[0];
        } else {
            ss = "a;b;c;d;e".split(";");
        }
        Class<SearchResult> clazz = SearchResult.class;
        StringBuilder builder = new StringBuilder();
        Strings.appendSimpleName(clazz, builder, "[");
        // Keys a to e label state, message, type, detail and items in that order.
        for (; i < ss.length; i++) {
            builder.append(ss[i]);
            builder.append("=");
            builder.append(os[i]);
            if (i != ss.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
