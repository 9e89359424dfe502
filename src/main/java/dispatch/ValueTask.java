package dispatch;

import com.pelrenor.app.views.EditIndividualSchedule;

import java.util.ArrayList;

/**
 * Work done for a picked value, one case per kind:
 * 6 a new start time on the schedule editor: an end time that is no longer after the start moves
 *   up to the first end option after it (end index i is hour i + 1, start index i is hour i).
 */
public final class ValueTask implements Runnable {
    public final EditIndividualSchedule activity;
    public final ArrayList values;
    public final int value;
    public final int kind;

    public ValueTask(EditIndividualSchedule activity, ArrayList values, int value, int kind) {
        this.activity = activity;
        this.values = values;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                final int endIndex = Math.min(value, values.size() - 1);
                activity.runOnUiThread(() -> {
                    if (activity.endTimePicker.getValue() < endIndex) {
                        activity.endTimePicker.setValue(endIndex);
                    }
                });
                return;
            }
            default:
                return;
        }
    }
}
