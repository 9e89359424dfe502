/*
 * Decides whether an inbox thread counts as deleted by looking up its normalized number in a map
 * of deletion times stored in preferences for the selected number, then comparing the stored time
 * with the thread's last activity.
 */
package com.pelrenor.app.network;

import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.tasks2.ThreadCache;

import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class DeletedThreadFilter {
    public static final Type deletedThreadsType = new LongMapTypeToken().getType();
    public static final ThreadCache threadCache = new ThreadCache(26);

    /**
     * number is the thread's number and lastActivityTime its last-activity time. A null or blank
     * number is never treated as deleted.
     */
    public static synchronized boolean isThreadDeleted(String number, String lastActivityTime) {
        if (number != null && !number.trim().isEmpty()) {
            threadCache.getClass();
            AppleAuthManager prefsInstance = AppleAuthManager.getPrefsInstance();
            UserInfo userInfo = UserInfo.instance;
            // getClass throws NullPointerException if the shared instance is null, before the
            // static lookup runs.
            userInfo.getClass();
            Map map = (Map) prefsInstance.getObject("inbox_deleted_threads_".concat(UserInfo.getSelectedNumber()), deletedThreadsType, null);
            if (map == null) {
                map = new HashMap();
            }
            String trim = number.trim();
            // Normalizing lets differently formatted forms of one number share a key; a null or
            // empty result falls back to the trimmed text.
            String normalize = MobileNumber.normalize(trim);
            if (normalize == null || normalize.isEmpty()) {
                normalize = trim;
            }
            Long deletedAt = (Long) map.get(normalize);
            if (deletedAt == null) {
                return false;
            }
            // A blank time, or one for which parseDateTime returns null, leaves activityTime null,
            // which counts as deleted; with deletedAt 1000, activity 900 or 1000 is deleted and
            // 1100 is not.
            Date parseDateTime = (lastActivityTime == null || lastActivityTime.trim().isEmpty()) ? null : AppUtils.parseDateTime(lastActivityTime.trim(), false);
            Long activityTime = parseDateTime != null ? Long.valueOf(parseDateTime.getTime()) : null;
            // Deleted unless the thread has activity newer than the deletion time
            return activityTime == null || activityTime.longValue() <= deletedAt.longValue();
        }
        return false;
    }
}
