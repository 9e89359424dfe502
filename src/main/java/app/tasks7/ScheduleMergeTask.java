/*
 * Cleans up a schedule in the background in three steps: it loads today's data, deletes empty
 * entries, then merges adjacent ones. The result string tells the caller whether a server request
 * should follow.
 */
package app.tasks7;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.pelrenor.app.models.ScheduleManager;
import com.pelrenor.app.views.EditSchedule;

public final class ScheduleMergeTask extends ProgressAsyncTask {
    public final ScheduleManager schedule;
    public final boolean sendRequest;

    public ScheduleMergeTask(EditSchedule pContext, ScheduleManager schedule, EditSchedule callback,
                             boolean sendRequest) {
        super(pContext, callback);
        this.schedule = schedule;
        this.sendRequest = sendRequest;
    }

    @NonNull
    @WorkerThread
    @Override
    public final String doInBackground(@NonNull Void... params) {
        schedule.loadForToday();
        schedule.deleteEmptySchedules();
        schedule.mergeAdjacentSchedules();
        return sendRequest ? "send_server_request" : "merge_adjoined_schedule";
    }
}
