package app.delegate2;

import app.callbacks.AppleAuthManager;
import app.checkin.CheckInDay;
import app.checkin.CheckInViewModel;

import com.pelrenor.app.models.ArrayResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Callback whose kind says what its target is. Kind 19: the check-in reward list of a
 * CheckInViewModel. Kind 22: the first rates load of a RatesManager refresh (extra = the type key).
 */
public class CacheHelper implements ArrayResponseListener, app.rates.RatesCallback2 {
    /** The object this helper acts for or carries. */
    public Object target;
    public int kind;

    public CacheHelper() {
    }

    public CacheHelper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The rates type key of kind 22. */
    public Object extra;

    public CacheHelper(int kind, Object target, Object extra) {
        this(target, kind);
        this.extra = extra;
    }

    /** Kind 22: the first page is stored, so the refresh finishes from the stored rates. */
    @Override
    public void onSuccess() {
        if (kind == 22) {
            ((app.rates.RatesManager) target).finishRefresh((String) extra);
        }
    }

    /** Kind 22: nothing more to do; the failed page already reported it and cleared loading. */
    @Override
    public void onError(Exception e) {
    }

    /**
     * Kind 19: each entry of the reward list becomes a day. Claimed days are completed; the first
     * unclaimed day is today's, available when check-in is open now and locked otherwise; later
     * days are locked. The last day carries the big reward.
     */
    @Override
    public void onSuccess(JSONArray rewards) {
        if (kind != 19) {
            return;
        }
        CheckInViewModel viewModel = (CheckInViewModel) target;
        long nextAvailable = AppleAuthManager.getPrefsInstance().getLong2("next_checkin_available_time");
        boolean open = nextAvailable <= 0 || System.currentTimeMillis() / 1000 >= nextAvailable;
        ArrayList<CheckInDay> days = new ArrayList<>();
        boolean todayFound = false;
        int count = rewards == null ? 0 : rewards.length();
        for (int i = 0; i < count; i++) {
            JSONObject entry = rewards.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            boolean claimed = entry.optBoolean("is_claimed", false);
            boolean today = !claimed && !todayFound;
            if (today) {
                todayFound = true;
            }
            int status = claimed ? 3 : (today && open ? 1 : 2);
            days.add(new CheckInDay(entry.optInt("day", i + 1), entry.optInt("points", 0), status, i == count - 1, today));
        }
        viewModel.dayItems.postValue(days);
        viewModel.isLoading.postValue(false);
        viewModel.updateEligibility();
    }

    /** Kind 19: loading ends and the error code is shown. */
    @Override
    public void onFailure(String code, Exception exception) {
        if (kind != 19) {
            return;
        }
        CheckInViewModel viewModel = (CheckInViewModel) target;
        viewModel.isLoading.postValue(false);
        viewModel.errorMessage.postValue(code);
    }
}
