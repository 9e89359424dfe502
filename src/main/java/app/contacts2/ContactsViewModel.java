/*
 * Keeps a contacts list, its search filtering and the account balance labels in LiveData.
 * reloadContacts raises currentRequestId, serves a snapshot under five seconds old at once, and
 * queues a DeferredRunnable on the source's executor. onContactsLoaded accepts results only for
 * the current id, retries one empty load, and posts the list into contacts. displayedContacts
 * listens to both contacts and searchQuery, while refreshDisplayedContacts sends a copied snapshot
 * and the query to the background executor and cancels any earlier job. onCleared cancels pending
 * work and stops both executors.
 */
package app.contacts2;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AppConstants;
import app.callbacks.PhoneNumberUtils;
import app.dispatch7.DeferredRunnable;
import app.rates.RatesCache;
import app.rates.RatesParser;

import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.UserInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ContactsViewModel extends ViewModel {
    public final HashMap countryCodeCache;
    public final RatesCache contactSource;
    public final MutableLiveData contacts;
    public final RatesParser preferences;
    public final RatesParser secureStorage;
    public volatile boolean isCancelled;
    public final MutableLiveData isEligible;
    public final MutableLiveData isReady;
    public final MutableLiveData loadState;

    public final Handler mainHandler;
    public final MutableLiveData searchQuery;
    public final ExecutorService backgroundExecutor;
    public final ExecutorService searchExecutor;
    public DialPadDeferredRunnable searchTask;
    /**
     * refreshDisplayedContacts and onCleared stop this with cancel(true), which interrupts the
     * worker; filterContacts ends its loop once its thread is interrupted.
     */
    public Future loadFuture;
    public final UserInfo appState;
    /**
     * Raised by each reloadContacts; onContactsLoaded drops any callback whose id is not the
     * latest, so a slow older load cannot overwrite a newer one.
     */
    public int currentRequestId;
    /**
     * Set when an empty load is retried and cleared only when a non-empty result arrives, so each
     * run of empty results gets one retry.
     */
    public boolean retriedEmptyLoad;
    /**
     * onBalanceUpdated applies a balance only when its phone number equals this value; while it is
     * null, every update is ignored.
     */
    public String lastQuery;
    public int pageNumber;
    public final MutableLiveData balanceLabel;
    public final MutableLiveData pointsCostLabel;
    public final MutableLiveData pageState;
    public final MutableLiveData errorMessage;
    public DialPadDeferredRunnable debounceTask;
    public final com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil;
    public final MediatorLiveData displayedContacts;
    public final MutableLiveData isUpdating;
    public final HashMap pendingRequests;
    public final MutableLiveData balanceAmount;

    public ContactsViewModel(RatesCache contactSource, RatesParser preferences,
                              RatesParser secureStorage, UserInfo appState, com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil) {
        this.currentRequestId = 0;
        this.retriedEmptyLoad = false;
        this.pageNumber = 1;
        this.searchQuery = new MutableLiveData("");
        this.balanceLabel = new MutableLiveData("0");
        this.pointsCostLabel = new MutableLiveData("0");
        this.isEligible = new MutableLiveData(Boolean.FALSE);
        this.isReady = new MutableLiveData(Boolean.FALSE);
        this.loadState = new MutableLiveData(LoadPhase.IDLE);
        this.pageState = new MutableLiveData(LoadState.IDLE);
        this.pendingRequests = new HashMap<>();
        this.balanceAmount = new MutableLiveData((Object) 0.0);
        this.isUpdating = new MutableLiveData(Boolean.FALSE);
        this.isCancelled = false;
        this.countryCodeCache = new HashMap<>();
        this.contacts = new MutableLiveData(new ArrayList<>());
        this.errorMessage = new MutableLiveData();
        this.displayedContacts = new MediatorLiveData();
        this.contactSource = contactSource;
        this.preferences = preferences;
        this.secureStorage = secureStorage;
        this.appState = appState;
        this.phoneNumberUtil = phoneNumberUtil;
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
        this.searchExecutor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.displayedContacts.setValue(new ArrayList<>());
        // Registers contacts and searchQuery as sources, so a change to either is delivered to its
        // own DialPadListObserver.
        this.displayedContacts.addSource(this.contacts, new DialPadListObserver(this, 0));
        this.displayedContacts.addSource(this.searchQuery, new DialPadListObserver(this, 1));
        this.refreshEligibility();
        this.updateBalanceLabels();
    }

    /**
     * Copies the non-null entries among the first 50 positions; nulls are skipped, not replaced,
     * so 50 items with three nulls yield 47.
     */
    public static ArrayList limitContacts(ArrayList contacts) {
        ArrayList limited = new ArrayList();
        int limit = Math.min(contacts.size(), 50);
        for (int i = 0; i < limit; ++i) {
            ContactEntry contact = (ContactEntry) contacts.get(i);
            if (contact == null) continue;
            limited.add(contact);
        }
        return limited;
    }

    /**
     * Null or empty input gives an empty string; otherwise each code point goes to a
     * LettersDigitsLowercaser, which appends what it keeps to filtered.
     */
    public static String normalizeText(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder filtered = new StringBuilder(text.length());
        text.codePoints().forEach(new LettersDigitsLowercaser(0, filtered));
        return filtered.toString();
    }

    /**
     * Trims and upper-cases with Locale.US, so the result does not depend on the device locale;
     * null and blank input both give an empty string.
     */
    public static String toRegionCode(String code) {
        if (code == null) return "";
        String trimmed = code.trim().toUpperCase(Locale.US);
        return trimmed.isEmpty() ? "" : trimmed;
    }

    /**
     * Runs on teardown: removes the queued debounce and search callbacks so they never fire,
     * interrupts the filter job, then stops both executors and drops their queued tasks.
     */
    @Override
    public final void onCleared() {
        if (this.debounceTask != null) {
            this.mainHandler.removeCallbacks(this.debounceTask);
            this.debounceTask = null;
        }
        this.cancelSearchTask();
        if (this.loadFuture != null) {
            this.loadFuture.cancel(true);
            this.loadFuture = null;
        }
        this.backgroundExecutor.shutdownNow();
        this.searchExecutor.shutdownNow();
    }

    /**
     * Returns how many leading digits form a calling code that libphonenumber maps to a region. It
     * tries three digits, then two, then one, and stops at the first match, so for "4420" it tests
     * 442 before 44 and 4. Returns -1 for null, empty or no match.
     */
    public final int findCallingCodeLength(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return -1;
        }
        int maxLen = Math.min(3, phoneNumber.length());
        for (int len = maxLen; len >= 1; --len) {
            String prefix = phoneNumber.substring(0, len);
            try {
                // A prefix that is not an integer throws here, and the catch moves on to a shorter
                // one.
                int countryCode = Integer.parseInt(prefix);
                List regions = this.phoneNumberUtil.getRegionCodesForCountryCode(countryCode);
                if (regions == null || regions.isEmpty()) continue;
                return len;
            } catch (NumberFormatException e) {
                // not numeric, try a shorter prefix
            }
        }
        return -1;
    }

    public final boolean isPremium() {
        // True only when isEligible holds Boolean.TRUE; a null or FALSE value gives false.
        return Boolean.TRUE.equals(this.isEligible.getValue());
    }

    /**
     * The first argument is a request id checked against currentRequestId. If phoneContacts is
     * false, it posts FAILURE and an error message; an empty list with timeout false is retried
     * once; anything else is posted with SUCCESS. It uses postValue, so it may run off the main
     * thread.
     */
    public final void onContactsLoaded(int contactCount, boolean phoneContacts, boolean timeout) {
        if (contactCount != this.currentRequestId) {
            return;
        }
        MutableLiveData state = this.loadState;
        if (!phoneContacts) {
            state.postValue(LoadPhase.FAILURE);
            this.errorMessage.postValue("Failed to load contacts");
            return;
        }
        RatesCache source = this.contactSource;
        ArrayList items = source.snapshot();
        items.size();
        // An empty result is retried once before it is shown
        if (items.isEmpty() && !timeout && !this.retriedEmptyLoad) {
            // Example: request 3 returns empty, so the flag is set and the same id is queued
            // again; if that retry is also empty, the flag is still set and the empty list is
            // posted with SUCCESS.
            this.retriedEmptyLoad = true;
            state.postValue(LoadPhase.LOADING);
            DialPadToggle retry = new DialPadToggle(this, contactCount, 1);
            DeferredRunnable retryTask = new DeferredRunnable(26, source, retry);
            source.executor.execute(retryTask);
            return;
        }
        if (!items.isEmpty()) {
            this.retriedEmptyLoad = false;
        }
        this.contacts.postValue(items);
        state.postValue(LoadPhase.SUCCESS);
    }

    /**
     * Ignores updates for any number but lastQuery, clamps a negative amount to 0 and marks
     * isUpdating. It uses setValue, so it must run on the main thread.
     */
    public final void onBalanceUpdated(double amount, String phoneNumber) {
        if (!phoneNumber.equals(this.lastQuery)) {
            return;
        }
        double total = Math.max(0.0, amount);
        this.balanceAmount.setValue(total);
        this.isUpdating.setValue(Boolean.TRUE);
    }

    /**
     * Returns at most 50 contacts. A blank query, or one that is only an international prefix,
     * returns the head of the list through limitContacts. Otherwise a contact matches on its name
     * or on its digits containing the parsed national number.
     */
    public final ArrayList filterContacts(String query, ArrayList contacts) {
        if (contacts.isEmpty()) {
            return new ArrayList();
        }
        if (query == null || query.trim().isEmpty()) {
            return limitContacts(contacts);
        }
        String trimmed = query.trim().toLowerCase(Locale.ROOT);

        String digitsOnly;
        if (trimmed != null && !trimmed.isEmpty()) {
            // Keeps only + and digits, so "+44 (20)" becomes "+4420".
            digitsOnly = trimmed.replaceAll("[^+\\d]", "");
        } else {
            digitsOnly = "";
        }

        // A query that is only an international prefix matches every contact;
        // otherwise the prefix is stripped and the rest is matched against numbers
        SearchQuery parsed;
        if (!digitsOnly.startsWith("+")) {
            // Without a leading +, all non-digits are removed, so "abc" gives an empty national
            // number and only name matching applies.
            parsed = new SearchQuery(false, trimmed.replaceAll("\\D", ""));
        } else {
            boolean isCountryCode = true;
            if (!"+".equals(digitsOnly)) {
                String afterPlus = digitsOnly.substring(1);
                if (!afterPlus.isEmpty()) {
                    if (!afterPlus.matches("\\d+")) {
                        isCountryCode = false;
                    } else {
                        String areaDigits = afterPlus.replaceAll("\\D", "");
                        // A four-digit prefix known to getRegionByAreaCode counts as a prefix
                        // only; otherwise the digits must form exactly one calling code, such as
                        // "44".
                        if (areaDigits.length() != 4 || PhoneNumberUtils.getRegionByAreaCode(areaDigits).isEmpty()) {
                            int countryCodeLen = this.findCallingCodeLength(afterPlus);
                            if (countryCodeLen <= 0 || afterPlus.length() != countryCodeLen) {
                                isCountryCode = false;
                            }
                        }
                    }
                }
            }
            if (isCountryCode) {
                parsed = new SearchQuery(true, "");
            } else {
                String afterPlus = digitsOnly.substring(1);
                // For a known area prefix longer than four digits, the digits after the first four
                // become the national number: "+1234567" gives "567" when getRegionByAreaCode
                // knows it.
                if (!PhoneNumberUtils.getRegionByAreaCode(afterPlus).isEmpty()) {
                    if (afterPlus.length() == 4) {
                        parsed = new SearchQuery(true, "");
                    } else {
                        parsed = new SearchQuery(false, afterPlus.substring(4));
                    }
                } else {
                    int countryCodeLen = this.findCallingCodeLength(afterPlus);
                    // Otherwise the calling code is stripped: if 44 is the longest known prefix,
                    // "+447911" leaves "7911"; if no code is found, the digits are used whole.
                    if (countryCodeLen > 0 && afterPlus.length() > countryCodeLen) {
                        parsed = new SearchQuery(false, afterPlus.substring(countryCodeLen));
                    } else {
                        parsed = new SearchQuery(false, afterPlus);
                    }
                }
            }
        }

        if (parsed.isInternational) {
            return limitContacts(contacts);
        }

        // Name matching uses the full lowercased query, both raw and passed through normalizeText;
        // the phone check uses only the parsed digits.
        String searchNormalized = normalizeText(trimmed);
        ArrayList results = new ArrayList();
        int size = contacts.size();
        int index = 0;
        while (index < size) {
            ContactEntry contact = (ContactEntry) contacts.get(index);
            index++;
            // Checked for each contact so a cancelled job stops early; the partial results are
            // still returned.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            if (contact == null) continue;

            String name = "";
            if (contact.getName() != null) {
                name = contact.getName().toLowerCase(Locale.ROOT);
            }
            String nameNormalized = normalizeText(name);
            // Uses an empty string when the contact has no number object or that object's number
            // is null.
            String phone = ((contact.number != null ? contact.number : null) != null)
                    && ((contact.number != null ? contact.number : null).number != null)
                    ? (contact.number != null ? contact.number : null).number : "";
            phone = phone.replaceAll("\\D", "");

            boolean nameMatch = false;
            boolean phoneMatch = false;
            if (name.contains(trimmed)) {
                nameMatch = true;
            } else if (!searchNormalized.isEmpty() && nameNormalized.contains(searchNormalized)) {
                nameMatch = true;
            }
            String searchTerm = parsed.nationalNumber;
            if (!searchTerm.isEmpty() && phone.contains(searchTerm)) {
                phoneMatch = true;
            }
            if (nameMatch || phoneMatch) {
                results.add(contact);
                if (results.size() >= 50) {
                    break;
                }
            }
        }
        return results;
    }

    /**
     * Needs a + and at least one more character after cleaning, or it returns an empty string. It
     * tries getRegionByAreaCode on the full digits first, then the longest calling code. For a
     * calling code it prefers libphonenumber's main region and falls back to the first listed
     * region.
     */
    public final String resolveRegionCode(String number) {
        String cleaned = number.replaceAll("[^+\\d]", "");
        if (cleaned.length() < 2 || cleaned.charAt(0) != '+') {
            return "";
        }

        String afterPlus = number.replaceAll("[^+\\d]", "").substring(1);
        String region = PhoneNumberUtils.getRegionByAreaCode(afterPlus);
        if (!region.isEmpty()) {
            return toRegionCode(region);
        }

        int callingCodeLen = this.findCallingCodeLength(afterPlus);
        if (callingCodeLen > 0) {
            int countryCode;
            try {
                countryCode = Integer.parseInt(afterPlus.substring(0, callingCodeLen));
            } catch (NumberFormatException e) {
                return "";
            }

            com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = this.phoneNumberUtil;
            List regions = phoneUtil.getRegionCodesForCountryCode(countryCode);
            if (regions != null && !regions.isEmpty()) {
                String mainRegion = phoneUtil.getRegionCodeForCountryCode(countryCode);
                // "ZZ" is libphonenumber's unknown region and "001" its non-geographic region;
                // neither names a country, so both are skipped.
                if (mainRegion != null && !mainRegion.isEmpty() && !"ZZ".equals(mainRegion) && !"001".equals(mainRegion)) {
                    return toRegionCode(mainRegion);
                }
                String firstRegion = (String) regions.get(0);
                if (firstRegion != null && !firstRegion.isEmpty() && !"ZZ".equals(firstRegion) && !"001".equals(firstRegion)) {
                    return toRegionCode(firstRegion);
                }
            }
        }
        return "";
    }

    /**
     * Each call takes a new request id, so callbacks for earlier ids are dropped. A source updated
     * within the last 5000 ms is shown at once with SUCCESS; otherwise LOADING is set. Either way,
     * a DeferredRunnable carrying the new id is queued on the source's executor.
     */
    public final void reloadContacts() {
        int newRequestId = ++this.currentRequestId;
        this.errorMessage.setValue(null);
        if (this.contactSource.hasItems() && this.contactSource.hasItems()) {
            long elapsed = System.currentTimeMillis() - this.contactSource.lastUpdated;
            // A negative elapsed time, as after the clock moves back, counts as stale.
            if (elapsed >= 0 && elapsed <= 5000) {
                ArrayList items = this.contactSource.snapshot();
                this.contacts.postValue(items);
                this.loadState.setValue(LoadPhase.SUCCESS);
                DialPadToggle callback = new DialPadToggle(this, newRequestId, 0);
                RatesCache source = this.contactSource;
                source.executor.execute(new DeferredRunnable(25, source, callback));
                return;
            }
        }
        this.loadState.setValue(LoadPhase.LOADING);
        DialPadToggle callback = new DialPadToggle(this, newRequestId, 0);
        RatesCache source = this.contactSource;
        source.executor.execute(new DeferredRunnable(25, source, callback));
    }

    /**
     * Synchronized so two callers cannot each cancel and replace loadFuture at the same time. With
     * no contacts, it sets an empty list directly instead of starting a job.
     */
    public final synchronized void refreshDisplayedContacts() {
        if (this.loadFuture != null) {
            this.loadFuture.cancel(true);
            this.loadFuture = null;
        }
        List contacts = (List) this.contacts.getValue();
        String query = (String) this.searchQuery.getValue();
        if (contacts == null || contacts.isEmpty()) {
            this.displayedContacts.setValue(new ArrayList<>());
            return;
        }
        ArrayList snapshot = new ArrayList<>(contacts);
        snapshot.size();
        this.loadFuture = this.backgroundExecutor.submit(new com.meldarex.webrtc.lib.v_2(this, snapshot, query, 28));
    }

    public final void refreshEligibility() {
        Boolean eligible = this.appState.isFreePlan();
        this.isEligible.setValue(eligible);
    }

    /**
     * Formats the clamped balance and the routing tier's ad reward with the pattern 0.## and US
     * symbols: 10.0 shows as "10", 3.5 as "3.5", and a negative value as "0".
     */
    public final void updateBalanceLabels() {
        this.appState.getClass();
        double balance = UserInfo.getAccountBalance();
        double total = Math.max(0.0, balance);
        String balanceStr = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
                .format(Math.max(0.0, total));
        this.balanceLabel.setValue(balanceStr);

        int mode = UserInfo.getRoutingTier();
        double amount;
        double[] rates = AppConstants.adRewardByTier;
        // The routing mode is a 1-based index into `adRewardByTier`. Out-of-range modes give 0.
        if (mode < 1 || mode > rates.length) {
            amount = 0.0;
        } else {
            // Example: tier 2 reads adRewardByTier[1].
            amount = rates[mode - 1];
        }
        double clamped = Math.max(0.0, amount);
        String amountStr = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
                .format(Math.max(0.0, clamped));
        this.pointsCostLabel.setValue(amountStr);
    }

    /**
     * Removes the pending search callback from the main handler; a task that is already running is
     * not stopped.
     */
    public final void cancelSearchTask() {
        DialPadDeferredRunnable task = this.searchTask;
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
            this.searchTask = null;
        }
    }

    /**
     * Clamps a negative balance to 0 and clears isUpdating; it uses setValue, so it must run on
     * the main thread.
     */
    public final void applyBalance(double balance) {
        double total = Math.max(0.0, balance);
        this.balanceAmount.setValue(total);
        this.isUpdating.setValue(Boolean.FALSE);
    }
}
