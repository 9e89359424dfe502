/*
 * Holds the screen's LiveData, starting in INITIAL with no rewards. load starts a fetch of the
 * rewards and refuses to overlap a fetch or a claim that is already under way.
 */
package solneto;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.handlers.ResponseConsumer;
import com.pelrenor.app.network.ServerSideApi;

public class SolneToViewModel extends ViewModel {
    public final MutableLiveData uiState = new MutableLiveData(new SolneToUiState(SolneToState.INITIAL, null));
    public final MutableLiveData rewards = new MutableLiveData();
    public final MutableLiveData claimResults = new MutableLiveData();
    /**
     * Becomes true in onCleared, and nothing here sets it back.
     */
    public boolean cleared;

    @Override
    public final void onCleared() {
        this.cleared = true;
    }

    public final void load() {
        MutableLiveData uiLive = this.uiState;
        SolneToUiState ui = (SolneToUiState)uiLive.getValue();
        if (ui == null) return;
        SolneToState state = ui.state;
        // Returning early here means repeated calls during a load or a claim send no extra
        // request.
        if (state == SolneToState.LOADING || state == SolneToState.CLAIMING) return;
        // The current rewards are carried into the LOADING state rather than dropped.
        uiLive.setValue(new SolneToUiState(SolneToState.LOADING, ui.claim));
        // null is passed where ClaimClickListener passes a day number.
        ServerSideApi.getSolneToRewards(null, new ResponseConsumer(this, 23));
    }
}
