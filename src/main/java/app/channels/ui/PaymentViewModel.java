/*
 * Drives the payment-channel picker. It builds channel models from fetched entry groups, filters
 * them by search text, tracks checked channels, and publishes ListState snapshots and one-shot
 * PaymentResponseState events through LiveData. updateMethods rebuilds methods and clears
 * selections, and setSelected and postListState then work on that shared methods and selectedIds
 * state. fetchItemsFrom hands one item's channel id at a time to the repository, and once the
 * index passes the end, postResponseState emits the result. LiveData.setValue is used throughout,
 * so these calls must run on the main thread; runOnMain posts work there when needed.
 */
package app.channels.ui;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.verification.channels.VerifyChannelsRepository;
import app.coachmark.OnboardingUtils;
import com.pelrenor.app.models.UserInfo;
import app.contacts2.ExceptionFormatter;
import fetch.FetchCallback;
import app.finance.ActionType;
import app.finance.Category;
import app.finance.EntryGroup;
import app.finance.ReportSummary;
import app.channels.model.ChannelModel;
import format.ChannelNameFormatter;
import app.ui.widgets.IntPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class PaymentViewModel extends ViewModel {
    public final VerifyChannelsRepository broadcastReceiver = VerifyChannelsRepository.INSTANCE;
    public final Resources resources;
    /**
     * Holds ids that are trimmed and lower-cased in the US locale, with blanks dropped. A channel
     * whose normalized id appears here is built disabled.
     */
    public final Set<String> excludedIds;
    /**
     * Needed because type falls back to CHECKOUT. Only when a type was given does updateMethods
     * list excluded ids that matched no fetched channel.
     */
    public final boolean typeProvided;
    public final ActionType type;
    public final int limit;
    public final List<PaymentItem> rawItems;
    public final boolean featureEnabled = UserInfo.instance.isFreePlan();
    public final MutableLiveData listLiveData = new MutableLiveData(new ListState(false, false, Collections.emptyList(), Collections.emptyList()));
    public final MutableLiveData loadingLiveData = new MutableLiveData(false);
    public final MutableLiveData responseLiveData = new MutableLiveData();
    public final MutableLiveData cardLiveData = new MutableLiveData();
    public final MutableLiveData addressLiveData = new MutableLiveData();
    public final ArrayList<ChannelModel> methods = new ArrayList<>();
    public final ArrayList<String> selectedIds = new ArrayList<>();
    public String searchText = "";
    public String previousSearch = "";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Runs the verification-channel state loads (AuthCallback mode 6) off the main thread, one at a time. */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public ChannelChoiceTask pendingRunnable;
    public List<String> unknownEntries = Collections.emptyList();
    public boolean loadingMethods;
    public boolean hasMethods;
    public boolean searchActive;
    public boolean paused;
    public boolean loading;
    public boolean dirty;

    public PaymentViewModel(Resources resources, List<String> excludedIds, ActionType type, int limit, List<PaymentItem> rawItems) {
        this.resources = resources;
        LinkedHashSet<String> normalized = new LinkedHashSet<>();
        // Example: [" Visa ", "visa", null] normalizes to the single key visa, because the
        // LinkedHashSet drops the duplicate.
        if (excludedIds != null) {
            for (String value : excludedIds) {
                String key = value == null ? "" : value.trim().toLowerCase(Locale.US);
                if (!key.isEmpty()) normalized.add(key);
            }
        }
        HashSet<String> copy = new HashSet<>(normalized.size());
        for (String key : normalized) {
            Objects.requireNonNull(key);
            copy.add(key);
        }
        this.excludedIds = Collections.unmodifiableSet(copy);
        this.typeProvided = type != null;
        this.type = type != null ? type : ActionType.CHECKOUT;
        this.limit = Math.max(0, limit);
        // A null rawItems stays null rather than becoming an empty list.
        if (rawItems == null) {
            this.rawItems = null;
        } else {
            ArrayList itemsCopy = new ArrayList<>(rawItems.size());
            Iterator iterator = rawItems.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, itemsCopy);
            }
            this.rawItems = Collections.unmodifiableList(itemsCopy);
        }
    }

    /**
     * Removes a still-queued ChannelChoiceTask so it cannot run after clearing, then stops the
     * executor from taking new work.
     */
    @Override
    public final void onCleared() {
        ChannelChoiceTask task = this.pendingRunnable;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        executor.shutdown();
    }

    public static void runOnMain(PaymentViewModel vm, Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else vm.mainHandler.post(r);
    }

    /**
     * A null response becomes a failure with the message invalid response and no names.
     * insufficientBalance is always false on this path.
     */
    public final void postResponseState(ReportSummary response) {
        this.loading = false;
        this.loadingLiveData.setValue(false);
        responseLiveData.setValue(new ConsumableEvent(new PaymentResponseState(response != null, false, response == null ? "invalid response" : null, toIdList(response), response)));
    }

    public static void reportFailure(PaymentViewModel vm, String msg, ReportSummary fallback) {
        vm.loading = false;
        vm.loadingLiveData.setValue(false);
        // Example: INSUFFICIENT_BALANCE is lower-cased and has its underscore replaced, giving
        // insufficient balance, so the flag is set. A null message leaves the flag false.
        boolean insufficient = msg != null && msg.trim().toLowerCase(Locale.ROOT).replace('_', ' ').contains("insufficient balance");
        vm.responseLiveData.setValue(new ConsumableEvent(new PaymentResponseState(false, insufficient, msg, toIdList(fallback), fallback)));
    }

    public static List<String> toIdList(ReportSummary response) {
        if (response == null) return Collections.emptyList();
        ArrayList ids = new ArrayList<>();
        for (Category item : (List<Category>) response.items) ids.add(item.name);
        ArrayList copy = new ArrayList<>(ids.size());
        int size = ids.size();
        Object id;
        // copy each element into the new list
        for (int i = 0; i < size; i = OnboardingUtils.addAndAdvance(i, 1, id, id, copy)) {
            id = ids.get(i);
        }
        return Collections.unmodifiableList(copy);
    }

    /**
     * Rebuilds everything, so earlier selections are lost. A group titled unknown, ignoring case
     * and surrounding spaces, is kept as unknownEntries rather than shown. Groups that iconInfo
     * returns null for are skipped.
     */
    public final void updateMethods(List<EntryGroup> newEntries) {
        methods.clear();
        selectedIds.clear();
        this.unknownEntries = Collections.emptyList();
        for (EntryGroup channel : newEntries) {
            String title = channel.title;
            if ("unknown".equalsIgnoreCase(title.trim())) {
                this.unknownEntries = channel.entries;
                continue;
            }
            IntPair channelName = ChannelNameFormatter.iconInfo(title);
            if (channelName == null) continue;
            String id = title == null ? "" : title.trim().toLowerCase(Locale.US);
            methods.add(new ChannelModel(channel.title, resources.getString(channelName.first), channelName.second, channel.entries, false, !excludedIds.contains(id)));
        }
        // Example: an excluded id cash with no matching cash group still appears, disabled and
        // unselected, with icon -1 and the unknown entries.
        if (typeProvided) {
            for (String excluded : excludedIds) {
                if (excluded.isEmpty() || "unknown".equalsIgnoreCase(excluded) || indexOfMethod(excluded) != -1) continue;
                methods.add(new ChannelModel(excluded, excluded, -1, unknownEntries, false, false));
            }
        }
        this.loadingMethods = false;
        this.hasMethods = !methods.isEmpty();
        postListState(false, !hasMethods);
    }

    public final int indexOfMethod(String id) {
        for (int i = 0 ; i < methods.size() ; i++) {
            if (methods.get(i).normalizedId().equals(id)) return i;
        }
        return -1;
    }

    /**
     * Keeps methods whose label starts with the lower-cased query; an empty query keeps all of
     * them. Unless some label equals the query ignoring case, the raw text is appended as a
     * free-text channel. Example: query ca with labels Card and Cash shows both, plus a ca entry.
     */
    public final void postListState(boolean refresh, boolean empty) {
        String query = searchText.toLowerCase(Locale.US);
        List<ChannelModel> filtered = new ArrayList<>();
        for (ChannelModel method : methods) {
            if (!query.isEmpty() && !method.label.toLowerCase(Locale.US).startsWith(query)) continue;
            filtered.add(method);
        }
        if (!query.isEmpty()) {
            boolean exact = false;
            for (ChannelModel method : methods) {
                if (!method.label.equalsIgnoreCase(searchText)) continue;
                exact = true;
                break;
            }
            if (!exact) {
                String extra = searchText == null ? "" : searchText.trim().toLowerCase(Locale.US);
                filtered.add(new ChannelModel(searchText, searchText, -1, unknownEntries, false, !excludedIds.contains(extra)));
            }
        }
        listLiveData.setValue(new ListState(refresh, empty, filtered, getSelectedMethods()));
    }

    /**
     * Follows check order and drops ids that no longer map to a selected method, so stale entries
     * in selectedIds never reach the list.
     */
    public final ArrayList<ChannelModel> getSelectedMethods() {
        ArrayList<ChannelModel> list = new ArrayList<>();
        for (String id : selectedIds) {
            int idx = indexOfMethod(id);
            if (idx != -1 && methods.get(idx).selected) list.add(methods.get(idx));
        }
        return list;
    }

    /**
     * A checked id that is not yet listed is appended, and it is selected only if it is enabled. A
     * disabled known model returns early, leaving selectedIds and the list untouched. Unchecking
     * an unlisted id only removes it from selectedIds.
     */
    public final void setSelected(ChannelModel item, boolean checked) {
        String id = item.normalizedId();
        int idx = indexOfMethod(id);
        if (idx == -1 && checked) {
            methods.add(new ChannelModel(item.id, item.label, item.iconRes, item.entries, item.enabled, item.enabled));
        } else if (idx != -1) {
            ChannelModel old = methods.get(idx);
            if (!old.enabled) return;
            methods.set(idx, new ChannelModel(old.id, old.label, old.iconRes, old.entries, checked && old.enabled, old.enabled));
        }
        if (checked) {
            if (!selectedIds.contains(id)) selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
        postListState(false, false);
    }

    /**
     * Once i reaches the size, baseResponse is posted as the result, so an empty list finishes at
     * once. Otherwise item i's channel id is registered together with a FetchCallback that holds
     * the list, the index and the summary.
     */
    public final void fetchItemsFrom(List<PaymentItem> items, int i, ReportSummary baseResponse) {
        if (i >= items.size()) {
            postResponseState(baseResponse);
            return;
        }
        String channelId = items.get(i).method.id;
        FetchCallback runnable = new FetchCallback();
        runnable.viewModel = this;
        runnable.items = items;
        runnable.index = i;
        runnable.summary = baseResponse;
        broadcastReceiver.addChannel(channelId, runnable);
    }
}
