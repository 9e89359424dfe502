/*
 * Defines phone-number subscription products as shared static instances, each keyed by a product
 * id string, and reads every flag (trial, upgrade needed, toll-free, international, yearly) from
 * substrings of that id. pickProduct maps a period code (1 week, 2 month, 3 annual) to a product,
 * choosing the US-local or general family from the user's region and the number. resolveProduct
 * and adjustForRegion then swap in regional or promotional ids. Annual ids built without a
 * description compute a savings text by deriving sibling ids with withPeriod and looking up their
 * prices in SubscriptionPlan. Loading the class reads strings through AppContextHolder's context,
 * so that context must be set before the class is first used.
 */
package com.pelrenor.app.models;

import android.content.Context;

import app.callbacks.AnalyticsLogger;
import app.callbacks.PhoneNumberUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

import java.util.Locale;

public final class PhoneNumberProduct extends SubscriptionPlan {
  /**
   * The id "free_ads" is one of the two cases that make upgradeRequired true in the constructor.
   */
  public static final PhoneNumberProduct freeAds = new PhoneNumberProduct("free_ads", null);
  /**
   * pickProduct(1, ...) returns this same instance on the US path, which lets resolveProduct
   * detect that path by identity.
   */
  public static final PhoneNumberProduct usLocalNumberWeek = new PhoneNumberProduct("us_local_number_week", null);
  public static final PhoneNumberProduct caLocalNumberWeekPromotion2 =
      new PhoneNumberProduct("ca_local_number_week_promotion2", null);
  public static final PhoneNumberProduct caLocalNumberWeekTrial2;
  public static final PhoneNumberProduct usLocalNumberAnnual;
  public static final PhoneNumberProduct phoneNumberWeek;
  public static final PhoneNumberProduct phoneNumberMonth;
  public static final PhoneNumberProduct phoneNumberAnnual;
  public static final PhoneNumberProduct phoneNumberMonthTeam2;
  public static final PhoneNumberProduct phoneNumberAnnualTeam2;
  public static final PhoneNumberProduct phoneNumberAnnualPromotion;
  public static final PhoneNumberProduct gbMobileNumberWeekPromo2;
  public static final PhoneNumberProduct gbMobileNumberWeekPromo3;
  public static final PhoneNumberProduct tollfreeNumberWeek;
  public static final PhoneNumberProduct tollfreeNumberMonth;
  public static final PhoneNumberProduct tollfreeNumberAnnual;
  public static final PhoneNumberProduct tollfreeNumberAnnualPromotion;
  public static final PhoneNumberProduct usLocalNumberAnnualTrial;
  public static final PhoneNumberProduct phoneNumberAnnualTrial;
  public static final PhoneNumberProduct gbMobileNumberAnnualTrial;
  public static final PhoneNumberProduct phoneNumberWeekPromotion2;
  public static final PhoneNumberProduct gbMobileNumberMonth;
  public static final PhoneNumberProduct gbMobileNumberAnnual;
  /**
   * True when the id contains "trial", as in "ca_local_number_week_trial2".
   */
  public final boolean trial;
  public final boolean upgradeRequired;

  static {
    // Runs after the field initializers above, in textual order. usLocalNumberAnnual,
    // phoneNumberAnnual and phoneNumberAnnualPromotion are built with a null description, so their
    // constructors compute savings text from SubscriptionPlan prices at class-load time.
    caLocalNumberWeekTrial2 = new PhoneNumberProduct("ca_local_number_week_trial2", null);
    new PhoneNumberProduct("ca_local_number_week_trial3", null);
    new PhoneNumberProduct("ca_local_number_week_trial4", null);
    new PhoneNumberProduct("us_local_number_month", null);
    usLocalNumberAnnual = new PhoneNumberProduct("us_local_number_annual", null);
    phoneNumberWeek = new PhoneNumberProduct("phone_number_week", null);
    new PhoneNumberProduct("phone_number_week_trial", null);
    phoneNumberMonth = new PhoneNumberProduct("phone_number_month", null);
    // Needs CreditProduct.A2P_REGISTRATION's display price while this class is still initializing.
    new PhoneNumberProduct("phone_number_month",
        AppContextHolder.appContext.getContext().getString(R.string.purchaseButton2_description,
            CreditProduct.A2P_REGISTRATION.getDisplayPrice()));
    phoneNumberAnnual = new PhoneNumberProduct("phone_number_annual", null);
    phoneNumberMonthTeam2 = new PhoneNumberProduct("phone_number_month_team_2", null);
    phoneNumberAnnualTeam2 = new PhoneNumberProduct("phone_number_annual_team_2", null);
    phoneNumberAnnualPromotion = new PhoneNumberProduct("phone_number_annual_promotion", null);
    new PhoneNumberProduct("gb_mobile_number_annual_promotion", null);
    new PhoneNumberProduct("gb_mobile_number_week_promotion", null);
    gbMobileNumberWeekPromo2 = new PhoneNumberProduct("gb_mobile_number_week_promo2", null);
    gbMobileNumberWeekPromo3 = new PhoneNumberProduct("gb_mobile_number_week_promo3", null);
    tollfreeNumberWeek = new PhoneNumberProduct("tollfree_number_week", null);
    tollfreeNumberMonth = new PhoneNumberProduct("tollfree_number_month", null);
    tollfreeNumberAnnual = new PhoneNumberProduct("tollfree_number_annual",
        AppContextHolder.appContext.getContext().getString(R.string.iap_product_toll_free_annual_desc));
    tollfreeNumberAnnualPromotion = new PhoneNumberProduct("tollfree_number_annual_promotion",
        AppContextHolder.appContext.getContext().getString(R.string.iap_product_number_year_desc_2));
    usLocalNumberAnnualTrial = new PhoneNumberProduct("us_local_number_annual_trial", null);
    phoneNumberAnnualTrial = new PhoneNumberProduct("phone_number_annual_trial", null);
    gbMobileNumberAnnualTrial = new PhoneNumberProduct("gb_mobile_number_annual_trial", null);
    phoneNumberWeekPromotion2 = new PhoneNumberProduct("phone_number_week_promotion_2", null);
    gbMobileNumberMonth = new PhoneNumberProduct("gb_mobile_number_month", null);
    gbMobileNumberAnnual = new PhoneNumberProduct("gb_mobile_number_annual", null);
  }

  /**
   * s is the product id that every flag is read from. s2 is optional description text, and a null
   * s2 on the three annual ids listed below triggers a computed savings description.
   */
  public PhoneNumberProduct(final String s, final String s2) {
    super(s, s2);
    final boolean contains = s.contains("tollfree");
    this.trial = s.contains("trial");
    // The free plan and trials must be upgraded before a foreign number can be had.
    this.upgradeRequired = s.equals("free_ads") || this.trial;
    // The digits are stripped out of the id and parsed, for example "phone_number_annual_team_2"
    // gives "2". A run of digits too long for an int throws, and the exception is reported to
    // analytics instead of failing construction.
    try {
      final String replaceAll = s.replaceAll("[\\D]", "");
      if (!replaceAll.isEmpty()) {
        Integer.parseInt(replaceAll);
      }
    } catch (Exception ex) {
      AnalyticsLogger.getInstance().reportError(ex);
    }
    // Only an exact match on one of these three ids with no description computes savings. Other
    // annual ids, such as the toll-free ones, get a string resource passed in.
    if (s2 == null && (s.equals("us_local_number_annual") || s.equals("phone_number_annual")
        || s.equals("phone_number_annual_promotion"))) {
      this.computeSavingsText();
    }
  }

  /**
   * Returns a weekly offer. s2 is compared with country codes and s3 with "mobile", and both must
   * be non-null because equals is called on them. b only affects monthly picks, so it has no
   * effect at period 1.
   */
  public static PhoneNumberProduct resolveProduct(final String s, final String s2, final String s3,
      final boolean b) {
    final PhoneNumberProduct pickProduct = PhoneNumberProduct.pickProduct(1, s, b);
    // Identity comparison works because pickProduct returns the shared instance. A freshly built
    // product with the same id would not match.
    if (pickProduct == PhoneNumberProduct.usLocalNumberWeek) {
      return PhoneNumberProduct.usLocalNumberWeek;
    }
    if (s2.equals("GB") && s3.equals("mobile")) {
      return PhoneNumberProduct.gbMobileNumberWeekPromo2;
    }
    if (s2.equals("AU") && s3.equals("mobile")) {
      // An AU mobile number gets promo5 when the user's address country is AU, and promo3
      // otherwise.
      if (UserInfo.getAddressCountry().equals("AU")) {
        return new PhoneNumberProduct("au_mobile_number_week_promo5", null);
      }
      return new PhoneNumberProduct("au_mobile_number_week_promo3", null);
    } else if (s2.equals("MX") && s3.equals("mobile")) {
      return new PhoneNumberProduct("mx_mobile_number_week_promo3", null);
    } else {
      if (s2.equals("IL") && s3.equals("mobile")) {
        return new PhoneNumberProduct("il_mobile_number_week_promo3", null);
      }
      // Any country/type pair not matched above falls back to the generic weekly promo id from
      // SubscriptionPlan.
      return new PhoneNumberProduct(SubscriptionPlan.weekPromoKey, null);
    }
  }

  /**
   * n 1, 2 and 3 give week, month and annual, and any other n returns null. The family depends on
   * whether the user is in the US or Canada and s is a US number. Week and annual return shared
   * instances. Month builds a new instance on each call because its description depends on b.
   */
  public static PhoneNumberProduct pickProduct(final int n, final String s, final boolean b) {
    String s2 = null;
    if (UserInfo.isUsOrCanada() && PhoneNumberUtils.isUsNumber(s)) {
      if (n == 3) {
        return PhoneNumberProduct.usLocalNumberAnnual;
      }
      if (n == 2) {
        // On the US path, the A2P description is added only when b is true and
        // SubscriptionPlan.analyticsEnabled is false. For example, n=2, b=true and analytics
        // enabled gives "us_local_number_month" with a null description.
        if (b && !SubscriptionPlan.analyticsEnabled) {
          s2 = AppContextHolder.appContext.getContext().getString(R.string.purchaseButton2_description,
              CreditProduct.A2P_REGISTRATION.getDisplayPrice());
        }
        return new PhoneNumberProduct("us_local_number_month", s2);
      }
      if (n == 1) {
        return PhoneNumberProduct.usLocalNumberWeek;
      }
    } else {
      if (n == 3) {
        return PhoneNumberProduct.phoneNumberAnnualPromotion;
      }
      if (n == 2) {
        if (b) {
          s2 = AppContextHolder.appContext.getContext().getString(R.string.purchaseButton2_description,
              CreditProduct.A2P_REGISTRATION.getDisplayPrice());
        }
        return new PhoneNumberProduct("phone_number_month", s2);
      }
      if (n == 1) {
        return PhoneNumberProduct.phoneNumberWeek;
      }
    }
    return null;
  }

  /**
   * Gives the same result as pickProduct for the same arguments.
   */
  public static PhoneNumberProduct createLocalPlan(final int n, final String s, final boolean b) {
    return pickProduct(n, s, b);
  }

  /**
   * Maps a current plan to its replacement offer. A null plan returns null. Branches are tested in
   * order: international, then toll-free, then non-team. An international id containing
   * "gb_mobile_number_annual" becomes gbMobileNumberWeekPromo3. Team plans and other unmatched
   * plans come back unchanged.
   */
  public static PhoneNumberProduct adjustForRegion(PhoneNumberProduct phoneNumberProduct, final String s) {
    if (phoneNumberProduct == null) {
      return null;
    }
    final String productKey = phoneNumberProduct.productId;
    if (phoneNumberProduct.isInternational()) {
      if (productKey.contains("gb_mobile_number_annual")) {
        return PhoneNumberProduct.gbMobileNumberWeekPromo3;
      }
    } else if (phoneNumberProduct.isTollFree()) {
      if (phoneNumberProduct.isAnnual()) {
        return PhoneNumberProduct.tollfreeNumberAnnualPromotion;
      }
    } else if (!productKey.contains("team")) {
      // isYearly checks the id substring and isAnnual comes from the superclass, so either one
      // routes to the annual pick. pickProduct(3, ...) never returns null.
      if (phoneNumberProduct.isAnnual() || phoneNumberProduct.isYearly()) {
        return pickProduct(3, s, false);
      }
      if (phoneNumberProduct.isMonthly()) {
        // Passing false for b means the replacement monthly plan never carries the A2P
        // description.
        phoneNumberProduct = pickProduct(2, s, false);
      }
    }
    return phoneNumberProduct;
  }

  /**
   * Removes "_trial" plus any trailing digits, so "ca_local_number_week_trial2" becomes
   * "ca_local_number_week". The new instance therefore has trial false, and it keeps the current
   * description.
   */
  public final PhoneNumberProduct withoutTrial() {
    return new PhoneNumberProduct(this.productId.replaceAll("_trial\\d*", ""), this.extraId);
  }

  public final boolean isInternational() {
    // The first underscore-separated token is upper-cased with Locale.ROOT so the result does not
    // depend on the device language. "gb_mobile_number_week_promo2" yields "GB", while
    // "phone_number_week" yields "PHONE", which matches no ISO country.
    final String upperCase = this.productId.split("_")[0].toUpperCase(Locale.ROOT);
    final String[] iSOCountries = Locale.getISOCountries();
    for (int length = iSOCountries.length, i = 0; i < length; ++i) {
      if (iSOCountries[i].equals(upperCase)) {
        // US and CA codes count as domestic. Every id whose first token is not a country code
        // returns false.
        return !upperCase.equals("US") && !upperCase.equals("CA");
      }
    }
    return false;
  }

  /** True for ids tagged "annual" (such as "gb_mobile_number_annual"). */
  public final boolean isYearly() {
    return this.productId.contains("annual");
  }

  /** Team numbers are changed by support, not in the app. */
  public final boolean requiresSupport() {
    return this.productId.contains("team");
  }

  /** Toll-free and team numbers cannot take an imported number. */
  public final boolean isImportBlocked() {
    return this.isTollFree() || this.productId.contains("team");
  }

  public final boolean isTollFree() {
    return this.productId.contains("tollfree");
  }

  /**
   * The change-number screen's number chooser searches local US and CA numbers, so a toll-free or
   * foreign-country plan does not get it.
   */
  public final boolean isNumberChoiceHidden() {
    return this.isTollFree() || this.isInternational();
  }

  /** A random change gives a local number, so a toll-free plan is not offered one. */
  public final boolean isRandomNumberHidden() {
    return this.isTollFree();
  }

  public final boolean isRenewable() {
    // && binds tighter than ||, so a monthly plan is renewable even when toll-free. The toll-free
    // exclusion applies only to the periodType 2 test.
    return this.isMonthly() || this.periodType == 2 && !this.isTollFree();
  }

  /**
   * Sets the description to the percentage saved against the weekly price,
   * or the monthly price when no weekly price is known.
   */
  public final void computeSavingsText() {
    // A price of 0.0 is taken to mean unknown, and the month sibling is used instead.
    double n = SubscriptionPlan.getPrice(this.withPeriod(1).productId);
    final String productId = this.productId;
    final int periodType = this.periodType;
    double ownPrice;
    if (n == 0.0) {
      n = SubscriptionPlan.getPrice(this.withPeriod(2).productId);
      // Here the monthly price is scaled to a year (times 12) only for periodType 3. Other period
      // types compare the prices unscaled.
      if (periodType == 3) {
        n *= 12.0;
      }
      ownPrice = SubscriptionPlan.getPrice(productId);
    } else {
      // Example: a weekly sibling at 2.00 and an annual plan (periodType 3) at 52.00 give n =
      // 104.00 and savings 0.5.
      if (periodType == 3) {
        n *= 52.0;
      }
      ownPrice = SubscriptionPlan.getPrice(productId);
    }
    final double savings = 1.0 - ownPrice / n;
    final Context context = AppContextHolder.appContext.getContext();
    // The cast truncates toward zero, so 0.499 savings shows as "49" and 0.5 shows as "50".
    this.extraId = context.getString(R.string.iap_product_number_year_desc_4,
        new Object[]{String.valueOf((int) (savings * 100.0))});
  }

  /**
   * Swaps the period token for the current periodType with the token for i, then removes
   * "_promotion" and "_promo" plus digits. For example, "gb_mobile_number_week_promo3" loses
   * "_promo3". The description carries over to the new instance.
   */
  public final PhoneNumberProduct withPeriod(final int i) {
    final String currentPeriod = com.google.android.gms.internal.ads.a_2.c(this.periodType);
    final String newPeriod = com.google.android.gms.internal.ads.a_2.c(i);
    return new PhoneNumberProduct(this.productId.replace(currentPeriod, newPeriod)
        .replace("_promotion", "").replaceAll("_promo\\d+", ""), this.extraId);
  }
}
