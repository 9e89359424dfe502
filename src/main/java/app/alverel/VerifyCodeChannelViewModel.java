package app.alverel;

public class VerifyCodeChannelViewModel {
    /** The formatted rate of the channel, once known. */
    public final androidx.lifecycle.MutableLiveData rateData = new androidx.lifecycle.MutableLiveData();
    /** Whether prices show whole amounts without cents. */
    public boolean flagEnabled;
    /** The renewal applied last, and the one-shot event that announces it. */
    public ChannelRenewal renewal;
    public final androidx.lifecycle.MutableLiveData renewalEvent = new androidx.lifecycle.MutableLiveData();
    public boolean loading;
    public final androidx.lifecycle.MutableLiveData loadingState = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /** When each channel renews, by channel name. */
    public final java.util.Map<String, java.time.Instant> renewals = new java.util.HashMap<>();

    public void applyRenewal(String channel, java.time.Instant time) {
        renewals.put(channel, time);
    }

    /** The plans on offer and the id of the one the user picked (as the user spelled it). */
    public final java.util.List plans = new java.util.ArrayList();
    public String selectedPlanId;
    /** Announces the current selection to observers. */
    public final androidx.lifecycle.MutableLiveData selection = new androidx.lifecycle.MutableLiveData();

    /** The last error message of a channel request. */
    public final androidx.lifecycle.MutableLiveData errorMessage = new androidx.lifecycle.MutableLiveData();

    public java.util.List getPlans() {
        return plans;
    }

    public boolean isBusy() {
        return loading;
    }

    public void refreshSelection() {
        selection.postValue(selectedPlanId);
    }

    /** Runs a result step of this view model on the main thread. */
    public static void dispatch(VerifyCodeChannelViewModel viewModel, Runnable step) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(step);
    }
}
