package accounts;

import com.pelrenor.app.models.ContactType;
import com.pelrenor.app.models.UserInfo;

/** Account-wide questions answered from the stored user fields. */
public final class Accounts {
    private Accounts() {
    }

    /** The stored user type is "business". */
    public static boolean isBusiness() {
        return UserInfo.getUserType() == ContactType.BUSINESS;
    }
}
