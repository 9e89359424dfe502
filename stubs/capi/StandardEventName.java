// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): Conversions API
// standard event names.
package capi;

public enum StandardEventName {
    ADDED_TO_CART("AddToCart"),
    ADDED_TO_WISHLIST("AddToWishlist"),
    COMPLETED_REGISTRATION("CompleteRegistration"),
    INITIATED_CHECKOUT("InitiateCheckout"),
    PURCHASED("Purchase"),
    RATED("Rate"),
    SEARCHED("Search"),
    SPENT_CREDITS("SpentCredits"),
    SUBSCRIBE("Subscribe"),
    START_TRIAL("StartTrial"),
    VIEWED_CONTENT("ViewContent");

    public final String rawValue;

    StandardEventName(String rawValue) {
        this.rawValue = rawValue;
    }
}
