/*
 * Holds the result of a user-profile request: a request id, a status code and an access auth code.
 * The constructor checks the id and the status and copies the fields from the builder. toString
 * names the status and prints the code.
 */
package app.purchase;

import amazon.AmazonIapUtils;
import app.dispatch2.UserProfileData;
import app.sync.Checks;

import com.amazon.device.iap.model.RequestId;

public final class UserProfileResponse {
    public final RequestId requestId;
    public final int requestStatus;
    public final String userProfileAccessAuthCode;

    public UserProfileResponse(UserProfileData builder) {
        Checks.requireNotNull((RequestId) builder.requestId, "requestId");
        // Unlike the purchase responses, no status makes extra fields mandatory.
        AmazonIapUtils.requireNonZero(builder.requestStatus, "requestStatus");
        this.requestId = (RequestId) builder.requestId;
        this.requestStatus = builder.requestStatus;
        // The auth code is never checked, so it may be null even when the status is 1.
        this.userProfileAccessAuthCode = (String) builder.userProfileAccessAuthCode;
    }

    @Override
    public final String toString() {
        String s = super.toString();
        String s1;
        switch(requestStatus){
            default:
                s1 = "null";
                break;

            case 3: // '\003'
                s1 = "NOT_SUPPORTED";
                break;

            case 2: // '\002'
                s1 = "FAILED";
                break;

            case 1: // '\001'
                s1 = "SUCCESSFUL";
                break;
        }
        // A null auth code prints as an empty string, not as null.
        String s2 = userProfileAccessAuthCode != null? userProfileAccessAuthCode : "";
        return (new StringBuilder("(")).append(s).append(", requestId: \"").append(requestId).append("\", requestStatus: \"").append(s1).append("\", userProfileAccessAuthCode: ").append(s2).append(")").toString();
    }
}
