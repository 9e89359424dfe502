package app.offers;

import com.tapr.sdk.TRReward;

import java.io.Serializable;

/**
 * Marked Serializable, so subclasses' fields must be serializable too.
 */
public abstract class OfferReward implements Serializable, TRReward {
}
