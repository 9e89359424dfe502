package plans;

import com.pelrenor.app.db.Cache;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerSideApi;

import java.util.function.Consumer;

import holders.CachedTriple;

/** Whether the user has an expired plan whose number can still be dealt with (the BririVel snapshot). */
public final class PlanState {
    private PlanState() {
    }

    /** True when the stored snapshot for the current user answered and names an ended plan. */
    public static boolean hasBririVel() {
        CachedTriple cached = Cache.getBririVel(UserInfo.instance);
        BririVelSnapshot snapshot = cached == null ? null : (BririVelSnapshot) cached.second;
        return snapshot != null && snapshot.isSuccess() && snapshot.status != null;
    }

    /** Asks the server for a fresh snapshot; a successful answer replaces the stored one, then redraw shows it. */
    public static void refresh(Runnable redraw) {
        UserInfo user = UserInfo.instance;
        Consumer<ApiResult> handler = result -> {
            if (result != null && result.type == ApiResult.TYPE_SUCCESS) {
                Cache.putBririVel(user, BririVelSnapshot.fromJson(result.json));
                redraw.run();
            }
        };
        ServerSideApi.getBririVelSnapshot(true, handler);
    }
}
