package accounts;

import com.pelrenor.app.models.UserInfo;

import app.callbacks.AppleAuthManager;

/** The signed-in user's account subscription, read from the stored account fields. */
public final class User {
    public final String id;
    public final String status;

    private User(String id, String status) {
        this.id = id;
        this.status = status;
    }

    /** Null when the account has no subscription id stored. */
    public static User getSubscription() {
        String id = AppleAuthManager.getInstance().getString2("account_subscription_id");
        if (id == null || id.isEmpty()) {
            return null;
        }
        return new User(id, UserInfo.getAccountStatus());
    }

    public boolean isActive() {
        return "active".equals(status);
    }
}
