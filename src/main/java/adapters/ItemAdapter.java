package adapters;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists groups of items: each group is a bold title row followed by one row per item.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.RowHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final List<ItemGroup> groups = new ArrayList<>();

    public void addGroup(ItemGroup group) {
        groups.add(group);
        notifyDataSetChanged();
    }

    /** The text of the row at position, and whether it is a group title. */
    private Object[] rowAt(int position) {
        int index = position;
        for (ItemGroup group : groups) {
            if (index == 0) {
                return new Object[]{group.title, Boolean.TRUE};
            }
            index--;
            if (index < group.items.size()) {
                return new Object[]{String.valueOf(group.items.get(index)), Boolean.FALSE};
            }
            index -= group.items.size();
        }
        throw new IndexOutOfBoundsException("row " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ItemGroup group : groups) {
            count += 1 + group.items.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return (Boolean) rowAt(position)[1] ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_HEADER) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ((TextView) holder.itemView).setText((String) rowAt(position)[0]);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(TextView view) {
            super(view);
        }
    }
}
