package columns;

import app.cache.MessageListener2;
import app.dispatch.MultiTaskListener;

import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;

/**
 * Answer of a cache lookup (CacheManager.getAsync). Kind 28 is the current plan's price on the
 * upgrade screen: a fresh cached price is taken and shown at once, and a miss (expired, empty or
 * unreadable entry) fetches the price from the server through the handler.
 */
public final class Column implements MessageListener2 {
    public final int kind;
    /** For kind 28: the MultiRoleHandler (kind 12) holding the price listener and the screen. */
    public final Object handler;
    public final String productId;

    public Column(int kind, Object handler, String productId) {
        this.kind = kind;
        this.handler = handler;
        this.productId = productId;
    }

    /** Nothing usable was cached for the key. */
    @Override
    public void onMessage(String key) {
        if (kind == 28) {
            ((MultiRoleHandler) handler).fetchProductPrice(productId);
        }
    }

    /** A fresh cached value: for kind 28 the price text written by the last fetch. */
    @Override
    public void onStatusChanged(String key, String value) {
        if (kind != 28) {
            return;
        }
        double price;
        try {
            price = Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            price = 0.0;
        }
        // A cached zero or unreadable price counts as a miss.
        if (price <= 0.0) {
            onMessage(key);
            return;
        }
        SubscriptionPlan.cachePrice(productId, price);
        MultiRoleHandler owner = (MultiRoleHandler) handler;
        SubscriptionPlan spec = UserInfo.getPhoneNumberSpec();
        ((MultiTaskListener) owner.first).showCurrentPlan(spec != null ? spec.getDisplayPrice() : null);
    }
}
