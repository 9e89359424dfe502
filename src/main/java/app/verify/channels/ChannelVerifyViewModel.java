/*
 * Backs a screen that lists verification channels. It merges three sources into one list: plan
 * rows (Trend), per-channel price rules (EntryGroup) and the user's owned channels (AccountItem).
 * It also turns summaries, pending channels and deep links into one-shot navigation events.
 * requestRefresh marks the state as loading and hands a callback to
 * VerifyChannelsRepository.fetchState. refreshChannels assumes channelRules is loaded; it rebuilds
 * the rows, publishes the merged list through rebuildChannelList, and then consumes any pending
 * attachment, pending channel or deep link, in that order. Owned channels change through
 * applySummary, and rows are removed through removeChannels, which also persists them. Every
 * LiveData write uses setValue, so these methods must run on the main thread; runOnMain can hop
 * there.
 */
package app.verify.channels;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.feature.FeatureUtils;
import app.finance.AccountItem;
import app.finance.ActionType;
import app.finance.Balance;
import app.finance.Category;
import app.finance.Labeled;
import app.finance.Datapoint;
import app.finance.EntryGroup;
import app.finance.ReportSummary;
import app.finance.Statement;
import app.finance.Trend;
import app.pricing.LoadCallback;
import app.text.TextChecks;
import app.verification.channels.VerifyChannelsRepository;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.GetChannelVerifyNumberArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.ReactivateVerifyNumberArgs;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.UserInfo;
import modelasset.ChannelLimits;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * All state lives in plain public fields read and written on the main thread. Collections held
 * here are replaced with immutable copies rather than mutated, so code holding an older list never
 * sees it change.
 */
public final class ChannelVerifyViewModel extends ViewModel {
    /**
     * Immutable set of the three period keys. The static block throws on a null or duplicate
     * element while building it.
     */
    public static final Set<String> validPeriods;

    static {
        Object[] periods = new Object[]{"3mo", "6mo", "1yr"};
        int length = periods.length;
        HashSet hashSet = new HashSet(length);
        for (int i = 0; i < length; i++) {
            Object period = periods[i];
            Objects.requireNonNull(period);
            if (!hashSet.add(period)) {
                throw new IllegalArgumentException("duplicate element: " + period);
            }
        }
        validPeriods = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Handler bound to the main looper; runOnMain posts to it when called from another thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loadingLive;
    public final MutableLiveData<Boolean> verifyingLive;
    /**
     * Status events: handleInput posts one with the channel title, and postError posts one with
     * the error text and an insufficient-balance flag.
     */
    public final MutableLiveData<OneShot<ChannelStatus>> messageEvents;
    /**
     * Fired by resetState and by a failed canProceed, carrying the shared singleton as a
     * payload-free signal.
     */
    public final MutableLiveData<OneShot<SharedInstance>> resetEvents;
    /**
     * Holds the merged list built by rebuildChannelList. The deep-link code reads it back to find
     * locked rows.
     */
    public final MutableLiveData<ScoredChannels> channelsLive = new MutableLiveData<>();
    public final MutableLiveData<Object> navEvents;
    /**
     * Verification arguments posted by handleInput and by openChannel for inactive channels.
     */
    public final MutableLiveData<OneShot<VerifyCodeChannelArgs>> verifyArgs;
    /**
     * Reactivation arguments posted by openChannel for pinned channels and by the deep-link
     * dispatch for single or bulk reactivation.
     */
    public final MutableLiveData<OneShot<ReactivateVerifyNumberArgs>> reactivateArgs;
    public final MutableLiveData<OneShot<GetChannelVerifyNumberArgs>> verifyNumberArgs;
    /**
     * Verification arguments from the deep-link secure path. They are built the same way as
     * verifyArgs but delivered on a separate stream.
     */
    public final MutableLiveData<OneShot<VerifyCodeChannelArgs>> channelArgs;
    public final MutableLiveData<OneShot<Trend>> unlockEvents;
    public final MutableLiveData<Boolean> pendingLoading;
    public final MutableLiveData<Boolean> pendingCheck;
    /** Whether the list tip is shown. */
    public final MutableLiveData<Boolean> listTipVisible = new MutableLiveData<>(Boolean.FALSE);
    /** One-shot requests to open the channel chooser. */
    public final MutableLiveData<OneShot<ChooseChannelsRequest>> chooseChannelsEvent = new MutableLiveData<>();
    /** Billing cycle of the current plan ("3mo", "6mo", "1yr"), set when the state loads. */
    public String billingCycle = "3mo";
    /**
     * Repository singleton used to fetch state, save the balance and save the row list.
     */
    public final VerifyChannelsRepository persistence;
    /**
     * UTC system clock. It supplies "now" for deciding whether the plan is still running and for
     * computing expiry times.
     */
    public final Clock clock;
    /**
     * True from requestRefresh until resetState. While true, canStartPurchase returns false.
     */
    public boolean inProgress;
    public boolean dirty;
    /**
     * Cleared whenever a refresh starts or a pending summary cannot be applied. canProceed and
     * canStartPurchase both require it.
     */
    public boolean ready;
    /**
     * Takes UserInfo's free-plan flag once, at construction. It is only passed to
     * FeatureUtils.toCentsIf when a summary amount is saved.
     */
    public final boolean premiumEnabled;
    public boolean awaiting;
    public boolean completed;
    /**
     * When set, updateLoading keeps the loaded rules instead of dropping them, unless no rules are
     * loaded at all.
     */
    public boolean skipRefresh;
    /**
     * Cleared by handleInput. canStartPurchase requires it to be false.
     */
    public boolean sending;
    /**
     * Current plan balance. Its note is parsed as a time stamp by resolveCheckoutMode, and its
     * label, note and value are copied into the verification arguments.
     */
    public Balance userAccount;
    public List<Trend> channelRows;
    /**
     * Null until rules are loaded, and reset to null by requestRefresh(true). A null value makes
     * canProceed fail, makes rulesFor return empty, and holds back deep-link handling.
     */
    public List<EntryGroup> channelRules;
    /**
     * Starts empty and is replaced only by applySummary. Titles are matched trimmed and
     * case-insensitively.
     */
    public List<AccountItem> ownedChannels;
    /**
     * Deep-link action and channel id waiting for refreshChannels. Both are cleared together once
     * rules are available.
     */
    public String pendingAction;
    public String pendingChannelId;
    /**
     * Summary waiting to be applied after the next refresh. While it is set, attachSummary ignores
     * further summaries. resetState leaves it in place.
     */
    public ChannelRef pendingAttachment;
    /**
     * Channel to open after the next refresh. It is cleared when consumed and by resetState.
     */
    public AccountItem pendingChannel;
    /** Set once the cached list has been posted and the first fetch started, so activity recreation does not repeat it. */
    public boolean initialized;

    /**
     * Rows and owned channels start as empty lists, while channelRules and userAccount start null.
     * So nothing that needs rules can proceed until a fetch has filled them.
     */
    public ChannelVerifyViewModel() {
        Clock clock = Clock.systemUTC();
        boolean freePlan = UserInfo.instance.isFreePlan();
        this.loadingLive = new MutableLiveData<>(Boolean.FALSE);
        this.verifyingLive = new MutableLiveData<>(Boolean.FALSE);
        this.messageEvents = new MutableLiveData<>();
        this.resetEvents = new MutableLiveData<>();
        this.navEvents = new MutableLiveData<>();
        this.verifyArgs = new MutableLiveData<>();
        this.reactivateArgs = new MutableLiveData<>();
        this.verifyNumberArgs = new MutableLiveData<>();
        this.channelArgs = new MutableLiveData<>();
        this.unlockEvents = new MutableLiveData<>();
        this.pendingLoading = new MutableLiveData<>(Boolean.FALSE);
        this.pendingCheck = new MutableLiveData<>(Boolean.FALSE);
        this.channelRows = Collections.emptyList();
        this.ownedChannels = Collections.emptyList();
        this.persistence = VerifyChannelsRepository.INSTANCE;
        this.clock = clock;
        this.premiumEnabled = freePlan;
    }

    /**
     * On the main thread the runnable runs before this returns. From any other thread it only runs
     * later, once the main looper reaches the posted message.
     */
    public static void runOnMain(ChannelVerifyViewModel viewModel, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            viewModel.mainHandler.post(runnable);
        }
    }

    /**
     * Produces the key used for every name lookup here. Null becomes an empty string, and a fixed
     * locale keeps lowercasing independent of the device language; for example " Mail " becomes
     * "mail".
     */
    public static String normalizeKey(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.US);
    }

    /**
     * Collects the normalized channel codes of the owned entries, skipping blank ones and keeping
     * duplicates in order. Only if none remain does it fall back to the normalized title. For
     * example, codes " A " and "" give ["a"], and no usable codes with title "Mail" give ["mail"].
     * The result is empty when the title is blank too.
     */
    public static List<String> buildChannelIds(String title, List<VerifyCodeChannelArgs.OwnedChannel> owned) {
        ArrayList arrayList = new ArrayList();
        for (VerifyCodeChannelArgs.OwnedChannel ownedChannel : owned) {
            String normalizeKey = normalizeKey(ownedChannel.channelCode);
            if (!normalizeKey.isEmpty()) {
                arrayList.add(normalizeKey);
            }
        }
        if (arrayList.isEmpty()) {
            String normalizeKey2 = normalizeKey(title);
            if (!normalizeKey2.isEmpty()) {
                arrayList.add(normalizeKey2);
            }
        }
        return List.copyOf(arrayList);
    }

    /**
     * Resets the readiness flags and shows loading before asking the repository for fresh state.
     * When dropRules is true the rules are cleared first, so canProceed fails until they are set
     * again. The callback receives this view model and the same flag.
     */
    public final void requestRefresh(boolean dropRules) {
        this.ready = false;
        this.inProgress = true;
        this.awaiting = false;
        this.loadingLive.setValue(Boolean.TRUE);
        if (dropRules) {
            this.channelRules = null;
        }
        this.persistence.fetchState(new app.billing.VerifyBeforeSendPresenter(this, dropRules, 4));
    }

    /**
     * Must run with channelRules loaded, because the rule loop reads it without a null check.
     */
    public final void refreshChannels() {
        ChannelRef channelRef = this.pendingAttachment;
        if (channelRef != null) {
            List<Category> list = channelRef.source().items;
            // A pending summary is only used when every one of its channels is already owned.
            if (list.isEmpty()) {
                this.ready = false;
                resetState();
                return;
            }
            Iterator<Category> it = list.iterator();
            while (it.hasNext()) {
                if (findChannel(it.next().name) == null) {
                    this.ready = false;
                    resetState();
                    return;
                }
            }
        }
        // Every channel named in the summary is now owned, so its row is removed from the plan
        // rows and the shortened list is saved.
        ChannelRef channelRef2 = this.pendingAttachment;
        if (channelRef2 != null) {
            ReportSummary reportSummary = channelRef2.source();
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (Category category : (List<Category>) reportSummary.items) {
                String normalizeKey = normalizeKey(category.name);
                if (!normalizeKey.isEmpty()) {
                    linkedHashSet.add(normalizeKey);
                }
            }
            removeChannels(linkedHashSet);
        }
        List<Trend> list2 = this.channelRows;
        // Indexes rule entries by normalized group title, skipping blank titles. A later group
        // with the same title replaces an earlier one. The group titled "unknown" is kept aside as
        // the fallback for rows with no group of their own; if several exist, the last one wins.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        List<Datapoint> unknownEntries = Collections.emptyList();
        for (EntryGroup entryGroup : this.channelRules) {
            List<Datapoint> entries = entryGroup.entries;
            String normalizeKey2 = normalizeKey(entryGroup.title);
            if (normalizeKey2.isEmpty()) {
                continue;
            }
            if ("unknown".equalsIgnoreCase(normalizeKey2)) {
                unknownEntries = entries;
            } else {
                linkedHashMap.put(normalizeKey2, entries);
            }
        }
        // Rebuilds each row with its rule values as a key-to-value map, skipping null entries and
        // blank keys; a repeated key keeps the last value. Every row starts on period "3mo".
        ArrayList arrayList = new ArrayList();
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            Trend row = (Trend) it2.next();
            List rowEntries = (List) linkedHashMap.get(normalizeKey(row.trend));
            if (rowEntries == null) {
                rowEntries = unknownEntries;
            }
            String name = row.trend;
            Map map = Collections.emptyMap();
            if (rowEntries != null && !rowEntries.isEmpty()) {
                LinkedHashMap valuesMinimal = new LinkedHashMap();
                Iterator it3 = rowEntries.iterator();
                while (it3.hasNext()) {
                    Datapoint datapoint = (Datapoint) it3.next();
                    if (datapoint != null && !datapoint.key.trim().isEmpty()) {
                        valuesMinimal.put(datapoint.key.trim(), Double.valueOf(datapoint.value));
                    }
                }
                map = Collections.unmodifiableMap(valuesMinimal);
            }
            arrayList.add(new Trend(name, name, "3mo", map));
        }
        // Picks each row's period. If the plan is still running (ADD), it takes the entry matching
        // the plan's remaining length; otherwise it takes the default entry. When neither exists,
        // the row keeps "3mo".
        ActionType resolveCheckoutMode = resolveCheckoutMode();
        ArrayList arrayList2 = new ArrayList();
        Iterator it4 = arrayList.iterator();
        while (it4.hasNext()) {
            Trend analytics2 = (Trend) it4.next();
            Datapoint i = resolveCheckoutMode == ActionType.ADD ? ChannelLimits.findForLength(ChannelLimits.planLength(this.userAccount), analytics2.toEntries()) : ChannelLimits.defaultEntry(analytics2.toEntries());
            if (i != null) {
                analytics2 = new Trend(analytics2.symbol, analytics2.trend, i.key, analytics2.tag);
            }
            arrayList2.add(analytics2);
        }
        // The rows are stored before rebuildChannelList runs, so the published list and the
        // deep-link lookup below both see the new periods.
        this.channelRows = List.copyOf(arrayList2);
        rebuildChannelList();
        this.loadingLive.setValue(Boolean.FALSE);
        // The pending summary is cleared before handleInput so a summary arriving during that call
        // is accepted. A summary with no channel id is consumed without opening anything.
        ChannelRef channelRef3 = this.pendingAttachment;
        if (channelRef3 != null) {
            this.pendingAttachment = null;
            String channelId = channelRef3.channelId();
            if (channelId != null) {
                handleInput(channelId, findChannelForInput(channelRef3.source(), channelId));
            }
        }
        AccountItem accountItem = this.pendingChannel;
        // Prefers an owned channel matching the pending one by subtitle, then by note. If nothing
        // matches, the pending channel itself is opened only when it is inactive; an active
        // unmatched one opens nothing.
        if (accountItem != null) {
            this.pendingChannel = null;
            AccountItem findMatchingChannel = findMatchingChannel(accountItem.title, accountItem.subtitle, accountItem.note);
            this.pendingLoading.setValue(Boolean.FALSE);
            if (findMatchingChannel != null || !accountItem.active) {
                openChannel(findMatchingChannel != null ? findMatchingChannel : accountItem);
            }
        }
        String deepLinkAction = this.pendingAction;
        // Without rules the deep link stays pending for a later refresh.
        if (deepLinkAction == null || this.channelRules == null) {
            return;
        }
        String pendingId = this.pendingChannelId;
        String linkChannelId = pendingId == null ? "" : pendingId;
        this.pendingAction = null;
        this.pendingChannelId = null;
        ScoredChannels scoredChannels = this.channelsLive.getValue();
        // Read back from channelsLive, so it holds the list rebuildChannelList just published,
        // with unowned rows as Trend entries.
        List<Labeled> listed = scoredChannels == null ? Collections.emptyList() : scoredChannels.channels();
        List<AccountItem> owned = this.ownedChannels;
        // Resolve the pending deep link against the current channels.
        ChannelActionRow action;
        if (!TextChecks.hasText(deepLinkAction)) {
            action = ChannelActionRow.ofStay("unknown_action");
        } else {
            String trimmedAction = deepLinkAction.trim();
            String trimmedId = linkChannelId.trim();
            // Bulk reactivation counts owned channels that are active, pinned and either held or
            // recycled. With none, it stays on the screen with reason "empty_restorable".
            if ("to_reactivate_channels".equals(trimmedAction)) {
                int restorable = 0;
                for (AccountItem item : owned) {
                    if (item != null && item.active && item.pinned
                            && (item.status == ItemStatus.HELD || item.status == ItemStatus.RECYCLED)) {
                        restorable++;
                    }
                }
                if (restorable <= 0) {
                    action = ChannelActionRow.ofStay("empty_restorable");
                } else {
                    action = new ChannelActionRow(ChannelAction.REACTIVATE_ALL, "ok", null, null);
                }
            } else if (trimmedId.isEmpty()) {
                action = ChannelActionRow.ofStay("missing_channel_id");
            } else {
                // The id must equal an owned channel's subtitle exactly: the id is trimmed, but
                // the comparison is case-sensitive and the subtitle is not trimmed.
                AccountItem match = null;
                for (AccountItem item : owned) {
                    if (item != null && trimmedId.equals(item.subtitle)) {
                        match = item;
                        break;
                    }
                }
                switch (trimmedAction) {
                    // Restore needs the same active, pinned, held-or-recycled state as bulk
                    // reactivation.
                    case "to_restore_channel":
                        if (match == null) {
                            action = ChannelActionRow.ofStay("not_found");
                        } else if (match.active && match.pinned
                                && (match.status == ItemStatus.HELD || match.status == ItemStatus.RECYCLED)) {
                            action = new ChannelActionRow(ChannelAction.RESTORE, "ok", match, null);
                        } else {
                            action = ChannelActionRow.ofStay("wrong_state");
                        }
                        break;
                    // Securing is only offered for an owned channel that is still inactive.
                    case "to_secure_channel":
                        if (match == null) {
                            action = ChannelActionRow.ofStay("not_found");
                        } else if (match.active) {
                            action = ChannelActionRow.ofStay("wrong_state");
                        } else {
                            action = new ChannelActionRow(ChannelAction.SECURE, "ok", match, null);
                        }
                        break;
                    // Unlocking applies only to channels not owned yet. A listed Trend whose name
                    // equals the id, ignoring case, is the target.
                    case "to_unlock_channel":
                        if (match != null) {
                            action = ChannelActionRow.ofStay("wrong_state");
                            break;
                        }
                        Trend locked = null;
                        for (Labeled entry : listed) {
                            if (entry instanceof Trend && trimmedId.equalsIgnoreCase(((Trend) entry).trend)) {
                                locked = (Trend) entry;
                                break;
                            }
                        }
                        if (locked != null) {
                            action = new ChannelActionRow(ChannelAction.UNLOCK, "ok", null, locked);
                            break;
                        }
                        // Fall back to the only locked channel, if there is exactly one.
                        Trend single = null;
                        // The loop stops at the second Trend and clears the candidate. So one
                        // Trend gives that row with reason "ok_single_locked", while zero or two
                        // or more give "not_found".
                        for (Labeled entry : listed) {
                            if (!(entry instanceof Trend)) {
                                continue;
                            }
                            if (single != null) {
                                single = null;
                                break;
                            }
                            single = (Trend) entry;
                        }
                        if (single != null) {
                            action = new ChannelActionRow(ChannelAction.UNLOCK, "ok_single_locked", null, single);
                        } else {
                            action = ChannelActionRow.ofStay("not_found");
                        }
                        break;
                    default:
                        action = ChannelActionRow.ofStay("unknown_action");
                        break;
                }
            }
        }
        // Logs the raw action and id along with the resolved kind and reason, including for
        // outcomes that stay on the screen.
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.debugLog, "channels_deep_link|action=" + deepLinkAction + "|channel_id=" + linkChannelId + "|kind=" + action.action() + "|reason=" + action.key());
        // Dispatch depends on the declaration order of ChannelAction. Ordinal 1 emits the
        // unlock target, 2 opens verification for action.channelRow(), 3 requests reactivation of that
        // one channel and 4 of all owned channels. Every other ordinal emits nothing, so
        // reordering the enum changes which branch runs.
        int ordinal = action.action().ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        // Bulk reactivation builds its arguments from every owned channel. It
                        // posts them only when at least one segment results, so a zero-segment
                        // result is dropped silently.
                        ReactivateVerifyNumberArgs k = ReactivateVerifyNumberArgs.fromRequest(new Statement(this.userAccount, this.ownedChannels), this.channelRules);
                        if (k.segmentsNumber > 0) {
                            this.reactivateArgs.setValue(new OneShot<>(k));
                            return;
                        }
                        return;
                    }
                    return;
                }
                AccountItem accountItem2 = action.channelRow();
                if (accountItem2 != null) {
                    // Copy of the owned channels; not used further.
                    Collection<AccountItem> ownedItems = this.ownedChannels;
                    List<AccountItem> ownedCopy = ownedItems == null ? Collections.emptyList() : List.copyOf(ownedItems);
                    // Single-channel reactivation wraps just the matched channel in the statement,
                    // with the same zero-segment check as the bulk case.
                    ReactivateVerifyNumberArgs k2 = ReactivateVerifyNumberArgs.fromRequest(new Statement(this.userAccount, List.of(accountItem2)), this.channelRules);
                    if (k2.segmentsNumber > 0) {
                        this.reactivateArgs.setValue(new OneShot<>(k2));
                        return;
                    }
                    return;
                }
                return;
            }
            AccountItem accountItem3 = action.channelRow();
            if (accountItem3 != null) {
                // Verification for a deep-linked channel uses its own title and item, delivered
                // through channelArgs rather than verifyArgs.
                this.channelArgs.setValue(new OneShot<>(buildVerifyArgs(accountItem3.title, accountItem3)));
                return;
            }
            return;
        }
        Trend analytics3 = action.infoRow();
        if (analytics3 != null) {
            this.unlockEvents.setValue(new OneShot<>(analytics3));
        }
    }

    /**
     * A summary with an empty label is applied at once. Any other summary goes through
     * attachSummary with no channel id, which defers it until after a refresh.
     */
    public final void applySummary(ReportSummary reportSummary) {
        String str = reportSummary.label;
        double d = reportSummary.amount;
        if (str.isEmpty()) {
            double centsIf = FeatureUtils.toCentsIf(d, this.premiumEnabled);
            this.persistence.saveBalance(centsIf);
            Balance balance = this.userAccount;
            // The new balance keeps the previous label and value (null and 0 when there was none),
            // takes the summary's currency, and passes the summary amount as the last argument.
            this.userAccount = new Balance(balance != null ? balance.label : null, reportSummary.currency, balance == null ? 0 : balance.value, d);
            ArrayList arrayList = new ArrayList(this.ownedChannels);
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            // Each category with a non-blank name becomes a new owned item. It replaces the first
            // existing item with the same trimmed title, ignoring case, whose subtitle equals the
            // icon or whose note equals the color; blank icon or color never match. Otherwise it
            // is appended. Blank-named categories are skipped.
            for (Category category : (List<Category>) reportSummary.items) {
                String str2 = category.name;
                String str3 = category.color;
                String str4 = category.icon;
                String normalizeKey = normalizeKey(str2);
                if (!normalizeKey.isEmpty()) {
                    linkedHashSet.add(normalizeKey);
                    AccountItem accountItem = new AccountItem(category.name, category.icon, category.color, reportSummary.currency, false, null, "", false);
                    boolean z = false;
                    int i = 0;
                    while (true) {
                        if (i >= arrayList.size()) {
                            break;
                        }
                        AccountItem accountItem2 = (AccountItem) arrayList.get(i);
                        if (equalsTrimmed(accountItem2.title, category.name) && ((!str4.isEmpty() && str4.equals(accountItem2.subtitle)) || (!str3.isEmpty() && str3.equals(accountItem2.note)))) {
                            arrayList.set(i, accountItem);
                            z = true;
                            break;
                        }
                        i++;
                    }
                    if (!z) {
                        arrayList.add(accountItem);
                    }
                }
            }
            this.ownedChannels = List.copyOf(arrayList);
            // Rows for the summary's channels are removed (and saved) before the list is rebuilt,
            // so those channels appear only as owned items.
            removeChannels(linkedHashSet);
            rebuildChannelList();
            return;
        }
        attachSummary(reportSummary, null);
    }

    /**
     * Only one summary can be pending; later ones are dropped until refreshChannels clears it. The
     * refresh drops rules only when none are loaded, so rules that are already loaded survive.
     */
    public final void attachSummary(ReportSummary reportSummary, String channelId) {
        if (this.pendingAttachment != null) {
            return;
        }
        double centsIf2 = FeatureUtils.toCentsIf(reportSummary.amount, this.premiumEnabled);
        this.persistence.saveBalance(centsIf2);
        this.pendingAttachment = new ChannelRef(reportSummary, channelId);
        requestRefresh(this.channelRules == null);
    }

    /**
     * Returns the subtitle of the first rule group whose title matches, ignoring case and
     * surrounding spaces. It falls back to the title itself when the subtitle is empty, no group
     * matches, or rules are not loaded. The "unknown" group gets no special handling here.
     */
    public final String resolveLabel(String title) {
        List<EntryGroup> list = this.channelRules;
        if (list == null) {
            return title;
        }
        for (EntryGroup entryGroup : list) {
            if (equalsTrimmed(entryGroup.title, title)) {
                String subtitle = entryGroup.subtitle;
                return subtitle.isEmpty() ? title : subtitle;
            }
        }
        return title;
    }

    /**
     * Assembles verification arguments for one channel: the user's inactive owned channels with
     * their labels, the summed rule values for each applicable limit, and a total price for the
     * plan's length.
     */
    public final VerifyCodeChannelArgs buildVerifyArgs(String str, AccountItem accountItem) {
        String str2 = "";
        ArrayList arrayList = new ArrayList();
        // Only inactive owned channels with a non-blank trimmed title are included. Their codes
        // feed buildChannelIds, so the sums below cover those channels, or just this title when
        // there are none.
        for (AccountItem accountItem2 : this.ownedChannels) {
            if (!accountItem2.active) {
                String str3 = accountItem2.title;
                String trim = str3 != null ? str3.trim() : str2;
                if (!trim.isEmpty()) {
                    arrayList.add(new VerifyCodeChannelArgs.OwnedChannel(trim, resolveLabel(trim), accountItem2.note));
                }
            }
        }
        List<VerifyCodeChannelArgs.OwnedChannel> unmodifiableList = List.copyOf(arrayList);
        String resolveLabel = resolveLabel(str);
        String str5 = accountItem != null ? accountItem.note : str2;
        Balance balance = this.userAccount;
        List<Datapoint> entries = rulesFor(str);
        List<Datapoint> aggregateLimits = ChannelLimits.applicableEntries(this.userAccount, entries);
        List<String> buildChannelIds = buildChannelIds(str, unmodifiableList);
        List<Datapoint> rulesFor = rulesFor("unknown");
        ArrayList arrayList2 = new ArrayList(aggregateLimits.size());
        // For each applicable limit key, sums the matching value from every channel id's rules. If
        // an id's group lacks the key, the "unknown" group supplies it. An id with no value from
        // either source adds nothing. For example, with ids a and b, where a has 2.5 and b falls
        // back to 1.0, the total is 3.5. BigDecimal keeps the sum free of binary rounding until
        // the final conversion.
        for (Datapoint datapoint : aggregateLimits) {
            BigDecimal bigDecimal = BigDecimal.ZERO;
            for (String str6 : buildChannelIds) {
                List<Datapoint> rulesFor2 = rulesFor(str6);
                Datapoint k = ChannelLimits.findByKey(datapoint.key, rulesFor2);
                if (k == null) {
                    k = ChannelLimits.findByKey(datapoint.key, rulesFor);
                }
                if (k != null) {
                    bigDecimal = bigDecimal.add(BigDecimal.valueOf(k.value));
                }
            }
            arrayList2.add(new Datapoint(datapoint.key, bigDecimal.doubleValue()));
        }
        List<Datapoint> unmodifiableList2 = List.copyOf(arrayList2);
        int c = ChannelLimits.planLength(this.userAccount);
        Double valueOf = null;
        // With a positive plan length, sums each id's entry for that length, falling back to the
        // "unknown" group. A single missing, non-finite or negative entry makes the whole total
        // null. With no ids the total is 0.0.
        if (c > 0) {
            BigDecimal bigDecimal2 = BigDecimal.ZERO;
            List<Datapoint> rulesFor3 = rulesFor("unknown");
            Iterator it = buildChannelIds(str, unmodifiableList).iterator();
            while (it.hasNext()) {
                List<Datapoint> rulesFor4 = rulesFor((String) it.next());
                Datapoint i = ChannelLimits.findForLength(c, rulesFor4);
                if (i == null) {
                    i = ChannelLimits.findForLength(c, rulesFor3);
                }
                if (i == null || !Double.isFinite(i.value) || i.value < 0.0d) {
                    bigDecimal2 = null;
                    break;
                }
                bigDecimal2 = bigDecimal2.add(BigDecimal.valueOf(i.value));
            }
            if (bigDecimal2 != null) {
                valueOf = Double.valueOf(bigDecimal2.doubleValue());
            }
        }
        String str7 = balance == null ? null : balance.label;
        String str4 = balance == null ? null : balance.note;
        return new VerifyCodeChannelArgs(str, resolveLabel, str5, unmodifiableList, str7, str4, balance == null ? 0 : balance.value, unmodifiableList2, valueOf);
    }

    /**
     * Returns true only when the state is ready and rules are loaded. On failure it also fires a
     * reset event, so calling it is not free of side effects.
     */
    public final boolean canProceed() {
        if (this.ready && this.channelRules != null) {
            return true;
        }
        this.resetEvents.setValue(new OneShot<>(SharedInstance.INSTANCE));
        return false;
    }

    /**
     * Matches only inactive owned channels, by trimmed title ignoring case, and returns the first
     * one found.
     */
    public final AccountItem findChannel(String title) {
        Iterator<AccountItem> it = this.ownedChannels.iterator();
        while (it.hasNext()) {
            AccountItem next = it.next();
            if (!next.active && equalsTrimmed(next.title, title)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Runs two full passes, so a subtitle match anywhere in the list wins over an earlier note
     * match. A blank subtitle or note disables its pass; titles compare trimmed and
     * case-insensitively.
     */
    public final AccountItem findMatchingChannel(String title, String subtitle, String note) {
        Iterator<AccountItem> it = this.ownedChannels.iterator();
        while (it.hasNext()) {
            AccountItem next = it.next();
            if (equalsTrimmed(next.title, title) && !subtitle.isEmpty() && subtitle.equals(next.subtitle)) {
                return next;
            }
        }
        Iterator<AccountItem> it2 = this.ownedChannels.iterator();
        while (it2.hasNext()) {
            AccountItem next2 = it2.next();
            if (equalsTrimmed(next2.title, title) && !note.isEmpty() && note.equals(next2.note)) {
                return next2;
            }
        }
        return null;
    }

    /**
     * Tries each summary category with the given name against owned channels by icon and color
     * first. If none matches, it falls back to any inactive owned channel with that title, which
     * may return null.
     */
    public final AccountItem findChannelForInput(ReportSummary reportSummary, String name) {
        for (Category category : (List<Category>) reportSummary.items) {
            if (equalsTrimmed(category.name, name)) {
                AccountItem findMatchingChannel = findMatchingChannel(category.name, category.icon, category.color);
                if (findMatchingChannel != null) {
                    return findMatchingChannel;
                }
            }
        }
        return findChannel(name);
    }

    /**
     * Ends any verify-in-progress state before emitting. The status event is posted before the
     * navigation arguments, so observers see them in that order.
     */
    public final void handleInput(String title, AccountItem accountItem) {
        this.sending = false;
        this.verifyingLive.setValue(Boolean.FALSE);
        this.messageEvents.setValue(new OneShot<>(new ChannelStatus(null, title, true, false)));
        this.verifyArgs.setValue(new OneShot<>(buildVerifyArgs(title, accountItem)));
    }

    /**
     * Returns to idle without touching the loaded data. The verifying flag is cleared only when a
     * pending summary carries a channel id, which is the same case in which updateLoading set it.
     */
    public final void resetState() {
        this.inProgress = false;
        this.awaiting = false;
        this.loadingLive.setValue(Boolean.FALSE);
        this.pendingChannel = null;
        this.pendingLoading.setValue(Boolean.FALSE);
        ChannelRef channelRef = this.pendingAttachment;
        if (channelRef != null && channelRef.channelId() != null) {
            this.verifyingLive.setValue(Boolean.FALSE);
        }
        this.resetEvents.setValue(new OneShot<>(SharedInstance.INSTANCE));
    }

    /**
     * Returns the entries of the first group whose title matches. Otherwise it returns the entries
     * of the last "unknown" group seen before that point, or an empty list. Asking for "unknown"
     * itself therefore yields the last such group in the list.
     */
    public final List<Datapoint> rulesFor(String title) {
        List<EntryGroup> list = this.channelRules;
        if (list == null) {
            return Collections.emptyList();
        }
        List<Datapoint> emptyList = Collections.emptyList();
        for (EntryGroup entryGroup : list) {
            List<Datapoint> list2 = entryGroup.entries;
            if ("unknown".equalsIgnoreCase(normalizeKey(entryGroup.title))) {
                emptyList = list2;
            } else if (equalsTrimmed(entryGroup.title, title)) {
                return list2;
            }
        }
        return emptyList;
    }

    /**
     * Three outcomes. An inactive channel opens verification. An active, held or recycled channel
     * that is pinned opens reactivation for all owned channels, with no segment check. One that is
     * not pinned gets a new number offer. An active channel in any other state opens nothing.
     */
    public final void openChannel(AccountItem accountItem) {
        boolean z = accountItem.active;
        String str = accountItem.title;
        if (!z || accountItem.status == ItemStatus.HELD || accountItem.status == ItemStatus.RECYCLED) {
            if (!z) {
                this.verifyArgs.setValue(new OneShot<>(buildVerifyArgs(str, accountItem)));
                return;
            } else if (accountItem.pinned) {
                ReactivateVerifyNumberArgs k = ReactivateVerifyNumberArgs.fromRequest(new Statement(this.userAccount, this.ownedChannels), this.channelRules);
                this.reactivateArgs.setValue(new OneShot<>(k));
                return;
            } else {
                List<EntryGroup> list = this.channelRules;
                Balance balance = this.userAccount;
                Instant instant = this.clock.instant();
                String lowerCase = str.trim().toLowerCase(Locale.US);
                EntryGroup entryGroup = null;
                // Walks all groups, skipping null ones. An exact normalized title match ends the
                // search; an "unknown" group met before it serves as the fallback, and a later
                // "unknown" replaces an earlier one.
                Iterator<EntryGroup> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    EntryGroup next = it.next();
                    if (next != null) {
                        String str2 = next.title;
                        String lowerCase2 = str2 == null ? "" : str2.trim().toLowerCase(Locale.US);
                        if ("unknown".equalsIgnoreCase(lowerCase2)) {
                            entryGroup = next;
                        } else if (!lowerCase2.isEmpty() && lowerCase2.equals(lowerCase)) {
                            entryGroup = next;
                            break;
                        }
                    }
                }
                Datapoint line = null;
                if (entryGroup != null) {
                    List<Datapoint> list2 = entryGroup.entries;
                    Datapoint i = ChannelLimits.findForLength(ChannelLimits.planLength(balance), list2);
                    if (i == null) {
                        i = ChannelLimits.defaultEntry(list2);
                    }
                    line = i;
                }
                String str3 = "3mo";
                double d = 0.0d;
                // The entry's key is used only if, once trimmed and lowercased, it is one of the
                // valid periods, and its price is clamped at zero. Any other key leaves period
                // "3mo" and price 0. For example, a key " 6MO " gives "6mo".
                if (line != null) {
                    String lowerCase3 = line.key.trim().toLowerCase(Locale.US);
                    if (GetChannelVerifyNumberArgs.VALID_PERIODS.contains(lowerCase3)) {
                        str3 = lowerCase3;
                        d = Math.max(0.0d, line.value);
                    }
                }
                // The label is the group's subtitle when present, otherwise the normalized channel
                // title.
                String str4 = (entryGroup == null || entryGroup.subtitle.isEmpty()) ? lowerCase != null ? lowerCase : "" : entryGroup.subtitle;
                // Expiry is counted from now in UTC by calendar: one year for "1yr", six months
                // for "6mo", and three months for everything else.
                long epochMilli = !str3.equals("1yr") ? !str3.equals("6mo") ? instant.atZone(ZoneOffset.UTC).plusMonths(3L).toInstant().toEpochMilli() : instant.atZone(ZoneOffset.UTC).plusMonths(6L).toInstant().toEpochMilli() : instant.atZone(ZoneOffset.UTC).plusYears(1L).toInstant().toEpochMilli();
                GetChannelVerifyNumberArgs k2 = new GetChannelVerifyNumberArgs(lowerCase, str4, d, str3, epochMilli, accountItem.category);
                this.verifyNumberArgs.setValue(new OneShot<>(k2));
                return;
            }
        }
    }

    /**
     * Builds the displayed list in row order, grouping owned channels by normalized title. A row
     * with no owned match appears as its Trend. A row with matches is replaced by those owned
     * items, only the first time its name appears.
     */
    public final void rebuildChannelList() {
        double balance = UserInfo.getAccountBalance();
        List<Trend> list = this.channelRows;
        List<AccountItem> list2 = this.ownedChannels;
        LinkedHashMap<String, List<AccountItem>> linkedHashMap = new LinkedHashMap<>();
        if (list2 != null) {
            for (AccountItem accountItem : list2) {
                String lowerCase = accountItem.title.trim().toLowerCase(Locale.US);
                if (!lowerCase.isEmpty()) {
                    linkedHashMap.computeIfAbsent(lowerCase, key -> new ArrayList<>()).add(accountItem);
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        HashSet hashSet = new HashSet();
        ItemStatus itemStatus = ItemStatus.HELD;
        ItemStatus itemStatus2 = ItemStatus.RECYCLED;
        if (list != null) {
            for (Trend trend : list) {
                String name = trend.trend;
                String lowerCase2 = name == null ? "" : name.trim().toLowerCase(Locale.US);
                List<AccountItem> list3 = linkedHashMap.get(lowerCase2);
                if (list3 == null) {
                    arrayList.add(trend);
                } else if (hashSet.add(lowerCase2)) {
                    for (AccountItem accountItem2 : list3) {
                        // Active channels are listed only while held or recycled.
                        if (accountItem2 != null && accountItem2.active
                                && accountItem2.status != itemStatus && accountItem2.status != itemStatus2) {
                            continue;
                        }
                        arrayList.add(accountItem2);
                    }
                }
            }
        }
        // Owned channels whose titles matched no row are appended after the rows, with the same
        // state filter applied.
        if (list2 != null) {
            for (AccountItem accountItem3 : list2) {
                String lowerCase3 = accountItem3.title.trim().toLowerCase(Locale.US);
                if (!lowerCase3.isEmpty() && !hashSet.contains(lowerCase3)) {
                    if (accountItem3.active && accountItem3.status != itemStatus && accountItem3.status != itemStatus2) {
                        continue;
                    }
                    arrayList.add(accountItem3);
                }
            }
        }
        // The balance shown alongside the list comes from UserInfo, not from userAccount.
        this.channelsLive.setValue(new ScoredChannels(balance, arrayList));
    }

    /**
     * The error counts as insufficient balance when its text, lowercased with underscores turned
     * into spaces, contains that phrase; for example "INSUFFICIENT_BALANCE" matches. A null error
     * posts a status with no text and the flag false.
     */
    public final void postError(String err) {
        this.messageEvents.setValue(new OneShot<>(new ChannelStatus(err, null, false, err == null ? false : err.trim().toLowerCase(Locale.ROOT).replace('_', ' ').contains("insufficient balance"))));
    }

    /** A purchase can start once the channels are loaded and nothing else is running. */
    public final boolean canStartPurchase() {
        return this.ready && !this.inProgress && !this.sending && this.channelRules != null;
    }

    /** ADD while the current plan runs, else CHECKOUT for a new plan. */
    public final ActionType purchaseMode() {
        return resolveCheckoutMode();
    }

    /**
     * Reads the balance note as a time by trying three formats in turn: an instant in UTC, a time
     * with an offset, and finally a time with no zone, which is read as UTC. ADD results only when
     * the parsed time is strictly after now. A missing, unparsable or already reached time gives
     * CHECKOUT.
     */
    public final ActionType resolveCheckoutMode() {
        Balance balance = this.userAccount;
        Instant now = this.clock.instant();
        String str = balance == null ? null : balance.note;
        Instant instant = null;
        if (str != null) {
            try {
                instant = Instant.parse(str);
            } catch (DateTimeParseException e) {
                try {
                    instant = OffsetDateTime.parse(str).toInstant();
                } catch (DateTimeParseException e1) {
                    try {
                        instant = LocalDateTime.parse(str).toInstant(ZoneOffset.UTC);
                    } catch (DateTimeParseException e2) {
                        instant = null;
                    }
                }
            }
        }
        return (instant == null || !instant.isAfter(now)) ? ActionType.CHECKOUT : ActionType.ADD;
    }

    /**
     * Shows the verifying state when a pending summary carries a channel id. Rules are dropped
     * only when nothing is pending and skipRefresh is off, or when none are loaded yet.
     */
    public final void updateLoading() {
        boolean hasPending = this.pendingAttachment != null;
        ChannelRef channelRef = this.pendingAttachment;
        if (channelRef != null && channelRef.channelId() != null) {
            this.verifyingLive.setValue(Boolean.TRUE);
        }
        requestRefresh((!hasPending && !this.skipRefresh) || this.channelRules == null);
    }

    /**
     * An empty set changes nothing and saves nothing. Otherwise, rows whose normalized name is in
     * the set are removed, and the remaining rows are saved in their default form.
     */
    public final void removeChannels(LinkedHashSet linkedHashSet) {
        if (linkedHashSet.isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Trend analytics : this.channelRows) {
            if (!linkedHashSet.contains(normalizeKey(analytics.trend))) {
                arrayList.add(analytics);
            }
        }
        List<Trend> unmodifiableList = List.copyOf(arrayList);
        this.channelRows = unmodifiableList;
        this.persistence.saveChannelsJson(toDefaultRows(unmodifiableList));
    }

    /**
     * Either argument being null gives false, even when both are null.
     */
    public static boolean equalsTrimmed(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    /**
     * Strips each row down to its name, period "3mo" and no values, so the saved list carries none
     * of the rule-derived data.
     */
    public static List<Trend> toDefaultRows(List<Trend> list) {
        ArrayList arrayList = new ArrayList();
        for (Trend analytics : list) {
            String name = analytics.trend;
            arrayList.add(new Trend(name, name, "3mo", Collections.emptyMap()));
        }
        return List.copyOf(arrayList);
    }
}
