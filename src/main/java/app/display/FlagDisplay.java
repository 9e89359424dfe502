package app.display;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Country;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;


/**
 * Load a country flag into an {@link ImageView}.
 *
 * <p>Supports two modes:</p>
 * <ul>
 *   <li><b>Country mode</b>: accepts ISO2 ("US") or ISO3 ("USA") and loads
 *       a flag from flagcdn.com.</li>
 *   <li><b>eSIM region mode</b>: accepts any region_id from the eSIM API.
 *       Known bundled regions use local drawables; country regions map to ISO2
 *       and load from flagcdn.com; unknown codes keep the legacy fallback image.</li>
 * </ul>
 */
public abstract class FlagDisplay {

    /**
     * Keys are in normalizeCountryName form and come from English display names, ISO3 codes and
     * the aliases below. Every key maps to ISO2. The map is read-only after the static block.
     */
    public static final Map<String, String> COUNTRY_ISO2;

    /** eSIM region identifiers that do not have matching flagcdn ISO2 assets. */
    public static final HashSet<String> BUNDLED_REGIONS = new HashSet<>(
            Arrays.asList("EU", "Asia", "Africa", "Global"));

    static {
        // Later puts overwrite earlier ones, so the aliases added after the loop win over
        // generated keys.
        var map = new HashMap<String, String>();

        for (String iso2 : Locale.getISOCountries()) {
            var locale = new Locale("", iso2);

            String eng = locale.getDisplayCountry(Locale.US);
            if (eng != null && !eng.isEmpty()) {
                map.put(normalizeCountryName(eng), iso2);
            }

            try {
                // A throw escaping here would fail class initialization and leave FlagDisplay
                // unusable.
                String iso3 = locale.getISO3Country();
                if (iso3 != null && !iso3.isEmpty()) {
                    map.put(normalizeCountryName(iso3), iso2);
                }
            } catch (RuntimeException ignored) {
                // No ISO3 code available for this country; skip it.
            }
        }

        // Common name variants.
        map.put(normalizeCountryName("Korea"), "KR");
        map.put(normalizeCountryName("South Korea"), "KR");
        map.put(normalizeCountryName("Republic of Korea"), "KR");
        map.put(normalizeCountryName("North Korea"), "KP");
        map.put(normalizeCountryName("Democratic People Republic of Korea"), "KP");

        map.put(normalizeCountryName("UK"), "GB");
        map.put(normalizeCountryName("Great Britain"), "GB");
        map.put(normalizeCountryName("USA"), "US");
        map.put(normalizeCountryName("United States of America"), "US");

        map.put(normalizeCountryName("Taiwan"), "TW");
        // Aliases are stored normalized, so "Taiwan (China)" becomes the key "TAIWAN", the same
        // key as "Taiwan".
        map.put(normalizeCountryName("Taiwan (China)"), "TW");
        map.put(normalizeCountryName("UAE"), "AE");
        map.put(normalizeCountryName("Czech"), "CZ");
        map.put(normalizeCountryName("Czech Republic"), "CZ");
        map.put(normalizeCountryName("Dominican"), "DO");
        map.put(normalizeCountryName("DRC"), "CD");
        map.put(normalizeCountryName("Democratic Republic of Congo"), "CD");
        map.put(normalizeCountryName("Republic of Congo"), "CG");

        COUNTRY_ISO2 = Collections.unmodifiableMap(map);
    }

    /**
     * The check is case-insensitive after trimming: " asia " counts as bundled, and null never
     * does.
     */
    public static boolean isBundledRegion(String regionId) {
        if (regionId == null) return false;
        String t = regionId.trim();
        for (String b : BUNDLED_REGIONS) {
            if (b.equalsIgnoreCase(t)) return true;
        }
        return false;
    }

    /**
     * Load a country flag. Accepts ISO2 ("US") or ISO3 ("USA")
     * and loads from flagcdn.com.
     *
     * @param imageView target view; nothing happens if null
     * @param country   ISO2 or ISO3 country code
     */
    public static void loadCountryFlag(@NonNull ImageView imageView, @Nullable String country) {
        if (imageView == null) return;

        var iso2 = toIso2(country);
        // Unmappable input shows the placeholder. Country mode has no caller fallback, so
        // loadFlagUrl below gets 0.
        if (iso2 == null) {
            imageView.setImageResource(R.drawable.ic_flag_placeholder);
            return;
        }

        loadFlagUrl(imageView, iso2, "FlagDisplay_country", country, 0);
    }

    /**
     * Load an eSIM region flag.
     *
     * <ul>
     *   <li>Empty region_id → fallback resource, else placeholder.</li>
     *   <li>Known bundled codes → local drawable.</li>
     *   <li>Mappable ISO / country names → flagcdn; else fallback resource or placeholder.</li>
     * </ul>
     *
     * @param fallbackResId drawable to show when mapping fails and no other drawable applies
     */
    public static void loadEsimFlag(@DrawableRes int fallbackResId, @NonNull ImageView imageView,
                                    @Nullable String rawRegionId) {
        if (imageView == null) return;

        // The trimmed value drives every check below; rawRegionId is used only in log text.
        String regionId = rawRegionId == null ? "" : rawRegionId.trim();

        if (TextUtils.isEmpty(regionId)) {
            AnalyticsLogger.logLongMessage(
                    "FlagDisplay_eSIM: load skipped — empty regionId, legacyRes=" + fallbackResId);
            if (fallbackResId != 0) {
                imageView.setImageResource(fallbackResId);
            } else {
                imageView.setImageResource(R.drawable.ic_flag_placeholder);
            }
            return;
        }

        // Bundled regions are tested before toIso2, so a two-letter bundled code like "EU" never
        // becomes a CDN request.
        if (isBundledRegion(regionId)) {
            // Replace the caller's casing with the set's spelling before the drawable lookup, e.g.
            // "asia" becomes "Asia".
            String canonical = regionId;
            for (String b : BUNDLED_REGIONS) {
                if (b.equalsIgnoreCase(regionId)) {
                    canonical = b;
                    break;
                }
            }
            AnalyticsLogger.logLongMessage(
                    "FlagDisplay_eSIM: bundled rawRegionId=" + rawRegionId + " key=" + canonical
                            + " (local drawable)");
            imageView.setImageResource(Country.getFlagResourceId(canonical));
            return;
        }

        var iso2 = toIso2(regionId);
        if (iso2 == null) {
            AnalyticsLogger.logLongMessage(
                    "FlagDisplay_eSIM: cannot map to ISO2 — rawRegionId=" + rawRegionId
                            + " (check API region_id; add alias in FlagDisplay if needed)");
            if (fallbackResId != 0) {
                imageView.setImageResource(fallbackResId);
            } else {
                imageView.setImageResource(R.drawable.ic_flag_placeholder);
            }
            return;
        }

        loadFlagUrl(imageView, iso2, "FlagDisplay_eSIM", rawRegionId, fallbackResId);
    }

    public static void loadFlagUrl(@NonNull ImageView imageView, @NonNull String iso2,
                                   @NonNull String label,
                                   @Nullable String rawForLabel,
                                   @DrawableRes int fallbackResId) {
        String url;
        // Only two-character codes produce a URL; anything else falls back the same way as an
        // unmapped region.
        if (iso2.length() != 2) {
            url = null;
        } else {
            // Lower-casing uses Locale.US so the URL doesn't depend on the device locale.
            url = "https://flagcdn.com/w80/" + iso2.toLowerCase(Locale.US) + ".png";
        }
        if (url == null) {
            if (fallbackResId != 0) {
                imageView.setImageResource(fallbackResId);
            } else {
                imageView.setImageResource(R.drawable.ic_flag_placeholder);
            }
            return;
        }

        // Width is taken in this order: laid-out width, measured width, a positive layout-param
        // width, then 36dp. Before layout the first two are 0, and MATCH_PARENT and WRAP_CONTENT
        // are negative, hence the > 0 checks.
        int width = imageView.getWidth();
        if (width <= 0) {
            width = imageView.getMeasuredWidth();
        }
        if (width <= 0) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null && lp.width > 0) {
                width = lp.width;
            } else {
                float density = imageView.getContext().getResources().getDisplayMetrics().density;
                width = Math.round(36f * density);
            }
        }

        // The height is two thirds of the width. For example, 36dp at density 3 is 108 px wide and
        // 72 px high. The floor of 1 keeps the size from being zero.
        int height = Math.max(1, Math.round(width * 2f / 3f));

        // Decode as RGB_565 at the target size.
        var options = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .override(width, height);

        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .dontAnimate()
                .fitCenter()
                .error(fallbackResId != 0 ? fallbackResId : R.drawable.ic_flag_placeholder);
        // Replace any existing listeners with this one.
        // The listener runs in country mode and logs failures with the label and the raw input.
        request = request.listener(new ChannelCallbacks(label, rawForLabel, iso2));
        request.into(imageView);
    }

    public static String toIso2(@Nullable String country) {
        if (country == null) return null;

        var input = country.trim();
        if (input.isEmpty()) return null;

        // Already ISO2
        var upperIso2 = input.toUpperCase(Locale.US);
        // Any two letters pass without checking that they name a real country; a two-letter alias
        // in the name map is translated first.
        if (upperIso2.length() == 2 && upperIso2.matches("[A-Z]{2}")) {
            return COUNTRY_ISO2.containsKey(upperIso2) ? COUNTRY_ISO2.get(upperIso2) : upperIso2;
        }

        // Try ISO3 or English name lookup
        String key = normalizeCountryName(input);
        if (COUNTRY_ISO2.containsKey(key)) {
            return COUNTRY_ISO2.get(key);
        }

        return null;
    }

    /**
     * Keys and lookups must go through this same form. It upper-cases, drops parenthesized text,
     * turns & into AND and other punctuation into spaces, then collapses spaces. For example,
     * "Bosnia & Herzegovina" becomes "BOSNIA AND HERZEGOVINA". A null value throws.
     */
    public static String normalizeCountryName(String value) {
        return value
                .toUpperCase(Locale.US)
                .replaceAll("\\(.*?\\)", " ")
                .replace("&", " AND ")
                .replaceAll("[^A-Z0-9 ]", " ")
                .replaceAll("\\s+", " ")
                .trim();
    }
}
