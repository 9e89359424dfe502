// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): where a
// custom-event field goes (section, null for top-level fields) and its Conversions API name.
package capi;

public final class CustomEventMapping {
    public final CustomEventSection section;
    public final Target target;

    public CustomEventMapping(CustomEventSection section, Target target) {
        this.section = section;
        this.target = target;
    }

    /** Conversions API custom-event fields. */
    public enum Target {
        EVENT_TIME("event_time"),
        EVENT_NAME("event_name"),
        VALUE_TO_SUM("value"),
        CONTENT_IDS("content_ids"),
        CONTENTS("contents"),
        CONTENT_TYPE("content_type"),
        DESCRIPTION("description"),
        LEVEL("level"),
        MAX_RATING_VALUE("max_rating_value"),
        NUM_ITEMS("num_items"),
        PAYMENT_INFO_AVAILABLE("payment_info_available"),
        REGISTRATION_METHOD("registration_method"),
        SEARCH_STRING("search_string"),
        SUCCESS("success"),
        ORDER_ID("order_id"),
        AD_TYPE("ad_type"),
        CURRENCY("currency");

        public final String rawValue;

        Target(String rawValue) {
            this.rawValue = rawValue;
        }
    }
}
