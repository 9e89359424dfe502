package modelasset;

import app.finance.Balance;
import app.finance.Datapoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Helpers for verification-channel price entries (Datapoint: key = period such as "3mo", "6mo",
 * "1yr"; value = price) and for the amount / price texts of the eSIM and plan screens.
 * Number texts always use '.' as the decimal separator, whatever the device locale.
 */
public class ChannelLimits {
    private static final DecimalFormatSymbols US = DecimalFormatSymbols.getInstance(Locale.US);

    // ---- price entries ----

    /** The entry with this key, or null. */
    public static Datapoint findByKey(String key, List<Datapoint> entries) {
        if (key == null || entries == null) return null;
        for (Datapoint entry : entries) {
            if (entry != null && key.equals(entry.key)) return entry;
        }
        return null;
    }

    /** Key of a plan length in months: 3 "3mo", 6 "6mo", 12 "1yr"; other lengths have none. */
    public static String periodKey(int months) {
        switch (months) {
            case 3:
                return "3mo";
            case 6:
                return "6mo";
            case 12:
                return "1yr";
            default:
                return null;
        }
    }

    /**
     * The length in months of the plan in balance, whose value is the plan's duration in days: 90
     * days 3, 180 days 6, 365 days 12; 0 without a plan or for any other duration.
     */
    public static int planLength(Balance balance) {
        if (balance == null) return 0;
        switch (balance.value) {
            case 90:
                return 3;
            case 180:
                return 6;
            case 365:
                return 12;
            default:
                return 0;
        }
    }

    /** The entry for a plan length in months, or null. */
    public static Datapoint findForLength(int months, List<Datapoint> entries) {
        return findByKey(periodKey(months), entries);
    }

    /**
     * The limit entries that apply to the account: the entry of its plan's length when it has a
     * plan with such an entry, otherwise every entry (none for a null list).
     */
    public static List<Datapoint> applicableEntries(Balance balance, List<Datapoint> entries) {
        if (entries == null) return java.util.Collections.emptyList();
        Datapoint planEntry = findForLength(planLength(balance), entries);
        return planEntry != null ? java.util.Collections.singletonList(planEntry) : entries;
    }

    /** The default entry: three months, else the first one, else null. */
    public static Datapoint defaultEntry(List<Datapoint> entries) {
        Datapoint entry = findByKey("3mo", entries);
        if (entry == null && entries != null && !entries.isEmpty()) entry = entries.get(0);
        return entry;
    }

    /** Months of a billing cycle ("3mo" 3, "6mo" 6, "1yr" 12, "monthly" 1); 0 when unknown. */
    public static int billingMonths(String cycle) {
        if (cycle == null) return 0;
        switch (cycle.trim().toLowerCase(Locale.ROOT)) {
            case "monthly":
            case "1mo":
                return 1;
            case "3mo":
                return 3;
            case "6mo":
                return 6;
            case "1yr":
            case "yearly":
            case "annual":
                return 12;
            default:
                return 0;
        }
    }

    // ---- texts ----

    /** A data amount without trailing zeros, at most two decimals: 1.50 gives "1.5", 2.0 "2". */
    public static String formatAmount(double value) {
        return new DecimalFormat("0.##", US).format(value);
    }

    public static String formatTotal(double value) {
        return formatAmount(value);
    }

    /** A whole amount: 2.6 gives "3". */
    public static String formatAmountPlain(double value) {
        return new DecimalFormat("0", US).format(value);
    }

    /** A price number with two decimals: 1.5 gives "1.50". */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.00", US).format(value);
    }

    /** A dollar price: 1.5 gives "$1.50". */
    public static String formatPrice(double value) {
        return "$" + formatNumber(value);
    }

    /** A points price as a whole number with grouping: 1200 gives "1,200". */
    public static String formatPoints(double value) {
        return new DecimalFormat("#,##0", US).format(value);
    }

    /** The number in a paid-amount text ("$1.99", "1.99 USD"); 0 when there is none. */
    public static double parseAmount(String text) {
        if (text == null) return 0.0;
        String digits = text.replaceAll("[^0-9.]", "");
        if (digits.isEmpty()) return 0.0;
        try {
            return Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // ---- country confirm / chooser sheets ----

    /** Logs a user action of a sheet shown over this activity, labelled with the event name. */
    public static void logEvent(android.app.Activity activity, String name) {
        app.callbacks.AnalyticsComponent screen = new app.callbacks.AnalyticsComponent(activity.getClass().getSimpleName());
        app.callbacks.AnalyticsLogger.getInstance().logEventWithLabel(screen, app.callbacks.AnalyticsEvent.userAction, name);
    }

    /**
     * Opens the phone confirm sheet: the countries the typed number (number, shown in the title;
     * input, as typed) may belong to, with the row at selectedIndex checked. Continue applies the
     * checked row; "another country" opens the full country chooser, which can come back here;
     * closing it otherwise logs confirm_phone_dismiss. A gone activity shows nothing.
     */
    public static void showCountryPicker(android.app.Activity activity, String number, String input, int selectedIndex, List candidates, String region, app.dispatch.CountrySelectionHandler handler) {
        if (app.callbacks.AppUtils.isActivityInvalid(activity)) return;
        android.view.View root = android.view.LayoutInflater.from(activity).inflate(com.pelrenor.app.R.layout.sheet_confirm_phone, null, false);
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        sheet.setContentView(root);
        ((android.widget.TextView) root.findViewById(com.pelrenor.app.R.id.tv_title)).setText(activity.getString(com.pelrenor.app.R.string.confirm_phone_title, number));
        app.callbacks5.CountryCandidateAdapter adapter = new app.callbacks5.CountryCandidateAdapter(activity, candidates, selectedIndex);
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(com.pelrenor.app.R.id.rv_candidates);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // One flag for the sheet: a button that closes it sets the flag, so the dismiss is not
        // logged a second time.
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean(false);
        root.findViewById(com.pelrenor.app.R.id.btn_continue).setOnClickListener(new app.callbacks5.ContinueClickListener(adapter, done, activity, sheet, input, handler));
        root.findViewById(com.pelrenor.app.R.id.tv_more_options).setOnClickListener(new app.callbacks5.MoreOptionsClickListener(done, activity, sheet, number, input, selectedIndex, candidates, region, handler));
        sheet.setOnDismissListener(new app.callbacks5.DismissLogger(done, activity, 1));
        sheet.show();
    }

    /**
     * The user settled on suggestion for the typed input: its region is kept as the manual number
     * country, and the handler hears the choice.
     */
    public static void applySuggestion(String input, app.callbacks5.CountrySuggestion suggestion, app.dispatch.CountrySelectionHandler handler) {
        String region = app.helpers.RequestHelper.normalizeRegionCode(suggestion.regionCode);
        if (region != null) {
            app.callbacks.AppleAuthManager.getPrefsInstance().putString2("number_country.manual_region", region);
        }
        handler.onCountryChosen(input, suggestion);
    }

    /** Same event log as {@link #logEvent}, for callers holding any activity. */
    public static void trackEvent(android.app.Activity activity, String name) {
        logEvent(activity, name);
    }

    /**
     * The purchase binding fields of a number-info answer: one option per entry of "products"
     * (id from "product_id" or "id", plus "key", "package_name" and "enabled", where "yes" or
     * true count as enabled). Entries without an id are skipped; a missing array gives none.
     */
    public static java.util.ArrayList parseLimits(org.json.JSONObject json) {
        java.util.ArrayList options = new java.util.ArrayList();
        org.json.JSONArray array = json == null ? null : json.optJSONArray("products");
        if (array == null) {
            return options;
        }
        for (int i = 0; i < array.length(); i++) {
            org.json.JSONObject entry = array.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            String id = entry.optString("product_id", entry.optString("id", ""));
            if (id.isEmpty()) {
                continue;
            }
            esim.ProductOption option = new esim.ProductOption();
            option.productId = id;
            option.key = entry.optString("key", "");
            option.packageName = entry.optString("package_name", "");
            Object enabled = entry.opt("enabled");
            option.enabled = enabled == null ? null : Boolean.valueOf("yes".equals(enabled) || Boolean.TRUE.equals(enabled));
            options.add(option);
        }
        return options;
    }

    /** A data allowance in MB as shown: "Unlimited", "500 MB", "1 GB" or "1.5 GB"; "" when unknown. */
    public static String describe(Double dataMb) {
        if (dataMb == null) {
            return "";
        }
        if (dataMb < 0) {
            return "Unlimited";
        }
        if (dataMb < 1024) {
            return formatAmount(dataMb) + " MB";
        }
        return formatAmount(dataMb / 1024) + " GB";
    }

    /** A validity in days, long form: "1 day", "30 days"; "" when unknown. */
    public static String describeFull(Integer days) {
        if (days == null) {
            return "";
        }
        return days + (days == 1 ? " day" : " days");
    }

    /** A validity in days, short form: "30d"; "" when unknown. */
    public static String describeShort(Integer days) {
        return days == null ? "" : days + "d";
    }
}
