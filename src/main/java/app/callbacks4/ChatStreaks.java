package app.callbacks4;

public abstract class ChatStreaks {
    public static final app.callbacks.AnalyticsComponent log = new app.callbacks.AnalyticsComponent("SolneTo");
    /**
     * Access-ordered and capped at 256 keys, so a key can be logged again after it is evicted.
     */
    public static final app.callbacks4.BoundedLruMap shownCache = new app.callbacks4.BoundedLruMap(64, 0.75f, true, 0);

    public static void logShown(app.callbacks.AnalyticsComponent analyticsComponent, int i, java.lang.String str, com.pelrenor.app.models.StreakSnapshot streakSnapshot) {
        int i2 = streakSnapshot.toStateCode();
        // State 1 is never logged.
        if (i2 == 1) {
            return;
        }
        java.lang.String stateName = stateName(i2);
        int i3 = streakSnapshot.days;
        int i4 = streakSnapshot.count;
        java.lang.String str2 = com.pelrenor.app.models.UserInfo.instance.isFreePlan() ? "free" : com.pelrenor.app.models.UserInfo.isInTrialPeriod() ? "trial" : "paid";
        java.lang.StringBuilder append = new java.lang.StringBuilder().append(com.pelrenor.app.models.UserInfo.getAccountId()).append("|");
        java.lang.String str3 = i == 1 ? "inbox" : i == 2 ? "toolbar" : i == 3 ? "spark" : "null";
        append.append(str3).append("|");
        if (str == null) {
            str = "";
        }
        logging.Logger2.appendParts(append, str, "|", stateName, "|");
        // The key is userId|place|label|state|days|restore, with a null label turned into an empty
        // string.
        java.lang.String str4 = append.append(i3).append("|").append(i4).toString();
        // each distinct key is logged only once while it stays in the cache
        if (shownCache.put(str4, java.lang.Boolean.TRUE) == null) {
            java.lang.String place;
            if (i == 1) {
                place = "inbox";
            } else if (i == 2) {
                place = "toolbar";
            } else if (i == 3) {
                place = "spark";
            } else {
                throw null;
            }
            java.lang.StringBuilder append2 = new java.lang.StringBuilder("chat_streak_show|place=").append(place).append("|state=").append(stateName).append("|days=");
            format.Appends.appendPair(i3, i4, "|restore=", "|plan=", append2);
            append2.append(str2);
            app.callbacks.AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, app.callbacks.AnalyticsEvent.userAction, append2.toString());
        }
    }

    public static java.lang.String stateName(int i) {
        // Maps the state through its ordinal. The returned names appear in both the dedup key and
        // the logged event.
        switch (util.MethodToInvoke.ordinal(i)) {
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
