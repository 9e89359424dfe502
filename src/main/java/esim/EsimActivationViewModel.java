/*
 * Looks up an eSIM order by activation code in the user's local data and turns it into LiveData
 * for the activation screen. The screen renders the order, display fields, the code for manual
 * install, a free-plan flag and error messages. The constructor tries the local lookup first and
 * asks the repository for the pending eSIM list by code only when that finds nothing. Every value
 * is published with postValue except the free-plan flag, which is set at once.
 */
package esim;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import products.DataSub;

import app.display.FlagDisplay;
import app.model.ContactFields;
import app.rates.PackageRepository;
import app.runnables.RatesRunnable;
import text.Patterns;

import com.pelrenor.app.models.UserInfo;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import modelasset.ChannelLimits;

/**
 * Holds the activation screen's data: the matched order, its display fields, its activation
 * code, the free-plan flag and errors.
 */
public final class EsimActivationViewModel extends ViewModel
{
    /**
     * Cast to UserInfo everywhere it is used, so any other PackageRepository fails with
     * ClassCastException.
     */
    public final PackageRepository repository;
    public final MutableLiveData order = new MutableLiveData();
    public final MutableLiveData details = new MutableLiveData();
    public final MutableLiveData status = new MutableLiveData();

    /**
     * Holds the user's free-plan flag, which loadOrder reads back.
     */
    public final MutableLiveData pricing;
    public final MutableLiveData errors;
    /**
     * A null or blank code sends retries down the profile-id path.
     */
    public String activationCode;
    public final String profileId;

    public EsimActivationViewModel(String paramString1, String paramString2, PackageRepository paramUserInfoBase) {
        this.pricing = new MutableLiveData();
        this.errors = new MutableLiveData();
        this.repository = paramUserInfoBase;
        this.activationCode = paramString1;
        this.profileId = paramString2;
        // Set with setValue rather than postValue, so loadOrder can read it on the next line.
        // setValue also means the constructor must run on the main thread.
        this.pricing.setValue(((UserInfo) paramUserInfoBase).isFreePlan());
        // The remote fetch happens only when a non-blank code finds no local match.
        if (paramString1 != null && !paramString1.trim().isEmpty() && !loadOrder(paramString1) && activationCode != null && !activationCode.trim().isEmpty()) {
            ((UserInfo) paramUserInfoBase).fetchEsimList("pending", activationCode, new RatesRunnable(this, 13), true);
        }
    }

    /** The activation code the user typed last; blank text never replaces it. */
    public String inputText;

    /** True when the code matches one of the user's own eSIM orders. */
    public final boolean isValidInput(String code) {
        return code != null && !code.trim().isEmpty()
                && ((UserInfo) repository).findMatchingAccount(code.trim()) != null;
    }

    public final void postError(String message) {
        // Code 2 marks an error; the retry path posts an empty message with it.
        errors.postValue(new StatusMessage(2, message));
    }

    /**
     * Returns true and publishes the order, its fields and its activation code when the code
     * matches a local subscription; otherwise publishes null order and details, status "-", and
     * returns false.
     */
    public final boolean loadOrder(String paramString) {
        UserInfo userInfo = (UserInfo) repository;
        DataSub subscription = userInfo.findMatchingAccount(paramString);
        if (subscription == null) {
            // Null order and details are what the screen's observer turns into its not-found
            // layout.
            order.postValue(null);
            details.postValue(null);
            status.postValue("-");
            return false;
        }
        boolean positiveAmount = Boolean.TRUE.equals(pricing.getValue());
        boolean freePlan = userInfo.isFreePlan();
        String userEmail = userInfo.getUserEmail();

        order.postValue(subscription);
        Pattern suffixPattern = Patterns.COUNTRY_SUFFIX;
        // ContactFields serves as a generic holder here. The email slot gets the formatted data
        // total, phoneNumber the speed limit and avatarUrl the data unit. The name fields get
        // validity and days until activation.
        String email = ChannelLimits.formatAmount(subscription.dataTotal);
        ContactFields contactFields = new ContactFields();
        contactFields.phoneInfo = subscription.productType;
        contactFields.phoneNumber = subscription.fupSpeedLimit;
        contactFields.email = email;
        contactFields.avatarUrl = subscription.dataUnit;
        if (positiveAmount) {
            ChannelLimits.formatAmount(0.0);
        } else {
            ChannelLimits.formatAmountPlain(0.0);
        }
        String validityPeriod = String.valueOf(subscription.validityPeriod);
        String daysUntilActivation = String.valueOf(subscription.daysUntilActivation);
        contactFields.firstName = validityPeriod;
        contactFields.lastName = daysUntilActivation;
        contactFields.displayName = userEmail;
        String detail = subscription.regionId;
        String region = "";
        // Bundled regions keep a cleaned-up form of their own name; anything else is resolved as a
        // country.
        if (detail != null && FlagDisplay.isBundledRegion(detail)) {
            String normalized = detail.trim();
            if (normalized.isEmpty()) {
                region = "";
            } else if (normalized.equalsIgnoreCase("EU")) {
                region = "EU";
            } else if (normalized.equalsIgnoreCase("Asia")) {
                region = "Asia";
            } else if (normalized.equalsIgnoreCase("Africa")) {
                region = "Africa";
            } else if (normalized.equalsIgnoreCase("Global")) {
                region = "Global";
            } else {
                // Other bundled names are title-cased, so LATIN america becomes Latin america.
                region = normalized.substring(0, 1).toUpperCase(Locale.US) + normalized.substring(1).toLowerCase(Locale.US);
            }
        } else {
            String code = FlagDisplay.toIso2(detail);
            if (code != null) {
                // Gives the country name in the device language. A blank result is reset to empty
                // so the fallback below runs.
                region = new Locale("", code).getDisplayCountry(Locale.getDefault());
                if (region != null && !region.trim().isEmpty()) {
                } else {
                    region = "";
                }
            }
            if (region.isEmpty()) {
                // Falls back to the country's primary alias, cut at the first match of
                // COUNTRY_SUFFIX and trimmed again.
                region = ((subscription.country != null ? subscription.country.getPrimaryAlias() : "")).trim();
                if (!region.isEmpty()) {
                    Matcher digitMatcher = Patterns.COUNTRY_SUFFIX.matcher(region);
                    if (digitMatcher.find()) {
                        region = region.substring(0, digitMatcher.start()).trim();
                    }
                }
            }
        }
        // The status slot carries the region name for display.
        contactFields.status = region;
        details.postValue(contactFields);

        // The manual install shows (and copies) the order's activation code; a missing one shows
        // as "-", the same as when nothing matched.
        String activationCode = subscription.activationCode;
        if (activationCode == null) {
            activationCode = "-";
        }
        status.postValue(activationCode);
        return true;
    }
}
