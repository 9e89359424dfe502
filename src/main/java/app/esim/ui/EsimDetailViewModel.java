/*
 * Holds the state of an eSIM order detail screen as LiveData: the raw DataSub, a PriceInfo mapped
 * from it for display, its status, an error slot and a refresh timestamp. The constructor reads
 * the order from the repository cache with setValue, so the values are readable as soon as it
 * returns. Later updates come either from a list response through applyFromList or from the cache
 * through applyFromRepository. Both paths end in postUpdatedDataSub, which uses postValue and so
 * may run off the main thread. mapToUi builds the display item and adjusts day-pass statuses.
 */
package app.esim.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.cache2.TaskDispatcher;
import app.callbacks.AppUtils;
import products.DataSub;
import app.coachmark.OnboardingUtils;
import app.pricing2.PriceInfo;
import products.ProductStatus;
import products.ProductType;
import app.rates.PackageRepository;

import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;
import java.util.Locale;

public final class EsimDetailViewModel extends ViewModel {

    public final MutableLiveData<DataSub>          dataSubLive = new MutableLiveData<>();
    public final MutableLiveData<PriceInfo>        uiItemLive  = new MutableLiveData<>();
    public final MutableLiveData<ProductStatus>    statusLive  = new MutableLiveData<>();
    public final MutableLiveData<Object>           errorState  = new MutableLiveData<>();
    public final MutableLiveData<Long>             lastUpdated = new MutableLiveData<>();

    public final TaskDispatcher tracker;
    public final PackageRepository userInfo;
    /**
     * Key matched against DataSub.orderId and passed to the repository lookup; it is not final, so
     * a new value applies from the next lookup on.
     */
    public String orderId;

    public EsimDetailViewModel(String orderId,
                               PackageRepository userInfo,
                               TaskDispatcher tracker) {
        this.orderId  = orderId;
        this.userInfo = userInfo;
        this.tracker  = tracker;

        log("init - orderId=" + nz(orderId) + " loading from UserRepository.getDataSubById (cache)");
        // The constructor needs a non-null repository that is a UserInfo, because it casts and
        // calls it directly, whereas applyFromRepository checks for null first.
        DataSub cached = ((UserInfo) userInfo).findMatchingAccount(orderId);
        dataSubLive.setValue(cached);

        if (dataSubLive.getValue() == null) {
            log("init - no DataSub in cache for orderId=" + nz(orderId) + " (detail UI may be empty)");
        } else {
            log("init - " + describe(dataSubLive.getValue(), "source=cache_getDataSubById"));
            PriceInfo ui = mapToUi(dataSubLive.getValue());
            uiItemLive.setValue(ui);
            if (ui != null) {
                log("init - uiItem displayStatus=" + ui.plan + " orderId=" + ui.description);
            }
            DataSub cur = dataSubLive.getValue();
            // The raw status is stored here, not the adjusted plan from mapToUi; a missing status
            // defaults to PENDING, the same default postUpdatedDataSub uses.
            statusLive.setValue(cur != null && cur.status != null ? cur.status : ProductStatus.PENDING);
        }
    }

    /**
     * Takes the first non-null row whose orderId equals the view model's. A null orderId never
     * matches, so that case goes straight to the repository fallback without reading rows.
     */
    public static void applyFromList(EsimDetailViewModel viewModel, ArrayList<DataSub> rows) {
        String orderId = viewModel.orderId;
        DataSub match = null;
        if (orderId != null) {
            for (DataSub s : rows) {
                if (s != null && orderId.equals(s.orderId)) {
                    match = s;
                    break;
                }
            }
        }
        if (match != null) {
            log("applyFromList - matched order in list response " + describe(match, "source=list_row"));
            viewModel.postUpdatedDataSub(match, "post_update_from_list_match");
        } else {
            log("applyFromList - orderId not in list response; falling back to repository cache");
            viewModel.applyFromRepository("applyFromList_not_found");
        }
    }

    /**
     * Re-reads the order from the cache; when userInfo is null or no entry exists it only logs and
     * leaves every LiveData value as it was.
     */
    public final void applyFromRepository(String reason) {
        if (userInfo == null) {
            log("applyFromRepository - skipped (userInfo null) reason=".concat(reason));
            return;
        }
        DataSub sub = ((UserInfo) userInfo).findMatchingAccount(orderId);
        if (sub != null) {
            log("applyFromRepository - " + describe(sub, "source=cache_getDataSubById reason=".concat(reason)));
            postUpdatedDataSub(sub, "post_update_".concat(reason));
        } else {
            log("applyFromRepository - still no DataSub for orderId=" + orderId + " reason=" + reason);
        }
    }

    /**
     * dataSub must be non-null, because its status is read directly below even though describe and
     * mapToUi accept null. Since the values are posted, observers receive them later on the main
     * thread, and several posts made before delivery can collapse into the last one.
     */
    public final void postUpdatedDataSub(DataSub dataSub, String reason) {
        log("postUpdatedDataSub - reason=" + reason + " " + describe(dataSub, "raw"));
        PriceInfo ui = mapToUi(dataSub);
        dataSubLive.postValue(dataSub);
        uiItemLive.postValue(ui);
        if (ui != null) {
            log("postUpdatedDataSub - displayStatus=" + ui.plan + " productType=" + ui.status + " orderId=" + ui.description);
        }
        ProductStatus s = dataSub.status != null ? dataSub.status : ProductStatus.PENDING;
        statusLive.postValue(s);
    }

    public final void markUpdated() {
        // Wall-clock milliseconds, which finishRefresh also emits to end a refresh.
        lastUpdated.postValue(System.currentTimeMillis());
    }

    /** A pull-to-refresh ended (with or without new data): observers stop the spinner on this. */
    public final void finishRefresh() {
        markUpdated();
    }

    /**
     * Uses Locale.US so that used and total always print with a dot and six decimals whatever the
     * device locale, and missing dates print as the text null.
     */
    public static String describe(DataSub sub, String prefix) {
        if (sub == null) {
            return prefix + " DataSub=null";
        }
        return String.format(
                Locale.US,
                "%s orderId=%s rawStatus=%s productType=%s used=%.6f total=%.6f unit=%s usageExhausted=%b activationDate=%s expirationDate=%s remainDay=%d fup=%s installStartTime=%s",
                prefix,
                sub.orderId,
                sub.status,
                sub.productType,
                sub.dataUsed,
                sub.dataTotal,
                sub.dataUnit,
                sub.isUsageExhausted(),
                sub.activatedAt != null ? sub.activatedAt.toString() : "null",
                sub.expiresAt != null ? sub.expiresAt.toString() : "null",
                sub.daysUntilActivation,
                sub.fupSpeedLimit,
                sub.installStartTime);
    }

    /**
     * The PriceInfo fields are reused for eSIM data: description holds orderId, plan the display
     * status, amount the total, tax the used amount, label the remaining days, status the
     * product type, note the fup, id the country name and code the install date.
     */
    public static PriceInfo mapToUi(DataSub sub) {
        if (sub == null) return null;

        ProductStatus st = sub.status;
        PriceInfo item = new PriceInfo();
        // This first value is replaced at the end by the renewable check.
        item.recurring   = true;
        item.description = sub.orderId;
        item.period      = String.valueOf(sub.validityPeriod);
        item.amount      = sub.dataTotal;
        item.tax         = sub.dataUsed;
        item.label      = String.valueOf(sub.daysUntilActivation);
        // The plan starts as the raw status and changes only for DAYPASS rows.
        item.plan        = sub.status;
        // For a DAYPASS, a speed limit that is non-empty and not unlimited, combined with
        // exhausted usage and status ACTIVE or USED, is shown as THROTTLED. With no such limit,
        // USED is shown as ACTIVE. Every other combination keeps the raw status.
        if (sub.productType == ProductType.DAYPASS) {
            boolean hasFup = sub.fupSpeedLimit != null && !sub.fupSpeedLimit.isEmpty()
                    && !"unlimited".equals(sub.fupSpeedLimit);
            boolean activeOrUsed = st == ProductStatus.ACTIVE
                    || st == ProductStatus.USED;
            boolean usageExhausted = sub.isUsageExhausted();

            if (hasFup && usageExhausted && activeOrUsed) {
                item.plan = ProductStatus.THROTTLED;
                log("mapToUi - DAYPASS raw=" + st + " -> THROTTLED (hasFup=" + hasFup
                        + " exhausted=" + usageExhausted + " activeOrUsed=" + activeOrUsed + ")");
            } else if (!hasFup && st == ProductStatus.USED) {
                item.plan = ProductStatus.ACTIVE;
                log("mapToUi - DAYPASS raw=USED -> ACTIVE (unlimited no FUP)");
            }
        }

        item.title       = sub.label;
        Country country  = sub.country;
        // A missing country gives an empty id rather than null.
        item.id = country != null ? country.getPrimaryAlias() : "";
        // The unit falls back to GB when the order has none.
        item.currency    = sub.dataUnit != null ? sub.dataUnit : "GB";
        item.status = sub.productType;
        item.note        = sub.fupSpeedLimit;
        // Only a non-renewable order is shown as non-recurring.
        item.recurring   = !Boolean.FALSE.equals(sub.isRenewable);

        // installStartTime is taken as epoch milliseconds; when it is null, code is left unset.
        if (sub.installStartTime != null) {
            item.code = AppUtils.formatDateMonthDayYear(new java.util.Date(sub.installStartTime));
        }
        return item;
    }

    /**
     * Turns null into an empty string so that log text never shows the word null for the order id.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public static void log(String msg) {
        OnboardingUtils.logMessage("EsimDetail: ", msg);
    }
}
