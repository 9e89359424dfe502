/*
 * Holds the check-in screen's state as LiveData: days, points, loading, error, dialog, button and
 * result events. loadCheckInStatus resets the first five and starts a fetch; updateEligibility
 * derives the button from the stored next-check-in time.
 */
package app.checkin;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AppleAuthManager;
import app.delegate2.CacheHelper;
import app.shared.NoOpProgressHandler;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;

public class CheckInViewModel extends ViewModel {

    public final MutableLiveData dayItems = new MutableLiveData(new ArrayList());

    public final MutableLiveData points = new MutableLiveData(0);

    public final MutableLiveData isLoading = new MutableLiveData(false);

    public final MutableLiveData errorMessage = new MutableLiveData((String) null);

    public final MutableLiveData dialogState = new MutableLiveData(new NoOpProgressHandler());

    /**
     * buttonState and checkInResult start with no value, so their observers hear nothing until
     * something is posted.
     */
    public final MutableLiveData buttonState = new MutableLiveData();

    public final MutableLiveData checkInResult = new MutableLiveData();


    /**
     * Uses setValue, so it must be called on the main thread. Results arrive through a CacheHelper
     * bound to this view model.
     */
    public final void loadCheckInStatus(Context context) {
        isLoading.setValue(true);
        dayItems.setValue(new ArrayList());
        errorMessage.setValue(null);
        points.setValue(0);
        dialogState.setValue(new NoOpProgressHandler());
        UserInfo.instance.fetchFreeUserAdInfo(context, 1, true, new CacheHelper(this, 19));
    }

    public final void updateEligibility() {
        long nextAvailableUnix = AppleAuthManager.getPrefsInstance().getLong2("next_checkin_available_time");
        long nowUnix = System.currentTimeMillis() / 1000;
        // Both sides are Unix seconds. Example: stored 1000 and now 900 give a disabled,
        // half-transparent button, while 0 or a past time gives an enabled one.
        if (nextAvailableUnix > 0 && nowUnix < nextAvailableUnix) {
            buttonState.postValue(new ButtonState(0.5f, R.string.checked_in_today_text, false));
        } else {
            buttonState.postValue(new ButtonState(1.0f, R.string.check_in_now_text, true));
        }
    }
}
