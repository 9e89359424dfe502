// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): the field and
// event-name mappings it applies and its value normalizer.
package capi;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class ConversionsApiTransformer {
    public static final Map<AppEventField, FieldMapping> fieldMappings = new EnumMap<>(AppEventField.class);
    public static final Map<CustomEventField, CustomEventMapping> customEventMappings = new EnumMap<>(CustomEventField.class);
    public static final Map<String, StandardEventName> eventNameMappings = new HashMap<>();

    static {
        CustomEventSection user = CustomEventSection.USER_DATA;
        CustomEventSection app = CustomEventSection.APP_DATA;
        fieldMappings.put(AppEventField.ANON_ID, new FieldMapping(user, 1));
        fieldMappings.put(AppEventField.APP_USER_ID, new FieldMapping(user, 2));
        fieldMappings.put(AppEventField.ADVERTISER_ID, new FieldMapping(user, 3));
        fieldMappings.put(AppEventField.PAGE_ID, new FieldMapping(user, 4));
        fieldMappings.put(AppEventField.PAGE_SCOPED_USER_ID, new FieldMapping(user, 5));
        fieldMappings.put(AppEventField.USER_DATA, new FieldMapping(user, null));
        fieldMappings.put(AppEventField.ADV_TE, new FieldMapping(app, 7));
        fieldMappings.put(AppEventField.APP_TE, new FieldMapping(app, 8));
        fieldMappings.put(AppEventField.CONSIDER_VIEWS, new FieldMapping(app, 9));
        fieldMappings.put(AppEventField.DEVICE_TOKEN, new FieldMapping(app, 10));
        fieldMappings.put(AppEventField.EXT_INFO, new FieldMapping(app, 11));
        fieldMappings.put(AppEventField.INCLUDE_DWELL_DATA, new FieldMapping(app, 12));
        fieldMappings.put(AppEventField.INCLUDE_VIDEO_DATA, new FieldMapping(app, 13));
        fieldMappings.put(AppEventField.INSTALL_REFERRER, new FieldMapping(app, 14));
        fieldMappings.put(AppEventField.INSTALLER_PACKAGE, new FieldMapping(app, 15));
        fieldMappings.put(AppEventField.RECEIPT_DATA, new FieldMapping(app, 16));
        fieldMappings.put(AppEventField.URL_SCHEMES, new FieldMapping(app, 17));

        customEventMappings.put(CustomEventField.EVENT_TIME, new CustomEventMapping(null, CustomEventMapping.Target.EVENT_TIME));
        customEventMappings.put(CustomEventField.EVENT_NAME, new CustomEventMapping(null, CustomEventMapping.Target.EVENT_NAME));
        CustomEventSection custom = CustomEventSection.CUSTOM_DATA;
        for (CustomEventField field : CustomEventField.values()) {
            if (field == CustomEventField.EVENT_TIME || field == CustomEventField.EVENT_NAME) {
                continue;
            }
            customEventMappings.put(field, new CustomEventMapping(custom, CustomEventMapping.Target.valueOf(field.name())));
        }

        eventNameMappings.put("fb_mobile_add_to_cart", StandardEventName.ADDED_TO_CART);
        eventNameMappings.put("fb_mobile_add_to_wishlist", StandardEventName.ADDED_TO_WISHLIST);
        eventNameMappings.put("fb_mobile_complete_registration", StandardEventName.COMPLETED_REGISTRATION);
        eventNameMappings.put("fb_mobile_initiated_checkout", StandardEventName.INITIATED_CHECKOUT);
        eventNameMappings.put("fb_mobile_purchase", StandardEventName.PURCHASED);
        eventNameMappings.put("fb_mobile_rate", StandardEventName.RATED);
        eventNameMappings.put("fb_mobile_search", StandardEventName.SEARCHED);
        eventNameMappings.put("fb_mobile_spent_credits", StandardEventName.SPENT_CREDITS);
        eventNameMappings.put("Subscribe", StandardEventName.SUBSCRIBE);
        eventNameMappings.put("StartTrial", StandardEventName.START_TRIAL);
        eventNameMappings.put("fb_mobile_content_view", StandardEventName.VIEWED_CONTENT);
    }

    private ConversionsApiTransformer() {
    }

    /** The value as the Conversions API field wants it: the event time as seconds, the rest as is. */
    public static Object normalize(Object value, String field) {
        if ("_logTime".equals(field) && value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
