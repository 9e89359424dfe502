// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): the Conversions
// API user- and app-data field names, by code.
package mapping;

public final class FieldCodes {
    private static final String[] NAMES = {
        "", "anon_id", "fb_login_id", "madid", "page_id", "page_scoped_user_id", "user_data",
        "advertiser_tracking_enabled", "application_tracking_enabled", "consider_views",
        "device_token", "extinfo", "include_dwell_data", "include_video_data", "install_referrer",
        "installer_package", "receipt_data", "url_schemes"
    };

    private FieldCodes() {
    }

    /** The field name of code; "" for codes it does not know. */
    public static String rawValue(int code) {
        return code >= 0 && code < NAMES.length ? NAMES[code] : "";
    }
}
