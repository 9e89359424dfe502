/*
 * Holds the state of a number-restore screen: the channels to restore, the selected id, the
 * balance and LiveData the screen observes. Restoring walks a RecoveryDraft one channel at a time,
 * with the draft's totalCount as the next index. Each restoreNext call sends one request, and once
 * every channel is handled it asks the repository for state instead. requestNextAttempt steps that
 * index back to repeat the last channel. Balance loading is a separate path: loadBalance starts a
 * fetch and onBalanceLoaded records the result.
 */
package app.recovery;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ResponseHandler3;
import app.feature.FeatureUtils;
import app.finance.Balance;
import app.finance.Statement;
import app.payload.PayloadHandler;
import restore.Column;
import app.coachmark.OnboardingUtils;
import app.util.Strings;
import app.verification.channels.VerifyChannelsRepository;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class RestoreNumberViewModel extends ViewModel {

    /**
     * Fixed set of duration codes; it is unmodifiable, so any attempt to change it throws.
     */
    public static final Set SUPPORTED_DURATIONS;

    // References

    public final Handler mainHandler;

    // States

    public final MutableLiveData loading = new MutableLiveData(Boolean.FALSE);
    /**
     * Holds a ValueHolder wrapping the latest PlanSelection, set by onPlanSelected.
     */
    public final MutableLiveData planSelected = new MutableLiveData();
    public final MutableLiveData restoreResult = new MutableLiveData();
    /** One-shot event posted when the balance is still loading or its request failed. */
    public final MutableLiveData loadingState = new MutableLiveData();
    /** The formatted price of the channel quoted last. */
    public final MutableLiveData priceData = new MutableLiveData();

    // Payloads

    public final List items;
    public final String selectedId;
    public final boolean freePlan;

    public final VerifyChannelsRepository repository;

    // Primitives

    public boolean balanceLoaded;

    public boolean balanceLoading;

    /**
     * Incremented before each balance fetch, so every request from loadBalance gets a new number,
     * the first being 1.
     */
    public int balanceRequestCount;

    public boolean restoreInProgress;

    public boolean restoreFinished;

    /** Set when a restore step failed in a way the user can fix (for example, low balance). */
    public boolean hasError;

    /** The draft of the restore in progress, kept so a failed step can be tried again. */
    public RecoveryDraft currentDraft;

    static {
        Object[] values = new Object[]{"3mo", "6mo", "1yr"};
        HashSet collection = new HashSet(3);
        for (int i = 0; i < 3; i++) {
            Object element = values[i];
            // Rejects null codes, and the add check below rejects duplicates, so a bad literal
            // fails class initialization.
            Objects.requireNonNull(element);
            if (!collection.add(element)) {
                throw new IllegalArgumentException(Strings.g(element, "duplicate element: "));
            }
        }
        SUPPORTED_DURATIONS = Collections.unmodifiableSet(collection);
    }

    public RestoreNumberViewModel(String selectedId, ArrayList arrayList) {
        boolean freePlan = com.pelrenor.app.models.UserInfo.instance.isFreePlan();
        this.repository = VerifyChannelsRepository.INSTANCE;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The caller's items are copied into a new list and wrapped unmodifiable, so later changes
        // to that list do not reach items; the index advances by whatever addToListAndSum returns.
        ArrayList copy = new ArrayList(arrayList.size());
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object item = arrayList.get(i);
            i = OnboardingUtils.addToListAndSum(i, 1, item, item, copy);
        }
        this.items = Collections.unmodifiableList(copy);
        this.selectedId = selectedId;
        this.freePlan = freePlan;
    }

    public static void runOnMainThread(RestoreNumberViewModel restoreNumberViewModel, Runnable runnable) {
        // Runs the task inline when already on the main looper, otherwise queues it on mainHandler
        // to run later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            restoreNumberViewModel.mainHandler.post(runnable);
        }
    }

    public final void onBalanceLoaded(Statement statement) {
        Balance balance;
        Double d;
        this.balanceLoading = false;
        // Saves only when both the balance and its amount are present; balanceLoaded is still set
        // when nothing was saved, and statement itself must not be null.
        if (!((balance = statement.balance) == null || (d = balance.amount) == null)) {
            this.repository.saveBalance(FeatureUtils.toCentsIf(d, this.freePlan));
        }
        this.balanceLoaded = true;
    }

    public final void onPlanSelected(PlanSelection planSelection) {
        this.restoreInProgress = false;
        // LiveData setValue must run on the main thread, so callers on other threads should go
        // through runOnMainThread.
        this.loading.setValue(Boolean.FALSE);
        this.planSelected.setValue(new ValueHolder(planSelection));
    }

    public final void loadBalance() {
        this.balanceLoading = true;
        this.repository.fetchState(new PayloadHandler(++this.balanceRequestCount, 9, this));
    }

    /** Tries the channel requested last once more, e.g. after the balance was topped up. */
    public final void requestNextAttempt() {
        RecoveryDraft draft = this.currentDraft;
        if (draft == null) {
            return;
        }
        // Steps the index back so restoreNext picks the same channel again: totalCount 2 becomes
        // 1, restoreNext raises it to 2 and requests index 1. At 0 nothing was requested yet, so
        // it starts at index 0.
        if (draft.totalCount > 0) {
            draft.totalCount--;
        }
        restoreNext(draft);
    }

    // Restores the next pending channel, or finishes once every channel has been handled.
    public final void restoreNext(RecoveryDraft recoveryDraft) {
        this.currentDraft = recoveryDraft;
        int i = recoveryDraft.totalCount;
        ArrayList list = recoveryDraft.selectedServices;
        VerifyChannelsRepository verifyChannelsRepository = this.repository;
        // Every channel has been handled, which includes an empty list: ask the repository for
        // state with a Column callback and stop.
        if (i >= list.size()) {
            verifyChannelsRepository.fetchState(new Column(this, recoveryDraft, false, 16));
            return;
        }
        // Incremented before the request goes out, so the read below uses totalCount - 1 and a
        // retry must step it back.
        recoveryDraft.totalCount++;
        VerificationChannel verificationChannel = (VerificationChannel) list.get(recoveryDraft.totalCount - 1);
        String appSlug = verificationChannel.appSlug;
        String phoneNumber = verificationChannel.phoneNumber;
        String draftName = recoveryDraft.name;
        AppContextHolder appContextHolder = new AppContextHolder(this, recoveryDraft, verificationChannel, false, 15);
        verifyChannelsRepository.getClass();
        String requestName = "verification_channels_restore_number";
        ResponseHandler3 responseCallback = new ResponseHandler3(appSlug, phoneNumber, appContextHolder, 5);
        AnalyticsLogger analytics = ServerSideApi.analytics;
        ServerSideApi.sendAuthenticatedRequestWithBody(requestName, Strings.i("app_slug=", appSlug, ", duration=", draftName), new com.pelrenor.app.network.InboxApiCallFactory(appSlug, phoneNumber, draftName), responseCallback);
    }
}
