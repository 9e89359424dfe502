package coachmarks;

import com.pelrenor.app.db.Cache;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.UserInfo;

import holders.CachedTriple;

/** Flags about the user's own number that the inbox acts on. */
public final class UserFlags {
    private UserFlags() {
    }

    /**
     * What the inbox offers for the user's number after a plan ended: 1 nothing (no expired-plan
     * snapshot, or the number is still on an active plan), 2 reactivate (the number is still held),
     * 3 a dedicated number (the old one was recycled or resold).
     */
    public static int getRestoreState(UserInfo user) {
        CachedTriple cached = Cache.getBririVel(user);
        BririVelSnapshot snapshot = cached == null ? null : (BririVelSnapshot) cached.second;
        if (snapshot == null || !snapshot.isSuccess() || snapshot.status == null) {
            return 1;
        }
        if (snapshot.status == ItemStatus.HELD) {
            return 2;
        }
        if (snapshot.status == ItemStatus.RECYCLED || snapshot.status == ItemStatus.RESOLD) {
            return 3;
        }
        return 1;
    }
}
