package app.callbacks;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Schedule;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Sends the stored team schedules of one weekday to the server, as the schedule editor does. */
public final class ScheduleColorUtils {
    private ScheduleColorUtils() {
    }

    /**
     * Reads every stored schedule, keeps those on weekday and sends them as one set_team_schedule
     * request. Must run off the main thread, since it reads the database. Times are stored as
     * "HH:MM"; start gets ":00" and end ":59", like the editor's own save.
     */
    public static void sendSchedulesToServer(int weekday) throws JSONException {
        JSONArray schedules = new JSONArray();
        for (Schedule schedule : PaywallHelper.callLogDao.getAllSchedules()) {
            if (schedule.weekDay == null || schedule.weekDay.getDay() != weekday) {
                continue;
            }
            JSONObject obj = new JSONObject();
            obj.put("member_number", schedule.userNumber == null ? null : schedule.userNumber.number);
            obj.put("start_time", schedule.startTime == null ? null : schedule.startTime.concat(":00"));
            obj.put("end_time", schedule.endTime == null ? null : schedule.endTime.concat(":59"));
            schedules.put(obj);
        }
        // No context: the request runs without a loading dialog and the default handler hears it.
        ServerSideApi.setSchedule(Integer.toString(weekday), schedules.toString(), null);
    }

    /**
     * Background colour of a schedule block labelled name: the same name always gets the same
     * colour; an empty block ("N/A") is light grey.
     */
    public static int colorForName(String name) {
        if (name == null || name.isEmpty() || name.equals("N/A")) {
            return android.graphics.Color.LTGRAY;
        }
        float hue = (name.hashCode() & 0x7fffffff) % 360;
        return android.graphics.Color.HSVToColor(new float[]{hue, 0.35f, 0.95f});
    }
}
