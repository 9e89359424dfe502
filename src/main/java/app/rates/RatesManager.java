/*
 * Singleton that keeps international rate lists for two types, "call" and "text". Each type has a
 * list of recent countries and a list of other countries. refresh and loadAllPages compare a
 * 30-day page cache and the rate database, then either rebuild from stored rates or request pages.
 * requestPage uses pendingPages so the same page is never in flight twice. mergeRates writes
 * parsed replies to the database under the list write lock. rebuildLists reads the rates back,
 * splits them by the user's priority countries, sorts them and swaps them in under that lock. The
 * getters hand out copies under the read lock.
 */
package app.rates;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;

import app.cache.CacheManager;

import app.core2.TypeSwitchHolder;

import app.delegate2.CacheHelper;
import app.delegate2.DelegateHolder;

import app.dispatch3.LoadRatesTask;

import app.sorting.SwitchComparator;

import app.ui.CountryItem;

import com.google.i18n.phonenumbers.NumberParseException;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.db.RateInsertAdapter;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.CallRecord;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RatesManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    public static volatile RatesManager instance;
    public static final Object instanceLock = new Object();

    /**
     * Guards the four list fields. Writers replace or clear them, and readers copy them.
     * mergeRates also holds the write lock while it inserts into the database.
     */
    public final ReentrantReadWriteLock listLock = new ReentrantReadWriteLock();
    public ArrayList callRecentRates = new ArrayList();
    public ArrayList callOtherRates = new ArrayList();
    public ArrayList textRecentRates = new ArrayList();
    public ArrayList textOtherRates = new ArrayList();

    /**
     * Holds the forCalls value of the last storeRates call. When the next call passes a different
     * value, all four lists and both complete flags are reset. refresh also compares against it to
     * force a rebuild.
     */
    public boolean usdBased = true;
    /**
     * True when the latest currency unit seen, from the database or a reply, is "USD".
     */
    public boolean usdCurrency = true;

    /**
     * Set by setLoaded, whose parameter is named loading. While a type's flag is true, storeRates
     * skips calls that name no countries.
     */
    public volatile boolean callLoaded = false;
    public volatile boolean textLoaded = false;
    /**
     * Set by markComplete once a type's lists have been rebuilt. refresh rebuilds only while its
     * type's flag is false, or when the type changed.
     */
    public volatile boolean callComplete = false;
    public volatile boolean textComplete = false;

    /**
     * Keys of pages in flight, shaped like "call_page_3".
     */
    public final Set pendingPages = Collections.synchronizedSet(new HashSet());
    /**
     * A single thread, so page tasks and LoadRatesTask never run at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * notifyListeners posts only while this set holds something.
     */
    public final HashSet pendingNotify = new HashSet();

    public static RatesManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RatesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Gives the string used in cache keys, page keys and the database type column.
     */
    public static String getTypeKey(boolean forCalls) {
        return forCalls ? "call" : "text";

    }

    // A page counts as present while its cache entry is younger than 30 days
    public static boolean hasPage(int page, boolean forCalls) {
        // Example: page 2 of calls is looked up under "international_rates_page_call_2".
        return CacheManager.getIfFresh(2592000000L, "international_rates_page_" + getTypeKey(forCalls) + "_" + page) != null;

    }

    /**
     * Gathers recent inbox countries, the address country, the device country upper-cased, and
     * always "AF" and "ZW". A HashSet drops duplicates, so the order of the returned list is
     * unspecified. Example: inbox [GB, US], address US and device "us" give the four codes GB, US,
     * AF and ZW.
     */
    public static ArrayList getAllCountryCodes() {
        ArrayList<String> recentCodes = getRecentInboxCountryCodes();
        ArrayList<String> allCodes = new ArrayList<>(recentCodes);
        String addressCountry = UserInfo.getAddressCountry();
        if (addressCountry != null && !addressCountry.isEmpty()) {
            allCodes.add(addressCountry);
        }

        String upperCase = AppConstants.getCountryCode().toUpperCase(Locale.ROOT);
        if (upperCase != null && !upperCase.isEmpty()) {
            allCodes.add(upperCase);
        }
        allCodes.add("AF");
        allCodes.add("ZW");

        HashSet uniqueCodes = new HashSet(allCodes);
        return new ArrayList(uniqueCodes);
    }

    /**
     * Picks the cheapest way to bring one type's lists up to date. It either rebuilds from the
     * database, reloads every page, or fetches only the pages whose cache entries expired. It
     * returns early whenever it hands work to a page load.
     */
    public final void refresh(boolean forCalls) {
        int pageCount = 0;
        String typeKey = getTypeKey(forCalls);
        // The page count is cached for 30 days. A count that is missing, empty or not a number
        // leaves pageCount at 0.
        String cachedCount = CacheManager.getIfFresh(2592000000L, "international_rates_page_count_" + getTypeKey(forCalls));
        if (cachedCount == null || cachedCount.isEmpty()) {
            pageCount = 0;
        } else {
            try {
                pageCount = Integer.parseInt(cachedCount);
            } catch (NumberFormatException e) {
            }
        }
        // True when the last stored type differs from this one; it forces a rebuild at the end.
        boolean typeChanged = this.usdBased != forCalls;
        // With no known count, stored rates are reused if page 0 is still cached. If page 0 is not
        // cached they are reloaded. With nothing stored at all, page 0 is fetched as a first load.
        if (pageCount <= 0) {
            AppContextHolder rateDao = PaywallHelper.rateDao;
            if (rateDao == null) {
                // Without a rate database nothing is loaded and no flag changes.
                return;
            }
            if (rateDao.countRates(typeKey) > 0) {
                if (!hasPage(0, forCalls)) {
                    setLoaded(forCalls, true);
                    loadAllPages(forCalls,
                            new DelegateHolder(this, typeKey));
                    return;
                } else {
                    String currencyUnit = rateDao.getCurrencyUnit(typeKey);
                    if (currencyUnit != null) {
                        this.usdCurrency = "USD".equals(currencyUnit);
                    }
                    rebuildLists(forCalls);
                    markComplete(forCalls);
                    return;
                }
            }
            setLoaded(forCalls, true);
            // The CacheHelper built from this manager and typeKey receives the outcome of page 0.
            requestPage(forCalls, 0, true, new CacheHelper(22, this, typeKey));
            return;
        }

        // A missing page 0 means the whole set is reloaded, even though a count is known.
        if (!hasPage(0, forCalls)) {
            setLoaded(forCalls, true);
            loadAllPages(forCalls, new TypeSwitchHolder(this, typeKey, 26));
            return;
        }
        // Only pages whose cache entries have expired are fetched, and they get no callback.
        // Example: with pageCount 3, where only page 2 has expired, only page 2 is requested.
        for (int page = 1; page < pageCount; page++) {
            if (!hasPage(page, forCalls)) {
                requestPage(forCalls, page, false, null);
            }
        }
        // When nothing has changed and the lists are already complete, this step is skipped so
        // existing lists are not rebuilt.
        if (typeChanged || (forCalls ? !this.callComplete : !this.textComplete)) {
            AppContextHolder rateDao2 = PaywallHelper.rateDao;
            if (rateDao2 != null) {
                String currencyUnit2 = rateDao2.getCurrencyUnit(typeKey);
                if (currencyUnit2 != null) {
                    this.usdCurrency = "USD".equals(currencyUnit2);
                }
            }
            rebuildLists(forCalls);
            markComplete(forCalls);
        }
    }

    /**
     * With no countries it clears the loading flag and reports success at once. Otherwise it marks
     * the type loading and asks the server for page 0 limited to those countries.
     * RatesResponseHandler gets the reply.
     */
    public final void requestRatesForCountries(boolean forCalls, List countryCodes, RatesCallback2 callback) {
        if (countryCodes == null || countryCodes.isEmpty()) {
            setLoaded(forCalls, false);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        setLoaded(forCalls, true);
        RatesResponseHandler responseHandler = new RatesResponseHandler(this, forCalls, countryCodes, callback);
        ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.getInternationalRates);
        ServerSideApi.getInternationalRates(forCalls, countryCodes, 0, responseHandler);
    }

    public final void requestPage(boolean forCalls, int page, boolean firstLoad, RatesCallback2 callback) {
        // Example: page 0 of texts gives "text_page_0".
        String pageKey = getTypeKey(forCalls) + "_page_" + page;
        // The check and the add share one lock, so two concurrent calls can't both send the same
        // page.
        synchronized (this.pendingPages) {
            if (this.pendingPages.contains(pageKey)) {
                return;
            }
            this.pendingPages.add(pageKey);

        }
        ResponseErrorHandler jSONResponse = new RatePageCallback(this, forCalls, page, firstLoad, callback, pageKey);
        ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.getInternationalRates);
        ServerSideApi.getInternationalRates(forCalls, null, page, jSONResponse);
    }

    /**
     * Hands one type's load to LoadRatesTask on the executor. Switching type first clears every
     * list and both complete flags.
     */
    public final void storeRates(boolean forCalls, List countryCodes, final RatesCallback2 callback) {
        if (this.usdBased != forCalls) {
            this.listLock.writeLock().lock();
            try {
                this.callRecentRates.clear();
                this.callOtherRates.clear();
                this.textRecentRates.clear();
                this.textOtherRates.clear();
            } finally {
                this.listLock.writeLock().unlock();
            }
            this.callComplete = false;
            this.textComplete = false;
        }
        // The clearing above happens even when this early return skips the load.
        if ((forCalls ? this.callLoaded : this.textLoaded) && (countryCodes == null || countryCodes.isEmpty())) {
            return;
        }
        // Recorded before the task runs, so a second call of the same type does not clear the
        // lists again.
        this.usdBased = forCalls;
        final String typeKey = getTypeKey(forCalls);
        final AppContextHolder dao = PaywallHelper.rateDao;
        this.executor.execute(new LoadRatesTask(this, dao, typeKey, countryCodes, forCalls, callback));
    }

    /**
     * Returns the upper-cased codes that have no stored rate for this type; null and empty codes
     * are dropped. Without a database it returns a plain copy of the input, unchanged. Example:
     * ["gb", "fr"] with only GB stored gives ["FR"].
     */
    public final ArrayList filterMissingCountries(List countryCodes, boolean forCalls) {
        if (countryCodes == null || countryCodes.isEmpty()) {
            return new ArrayList();
        }
        AppContextHolder dao = PaywallHelper.rateDao;
        if (dao == null) {
            return new ArrayList(countryCodes);
        }
        String typeKey = getTypeKey(forCalls);
        // The read lock makes these queries wait for a mergeRates insert in progress, which holds
        // the write lock.
        this.listLock.readLock().lock();
        try {
            ArrayList missing = new ArrayList();
            for (String code : (List<String>) countryCodes) {
                if (code != null && !code.isEmpty()) {
                    String upperCase = code.toUpperCase(Locale.US);
                    if (dao.getRatesForCountry(typeKey, upperCase).isEmpty()) {
                        missing.add(upperCase);
                    }

                }
            }
            return missing;
        } finally {
            this.listLock.readLock().unlock();
        }
    }

    /**
     * Returns a copy, so callers can iterate while rebuildLists swaps in new lists.
     */
    public final ArrayList getOtherRates(boolean calls) {
        listLock.readLock().lock();
        try {
            ArrayList source = calls ? callOtherRates : textOtherRates;
            return new ArrayList(source);
        } finally {
            listLock.readLock().unlock();
        }
    }

    /**
     * Same copying rule as getOtherRates, for the recent-country list.
     */
    public final ArrayList getRecentRates(boolean calls) {
        listLock.readLock().lock();
        try {
            ArrayList source = calls ? callRecentRates : textRecentRates;
            return new ArrayList(source);
        } finally {
            listLock.readLock().unlock();
        }
    }

    /**
     * When at least one notification is waiting, posts a RatesTask to the main thread.
     */
    public final void notifyListeners() {
        synchronized (this.pendingNotify) {
            if (this.pendingNotify.isEmpty()) {
                return;
            }
        }
        handler.post(new RatesTask(this, 1));

    }

    /**
     * Rebuilds one type's lists from the database. Countries from recent inbox numbers, the
     * address and the device become the recent list, and the rest go to others. Both lists are
     * sorted with the same comparator. Any failure is reported and leaves the current lists in
     * place. notifyListeners runs either way.
     */
    public final void rebuildLists(boolean forCalls) {
        int i = 0;
        ReentrantReadWriteLock readWriteLock = this.listLock;
        AppContextHolder rateDao = PaywallHelper.rateDao;
        if (rateDao == null) {
            return;
        }
        String typeKey = getTypeKey(forCalls);
        try {
            ArrayList<String> priorityCodes = getRecentInboxCountryCodes();

            String addressCountry = UserInfo.getAddressCountry();
            if (addressCountry != null && !addressCountry.isEmpty()) {
                priorityCodes.add(addressCountry);
            }
            String upperCase = AppConstants.getCountryCode().toUpperCase(Locale.ROOT);
            if (upperCase != null && !upperCase.isEmpty()) {
                priorityCodes.add(upperCase);
            }
            HashSet uniqueCodes = new HashSet(priorityCodes);
            ArrayList<String> recentCodes = new ArrayList<>(uniqueCodes);
            String.valueOf(recentCodes);
            ArrayList storedRates = rateDao.getRates(typeKey);
            ArrayList recent = new ArrayList();
            ArrayList others = new ArrayList();
            // Walks every stored rate by index; i is advanced at the bottom of the body.
            for (int storedRatesSize = storedRates.size(); i < storedRatesSize; storedRatesSize = storedRatesSize) {
                CallRecord callRecord = (CallRecord) storedRates.get(i);
                CountryItem displayRate = toDisplayRate(callRecord);
                // Example: with priority codes {US, GB}, a record with detail "GB" goes to recent
                // and one with "FR" goes to others.
                if (recentCodes.contains(callRecord.detail)) {
                    recent.add(displayRate);
                } else {
                    others.add(displayRate);
                }
                i++;
            }
            Comparator comparator = new SwitchComparator(7);
            Collections.sort(recent, comparator);
            Collections.sort(others, comparator);
            // The lists are built without the lock and swapped in under it. Readers therefore see
            // either the whole old pair or the whole new pair.
            readWriteLock.writeLock().lock();
            try {
                if (forCalls) {
                    this.callRecentRates = recent;
                    this.callOtherRates = others;
                } else {
                    this.textRecentRates = recent;
                    this.textOtherRates = others;
                }
            } finally {
                readWriteLock.writeLock().unlock();
            }
            String.format("Rebuilt lists from DB (%s): Recent=%d, Others=%d", typeKey, Integer.valueOf(recent.size()), Integer.valueOf(others.size()));
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            String.valueOf(e.getMessage());
        }
        notifyListeners();
    }

    /**
     * A refresh load of typeKey ("call" or "text") reported success: the lists are rebuilt from the
     * stored rates, in their stored currency, and the type is complete and no longer loading.
     */
    public final void finishRefresh(String typeKey) {
        // Any typeKey other than "call" is treated as text.
        boolean forCalls = getTypeKey(true).equals(typeKey);
        AppContextHolder rateDao = PaywallHelper.rateDao;
        if (rateDao != null) {
            String currencyUnit = rateDao.getCurrencyUnit(typeKey);
            if (currencyUnit != null) {
                this.usdCurrency = "USD".equals(currencyUnit);
            }
        }
        rebuildLists(forCalls);
        markComplete(forCalls);
        // Loading is cleared only after the lists are rebuilt and marked complete.
        setLoaded(forCalls, false);
    }

    public final void markComplete(boolean forCalls) {
        if (forCalls) {
            this.callComplete = true;
        } else {
            this.textComplete = true;
        }
    }

    public final void setLoaded(boolean forCalls, boolean loading) {
        if (forCalls) {
            this.callLoaded = loading;
        } else {
            this.textLoaded = loading;
        }
    }

    /**
     * With no cached count, page 0 is requested as a first load and carries the callback. With a
     * count, page 0 carries the callback only if it has expired; otherwise the callback succeeds
     * at once. Missing later pages are then requested without callbacks. Example: count 4 with
     * pages 0 and 2 cached gives onSuccess now and requests for pages 1 and 3.
     */
    public final void loadAllPages(boolean forCalls, RatesCallback2 callback) {
        String cachedCount = CacheManager.getIfFresh(2592000000L, "international_rates_page_count_" + getTypeKey(forCalls));
        int pageCount = 0;
        if (cachedCount != null && !cachedCount.isEmpty()) {
            try {
                pageCount = Integer.parseInt(cachedCount);
            } catch (NumberFormatException e) {
            }
        }
        if (pageCount <= 0) {
            requestPage(forCalls, 0, true, callback);
            return;
        }
        if (!hasPage(0, forCalls)) {
            requestPage(forCalls, 0, false, callback);
        } else if (callback != null) {
            callback.onSuccess();
        }
        for (int page = 1; page < pageCount; page++) {
            if (!hasPage(page, forCalls)) {
                requestPage(forCalls, page, false, null);
            }
        }
    }

    /**
     * Finds the regions of the other party's number in recent inbox items, upper-cased, without
     * duplicates and sorted. Any failure outside the per-number parsing is reported and yields an
     * empty list.
     */
    public static ArrayList getRecentInboxCountryCodes() {
        ArrayList codes = new ArrayList();
        try {
            ArrayList items = PaywallHelper.numberDao.getRecentInboxItems();
            String logFormat = "getRecentTwentyInboxItemsCountryCodes - Found %d unique country codes from %d inbox items";
            if (items.isEmpty()) {
                return codes;
            }
            com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
            HashSet uniqueCodes = new HashSet();
            for (Object item : items) {
                InboxItem inboxItem = (InboxItem) item;
                if (inboxItem != null && inboxItem.otherNumber != null &&
                        !inboxItem.otherNumber.isEmpty()) {
                    try {
                        // With a null default region, libphonenumber parses only numbers written
                        // in international form with a leading "+". Numbers that fail to parse are
                        // skipped.
                        String regionCode = phoneUtil.getRegionCodeForNumber(phoneUtil.parse(inboxItem.otherNumber, null));
                        if (regionCode != null && !regionCode.isEmpty()) {
                            // Keeps two-letter region codes only, so the non-geographic code "001"
                            // is dropped.
                            if (regionCode.length() == 2) {
                                uniqueCodes.add(regionCode.toUpperCase(Locale.US));
                            }
                        }
                    } catch (
                            NumberParseException ignored) {
                    } catch (Exception ignored2) {
                    }
                }
            }

            ArrayList sortedCodes = new ArrayList(uniqueCodes);
            codes = sortedCodes;
            Collections.sort(sortedCodes);
            String.format(logFormat, Integer.valueOf(codes.size()), Integer.valueOf(items.size()));

        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            String.valueOf(e.getMessage());
        }
        return codes;
    }

    // Parses a rates response and writes its entries to the rate table in one transaction
    public static void mergeRates(RatesManager manager, boolean forCalls, JSONObject response) throws Exception {
        ReentrantReadWriteLock lock = manager.listLock;
        String result = response.optString("result", "failed");
        if (!result.equals("success")) {
            throw new Exception("API returned: ".concat(result));
        }
        String currencyUnit = response.optString("currency_unit", "USD");
        boolean isUsd = "USD".equals(currencyUnit);
        JSONArray rates = response.optJSONArray("rates");
        if (rates == null) {
            return;
        }
        response.toString();
        Context context = AppContextHolder.instance.getContext();
        String typeKey = getTypeKey(forCalls);
        AppContextHolder rateDao = PaywallHelper.rateDao;
        if (rateDao == null) {
            return;
        }
        // The write lock is held across the whole transaction, so filterMissingCountries and the
        // list getters wait until the insert ends.
        lock.writeLock().lock();
        try {
            // Set even when every entry is later skipped.
            manager.usdCurrency = isUsd;
            ArrayList records = new ArrayList();
            for (int i = 0; i < rates.length(); i++) {
                JSONObject rate = rates.getJSONObject(i);
                String code = rate.optString("country_code", "");
                if (code == null || code.isEmpty()) {
                    continue;
                }
                String countryCode = code.toUpperCase(Locale.US);
                // Entries are skipped when they have no country code or a code the locale can't
                // name. item_name falls back to that display name.
                Country country = new Country(countryCode);
                if (country.locale.getDisplayCountry() == null
                        || country.locale.getDisplayCountry().isEmpty()) {
                    continue;
                }
                String itemName = rate.optString("item_name", country.locale.getDisplayCountry());
                if (itemName == null || itemName.isEmpty()) {
                    itemName = country.locale.getDisplayCountry();
                }
                // Missing rates become 0.0. Example: {"country_code":"fr","rate_in":0.02} is
                // stored with detail "FR", latitude 0.02 and longitude 0.0.
                double rateIn = rate.optDouble("rate_in", 0.0);
                double rateOut = rate.optDouble("rate_out", 0.0);
                String rateInText;
                String rateOutText;
                // USD replies are formatted with the USD string resource, and any other unit with
                // the points string.
                if (isUsd) {
                    rateInText = context.getString(R.string.international_rates_usd, rateIn);
                    rateOutText = context.getString(R.string.international_rates_usd, rateOut);
                } else {
                    rateInText = context.getString(R.string.international_rates_points, rateIn);
                    rateOutText = context.getString(R.string.international_rates_points, rateOut);
                }
                CallRecord callRecord = new CallRecord();
                callRecord.type = typeKey;
                if (countryCode == null) {
                    countryCode = "";
                }
                callRecord.detail = countryCode;
                callRecord.note = itemName;
                callRecord.latitude = rateIn;
                callRecord.longitude = rateOut;
                callRecord.address = currencyUnit;
                callRecord.city = rateInText;
                callRecord.region = rateOutText;
                callRecord.updatedAt = System.currentTimeMillis();
                records.add(callRecord);
            }
            if (!records.isEmpty()) {
                androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) rateDao.database;
                // Room throws here when this runs on the main thread, so mergeRates must be called
                // off it.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    ((RateInsertAdapter) rateDao.insertAdapter).insert(records);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            int itemCount = rateDao.countRates(typeKey);
            ArrayList countries = rateDao.getCountryCodes(typeKey);
            String.format("Merged %d rates to database. Total countries: %d, total items: %d",
                    Integer.valueOf(rates.length()), Integer.valueOf(countries.size()), Integer.valueOf(itemCount));
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Uses the stored rate texts when both are present. Otherwise it formats them again from the
     * numeric rates and the stored currency unit. Without a context both texts stay unset.
     */
    public static CountryItem toDisplayRate(CallRecord callRecord) {
        Country country = new Country(callRecord.detail);
        CountryItem countryItem =
                new CountryItem(country, callRecord.note, callRecord.latitude, callRecord.longitude);
        if (callRecord.city != null && callRecord.region != null) {
            countryItem.label = callRecord.city;
            countryItem.displayName = callRecord.region;
            return countryItem;
        }
        Context context = AppContextHolder.instance.getContext();
        if (context != null) {
            String rateInText;
            String rateOutText;
            if ("USD".equals(callRecord.address)) {
                rateInText = context.getString(R.string.international_rates_usd, callRecord.latitude);
                rateOutText = context.getString(R.string.international_rates_usd, callRecord.longitude);
            } else {
                rateInText = context.getString(R.string.international_rates_points, callRecord.latitude);
                rateOutText = context.getString(R.string.international_rates_points, callRecord.longitude);
            }
            countryItem.label = rateInText;
            countryItem.displayName = rateOutText;
        }
        return countryItem;
    }

}
