package com.pelrenor.app.views;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;

import java.util.HashSet;

/**
 * The seven weekdays of the schedule editor, one check box each from Monday to Sunday.
 * selectedDays holds the checked days as Integers numbered as Schedule keeps them, 1 = Sunday to
 * 7 = Saturday.
 */
public final class WeekdayAdapter extends RecyclerView.Adapter<WeekdayAdapter.Holder> {
    public static final int[] DAY_NAMES = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};

    public final HashSet<Integer> selectedDays = new HashSet<>();

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(box);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CheckBox box = holder.box;
        // The listener is cleared first so that setting the reused box's state does not count as
        // a tap.
        box.setOnCheckedChangeListener(null);
        box.setText(DAY_NAMES[position]);
        int day = (position + 1) % 7 + 1;
        box.setChecked(selectedDays.contains(day));
        box.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selectedDays.add(day);
            } else {
                selectedDays.remove(day);
            }
        });
    }

    @Override
    public int getItemCount() {
        return DAY_NAMES.length;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckBox box;

        public Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
