package app.channels.ui;

import app.callbacks.MiscUtils;
import app.contacts2.ExceptionFormatter;
import app.channels.model.ChannelModel;
import text.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Channel list snapshot. PaymentViewModel passes the filtered channels as items and the checked
 * channels, in selection order, as selectedItems. refresh is true while the channels are being
 * fetched.
 */
public final class ListState extends MiscUtils {
    public final boolean refresh;
    /**
     * Set by the caller when a fetch left no channels at all; the screen then offers a retry.
     * It does not come from items: a search can add a free-text entry, so items can be
     * non-empty while empty is true.
     */
    public final boolean empty;
    public final List<ChannelModel> items;
    public final List<ChannelModel> selectedItems;

    public ListState(boolean refresh, boolean empty, List<ChannelModel> items, List<ChannelModel> selectedItems) {
        super(0);
        this.refresh = refresh;
        this.empty = empty;
        // Null lists become empty lists. Otherwise each is stored as a new read-only list, so
        // neither field is ever null or the caller's list.
        if (items == null) {
            this.items = Collections.emptyList();
        } else {
            ArrayList copy = new ArrayList<>(items.size());
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, copy);
            }
            this.items = Collections.unmodifiableList(copy);
        }
        if (selectedItems == null) {
            this.selectedItems = Collections.emptyList();
        } else {
            ArrayList copy = new ArrayList<>(selectedItems.size());
            Iterator iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, copy);
            }
            this.selectedItems = Collections.unmodifiableList(copy);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ListState) {
            ListState that = (ListState) o;
            return this.refresh == that.refresh
                    && this.empty == that.empty
                    && Objects.equals(this.items, that.items)
                    && Objects.equals(this.selectedItems, that.selectedItems);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order with a factor of 31. selectedItems is added
        // last without another multiply.
        int h = (Boolean.hashCode(this.refresh) * 31 + Boolean.hashCode(this.empty)) * 31;
        h = ExceptionFormatter.hashObject(h, 31, this.items);
        return Objects.hashCode(this.selectedItems) + h;
    }

    @Override
    public final String toString() {
        // Names split from "a;b;c;d" match these values by index.
        Object[] values = new Object[]{this.refresh, this.empty, this.items, this.selectedItems};
        String[] names;
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d".split(";");
        }
        StringBuilder builder = new StringBuilder();
        Strings.appendClassName(ListState.class, builder, "[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
