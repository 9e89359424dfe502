package app.esim.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.cache2.TaskDispatcher;
import app.callbacks.AppUtils;
import products.DataSub;
import app.logging.LogUtils;
import app.pricing2.PriceInfo;
import products.ProductStatus;
import products.ProductType;
import app.rates.PackageRepository;

import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Detail state for one eSIM order. It holds the raw DataSub, its mapped PriceInfo and the display
 * status as separate LiveData.
 */
public final class EsimDetailViewModel extends ViewModel {

    public final MutableLiveData<DataSub>          dataSubLive = new MutableLiveData<>();
    public final MutableLiveData<PriceInfo>        uiItemLive  = new MutableLiveData<>();
    public final MutableLiveData<ProductStatus>    statusLive  = new MutableLiveData<>();
    public final MutableLiveData<Object>           errorState  = new MutableLiveData<>();
    public final MutableLiveData<Long>             lastUpdated = new MutableLiveData<>();

    public final TaskDispatcher tracker;
    public final PackageRepository userInfo;
    public String orderId;

    public EsimDetailViewModel(String orderId,
                               PackageRepository userInfo,
                               TaskDispatcher tracker) {
        this.orderId  = orderId;
        this.userInfo = userInfo;
        this.tracker  = tracker;

        log("init - orderId=" + nz(orderId) + " loading from UserRepository.getDataSubById (cache)");
        // Assumes the repository passed in is also a UserInfo; any other type throws
        // ClassCastException here. setValue needs the main thread, so the constructor must be
        // built there.
        DataSub cached = ((UserInfo) userInfo).findMatchingAccount(orderId);
        dataSubLive.setValue(cached);

        // On a cache miss, uiItemLive and statusLive stay unset (null) until a later apply call
        // posts data.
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
            statusLive.setValue(cur != null ? cur.status : ProductStatus.PENDING);
        }
    }

    /**
     * The first row whose orderId equals the model's orderId wins, and null rows are skipped. A
     * null model orderId never matches and always falls back to the repository; otherwise rows
     * must be non-null.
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
     * This is a no-op when there is no repository. When the order is still not cached, the current
     * LiveData values are kept rather than cleared.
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
     * Uses postValue, so any thread may call this. dataSub must be non-null: the status read below
     * dereferences it, even though describe and mapToUi accept null.
     */
    public final void postUpdatedDataSub(DataSub dataSub, String reason) {
        log("postUpdatedDataSub - reason=" + reason + " " + describe(dataSub, "raw"));
        PriceInfo ui = mapToUi(dataSub);
        dataSubLive.postValue(dataSub);
        uiItemLive.postValue(ui);
        if (ui != null) {
            log("postUpdatedDataSub - displayStatus=" + ui.plan + " productType=" + ui.statusLabel + " orderId=" + ui.description);
        }
        // A null status is shown as PENDING.
        ProductStatus s = dataSub.status != null ? dataSub.status : ProductStatus.PENDING;
        statusLive.postValue(s);
    }

    public final void markUpdated() {
        lastUpdated.postValue(System.currentTimeMillis());
    }

    /** A pull-to-refresh ended (with or without new data): observers stop the spinner on this. */
    public final void finishRefresh() {
        markUpdated();
    }

    /**
     * Locale.US keeps '.' as the decimal separator in logs on any device locale. For example, used
     * 1.5 prints as used=1.500000. A null sub yields "<prefix> DataSub=null".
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
                sub.usedAmount,
                sub.totalAmount,
                sub.unit,
                sub.isUsageExhausted(),
                sub.activationDate != null ? sub.activationDate.toString() : "null",
                sub.expirationDate != null ? sub.expirationDate.toString() : "null",
                sub.remainDay,
                sub.fup,
                sub.installStartTime);
    }

    /**
     * The PriceInfo fields are reused for eSIM data: description holds orderId, plan the display
     * status, amount the total, tax the used amount, region the remaining days, statusLabel the
     * product type, slug the fup and country the install date.
     */
    public static PriceInfo mapToUi(DataSub sub) {
        if (sub == null) return null;

        ProductStatus st = sub.status;
        PriceInfo item = new PriceInfo();
        item.recurring   = true;
        item.description = sub.orderId;
        item.period      = String.valueOf(sub.period);
        item.amount      = sub.totalAmount;
        item.tax         = sub.usedAmount;
        item.region      = String.valueOf(sub.remainDay);
        item.plan        = sub.status;
        // Only DAYPASS overrides the raw status. A real FUP (non-empty and not "unlimited") with
        // usage exhausted and status ACTIVE or USED shows THROTTLED. With no FUP, USED shows as
        // ACTIVE. Every other case keeps the raw status.
        if (sub.productType == ProductType.DAYPASS) {
            boolean hasFup = sub.fup != null && !sub.fup.isEmpty()
                    && !"unlimited".equals(sub.fup);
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

        item.title       = sub.title;
        Country country  = sub.country;
        item.countryName = country != null ? country.getName() : "";
        // A missing unit is displayed as GB.
        item.currency    = sub.unit != null ? sub.unit : "GB";
        item.statusLabel = sub.productType;
        item.slug        = sub.fup;
        // Only an explicit FALSE makes the item non-recurring; null counts as recurring.
        item.recurring   = !Boolean.FALSE.equals(sub.recurring);

        // Without an install date, country stays unset.
        if (sub.installDate != null) {
            item.country = AppUtils.formatDateMonthDayYear(sub.installDate);
        }
        return item;
    }

    /**
     * Avoids printing "null" in log lines.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public static void log(String msg) {
        LogUtils.logMessage("EsimDetail: ", msg);
    }
}
