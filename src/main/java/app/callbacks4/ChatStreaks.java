/*
 * Logs a chat-streak-shown analytics event at most once for each distinct mix of account, place,
 * label, streak state, days and count. logShown builds a pipe-separated key and puts it into
 * shownCache, an access-ordered map capped at 256 entries, so the event is sent only when the key
 * was absent. Keys pushed out by the cap can be logged again later. stateName turns the snapshot's
 * state code into the text used in both the key and the event.
 */
package app.callbacks4;

public abstract class ChatStreaks {
    public static final app.callbacks.AnalyticsComponent log = new app.callbacks.AnalyticsComponent("SolneTo");
    public static final app.callbacks4.BoundedLruMap shownCache = new app.callbacks4.BoundedLruMap(64, 0.75f, true, 0);

    public static void logShown(app.callbacks.AnalyticsComponent analyticsComponent, int placeCode, java.lang.String label, com.pelrenor.app.models.StreakSnapshot streakSnapshot) {
        // State code 1 ends the call early: nothing is cached and nothing is logged.
        int stateCode = streakSnapshot.toStateCode();
        if (stateCode == 1) {
            return;
        }
        java.lang.String stateName = stateName(stateCode);
        int days = streakSnapshot.days;
        int count = streakSnapshot.count;
        // A free plan takes priority over a trial; any other account counts as paid.
        java.lang.String plan = com.pelrenor.app.models.UserInfo.instance.isFreePlan() ? "free" : com.pelrenor.app.models.UserInfo.isInTrialPeriod() ? "trial" : "paid";
        java.lang.StringBuilder append = new java.lang.StringBuilder().append(com.pelrenor.app.models.UserInfo.getAccountId()).append("|");
        // Place codes 1, 2 and 3 become inbox, toolbar and spark; any other code puts the literal
        // text null into the key.
        java.lang.String placeLabel = placeCode == 1 ? "inbox" : placeCode == 2 ? "toolbar" : placeCode == 3 ? "spark" : "null";
        append.append(placeLabel).append("|");
        // A null label is replaced by an empty string, so a null label and an empty label share
        // the same key.
        if (label == null) {
            label = "";
        }
        logging.Logger2.appendParts(append, label, "|", stateName, "|");
        // The key ends with days|count, for example ...|5|1 for 5 days and count 1. Two calls that
        // differ only in label or state get separate keys.
        java.lang.String key = append.append(days).append("|").append(count).toString();
        // each distinct key is logged only once while it stays in the cache
        if (shownCache.put(key, java.lang.Boolean.TRUE) == null) {
            java.lang.String place;
            if (placeCode == 1) {
                place = "inbox";
            } else if (placeCode == 2) {
                place = "toolbar";
            } else if (placeCode == 3) {
                place = "spark";
            } else {
                throw null;
            }
            // Event text starts chat_streak_show|place=<place>|state=<state>|days=. appendPair
            // then adds days and count along with the restore= and plan= labels, and the plan
            // value is appended last.
            java.lang.StringBuilder append2 = new java.lang.StringBuilder("chat_streak_show|place=").append(place).append("|state=").append(stateName).append("|days=");
            format.Appends.appendPair(days, count, "|restore=", "|plan=", append2);
            append2.append(plan);
            app.callbacks.AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, app.callbacks.AnalyticsEvent.userAction, append2.toString());
        }
    }

    public static java.lang.String stateName(int stateCode) {
        // The raw state code first goes through util.MethodToInvoke.ordinal; results 0 to 3 map to
        // none, active_q, active_u and paused.
        switch (util.MethodToInvoke.ordinal(stateCode)) {
            case 0:
                return "none";
            case 1:
                return "active_q";
            case 2:
                return "active_u";
            case 3:
                return "paused";
            default:
                throw new java.lang.IncompatibleClassChangeError();
        }
    }
}
