package app.callbacks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.MobileNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * App-wide settings: ringtone keys, country groups, limits and delays, and the device facts sent
 * with requests.
 */
public final class AppConstants {
    public static final AppConstants INSTANCE = new AppConstants();

    /** True in test builds: test servers, extra logging, no ads frequency caps. */
    public static Boolean isTestMode = Boolean.FALSE;

    /** Whether this is a debug (test) build, which shows the debug rows. */
    public static boolean isDebugBuild() {
        return isTestMode;
    }

    // Ringtone keys. Each names a raw resource by its last two path parts (see UserInfo.getRingtoneUri).
    public static final String CALL_RINGTONE_1 = "ringtones/call/normal_repeating.wav";
    public static final String CALL_RINGTONE_2 = "ringtones/call/bong.wav";
    public static final String CALL_RINGTONE_3 = "ringtones/call/cheerful.wav";
    public static final String CALL_RINGTONE_4 = "ringtones/call/dido.wav";
    public static final String CALL_RINGTONE_5 = "ringtones/call/freshing.wav";
    public static final String CALL_RINGTONE_6 = "ringtones/call/whistle.wav";
    public static final String TEXT_RINGTONE_1 = "ringtones/text/alert.wav";
    public static final String TEXT_RINGTONE_2 = "ringtones/text/quick_ring.wav";
    public static final String TEXT_RINGTONE_3 = "ringtones/text/cheerful.wav";
    public static final String TEXT_RINGTONE_4 = "ringtones/text/glass.wav";
    public static final String TEXT_RINGTONE_5 = "ringtones/text/instrument.wav";
    public static final String TEXT_RINGTONE_6 = "ringtones/text/voice_tone.wav";
    public static final String normalRingtoneUrl = CALL_RINGTONE_1;
    public static final String bongRingtoneUrl = CALL_RINGTONE_2;
    public static final String cheerfulRingtoneUrl = CALL_RINGTONE_3;
    public static final String didoRingtoneUrl = CALL_RINGTONE_4;
    public static final String freshingRingtoneUrl = CALL_RINGTONE_5;
    public static final String whistleRingtoneUrl = CALL_RINGTONE_6;
    public static final String alertTextSoundUrl = TEXT_RINGTONE_1;
    public static final String quickRingTextSoundUrl = TEXT_RINGTONE_2;
    public static final String cheerfulTextSoundUrl = TEXT_RINGTONE_3;
    public static final String glassTextSoundUrl = TEXT_RINGTONE_4;
    public static final String instrumentTextSoundUrl = TEXT_RINGTONE_5;
    public static final String voiceToneTextSoundUrl = TEXT_RINGTONE_6;

    // Country groups (ISO 3166 alpha-2).
    public static final List<String> GEO_TARGETED_COUNTRIES = Arrays.asList("US", "CA");
    public static final List<String> ROUTING_TIER_1_COUNTRIES = Arrays.asList("US", "CA", "GB", "AU", "NZ", "IE");
    public static final List<String> ROUTING_TIER_2_COUNTRIES = Arrays.asList("DE", "FR", "NL", "BE", "AT", "CH",
            "SE", "NO", "DK", "FI", "IS", "IT", "ES", "PT", "LU", "JP", "KR", "SG", "IL");
    public static final List<String> USER_TIER_1_COUNTRIES = ROUTING_TIER_1_COUNTRIES;
    public static final List<String> USER_TIER_2_COUNTRIES = ROUTING_TIER_2_COUNTRIES;
    public static final List<String> allowedCountryCodes = Arrays.asList("US", "CA");
    public static final List<String> broadCountryCodes = ROUTING_TIER_1_COUNTRIES;
    public static final List<String> emergingCountryCodes = ROUTING_TIER_2_COUNTRIES;
    public static final List<String> tollFreePrefixes = Arrays.asList("800", "833", "844", "855", "866", "877", "888");
    /** Canadian area codes by province. */
    public static final Map<String, List<String>> provinceAreaCodes = new LinkedHashMap<>();

    static {
        provinceAreaCodes.put("AB", Arrays.asList("368", "403", "587", "780", "825"));
        provinceAreaCodes.put("BC", Arrays.asList("236", "250", "257", "604", "672", "778"));
        provinceAreaCodes.put("MB", Arrays.asList("204", "431", "584"));
        provinceAreaCodes.put("NB", Arrays.asList("428", "506"));
        provinceAreaCodes.put("NL", Arrays.asList("709", "879"));
        provinceAreaCodes.put("NS", Arrays.asList("782", "902"));
        provinceAreaCodes.put("ON", Arrays.asList("226", "249", "289", "343", "365", "382", "416", "437", "519",
                "548", "613", "647", "683", "705", "742", "753", "807", "905", "942"));
        provinceAreaCodes.put("PE", Arrays.asList("782", "902"));
        provinceAreaCodes.put("QC", Arrays.asList("263", "354", "367", "418", "438", "450", "468", "514", "579",
                "581", "819", "873"));
        provinceAreaCodes.put("SK", Arrays.asList("306", "474", "639"));
        provinceAreaCodes.put("YT", Arrays.asList("867"));
    }

    // Numbers handled apart from ordinary contacts. None are configured in this build.
    public static final Set<String> EXCLUDED_NUMBERS = Collections.emptySet();
    public static final List<String> EXCLUDED_NUMBER_RULES = Collections.emptyList();
    public static final List<String> testPhoneNumbers = Collections.emptyList();
    public static final List<String> testSenderIds = Collections.emptyList();
    public static final List<String> reservedNumbers = Collections.emptyList();

    // Team member levels (state.value, as TeamMember.getStateLabel names them): 2 active, 3 invitation required.
    public static final int memberLevelActive = 2;
    public static final int memberLevelInvitationRequired = 3;

    // Screen modes of the do-not-disturb and individual schedule pages: 0 the default view, 1 the
    // time picker.
    public static final int screenModeDefault = 0;
    public static final int screenModeTimePicker = 1;

    /** Tick of the call timer, in ms. */
    public static final Integer callTimerIntervalMs = 1000;
    /** Billing setup retries before giving up. */
    public static final Integer defaultPageSize = 3;
    /** Delay before a billing setup retry, in ms. */
    public static final Integer maxImageWidth = 2000;
    /** Tick of the promotion countdown, in ms. */
    public static final Integer maxImageHeight = 1000;
    /** Length of the promotion countdown, in seconds. */
    public static final int maxImageSize = 15 * 60;
    /** Character limit of a voicemail text. */
    public static final int voicemailTextMaxLength = 500;
    /** Largest growth of a text in one edit (a paste) that is accepted. */
    public static final int maxTextGrowthPerEdit = 500;
    /** Text size (sp) of a raw number shown instead of a contact name. */
    public static final float rawNumberTextSizeSp = 28f;
    /** In-app contacts get ids below this marker. */
    public static final long inAppContactIdMarker = -1000L;
    /** Schedule id of a contact not linked to a schedule. */
    public static final long unsetId = 0L;
    /** Rows of one page of a history read from the database (calls, texts, reminders). */
    public static final int historyPageSize = 50;
    /** Server ad units preloaded at the start of the waterfall. */
    public static final int adWaterfallSize = 3;
    /** Ads needed above which watching ads is offered. */
    public static final int watchAdsThreshold = 0;
    /** Reward of an ad by country tier (tier 1 first). */
    public static final double[] adRewardByTier = {0.05, 0.03, 0.01};
    /**
     * Usage multiplier per credit level: BuyExtraCredits scales the server's level-0 estimate by
     * each level's price over level 0's ($9.99, $49.99, $99.99, $199.99; CurrentPlan.getPrice).
     */
    public static final double[] creditLevelUsageMultipliers = {1, 5, 10, 20};
    /** Price multiplier per credit level (1 shows the plain price). */
    public static final double[] creditLevelPriceMultipliers = {1, 1, 1, 1, 1, 1};
    public static final String signatureFileName = "signature.png";

    private AppConstants() {
    }

    /** Loads the settings class; the values are static. */
    public static void ensureLoaded() {
    }

    public long getInAppContactIdMarker() {
        return inAppContactIdMarker;
    }

    public List<String> getTestPhoneNumbers() {
        return testPhoneNumbers;
    }

    /** The interstitial ad unit of this build. */
    public static String getAdUnitId() {
        return isTestMode ? "ca-app-pub-3940256099942544/1033173712" : "interstitial_default";
    }

    /** The device's country: the SIM's, else the network's, else the locale's; upper case. */
    public static String getCountryCode() {
        Context context = AppContextHolder.instance.getContext();
        String country = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (country == null || country.isEmpty()) {
                    country = tm.getNetworkCountryIso();
                }
            }
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    public static String getDeviceModelName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.toLowerCase(Locale.US).startsWith(maker.toLowerCase(Locale.US)) ? model : (maker + " " + model).trim();
    }

    /** "tablet" for large screens, else "phone". */
    public static String getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The store that installed the app: 1 Google Play (or unknown), 2 Amazon, 3 Samsung. */
    public static int getInstallerStore(Context context) {
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ignored) {
        }
        if ("com.amazon.venezia".equals(installer)) {
            return 2;
        }
        if ("com.sec.android.app.samsungapps".equals(installer)) {
            return 3;
        }
        return 1;
    }

    /** Numbers of the accounts used for testing; they use the test server. */
    public static List<String> getTestContacts() {
        return testPhoneNumbers;
    }

    public static List<String> getTestNumberList() {
        return testPhoneNumbers;
    }

    public static List<MobileNumber> getSavedNumbers() {
        List<MobileNumber> numbers = new ArrayList<>();
        for (String n : getTestContacts()) {
            numbers.add(new MobileNumber(n));
        }
        return numbers;
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
