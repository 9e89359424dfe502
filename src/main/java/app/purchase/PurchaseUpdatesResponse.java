/*
 * Holds the outcome of a purchase-updates request: a request id, a status code, user data, a
 * receipt list and a flag for further pages. The constructor validates the builder, then copies
 * its fields, casting each untyped field to its concrete type. toString maps the status code to a
 * name and prints every field.
 */
package app.purchase;

import amazon.AmazonIapUtils;
import app.sync.Checks;
import app.support.CallRecord;

import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PurchaseUpdatesResponse {
    public final RequestId requestId;
    public final int requestStatus;
    public final UserData userData;
    public final List receipts;
    public final boolean hasMore;

    public PurchaseUpdatesResponse(CallRecord builder) {
        Checks.requireNotNull((RequestId) builder.requestId, "requestId");
        AmazonIapUtils.requireNonZero(builder.requestStatus, "requestStatus");
        // Status 1 requires user data and receipts; other statuses may omit them.
        if (1 == builder.requestStatus) {
            Checks.requireNotNull((UserData) builder.userData, "userData");
            Checks.requireNotNull((ArrayList) builder.receipts, "receipts");
        }
        this.requestId = (RequestId) builder.requestId;
        this.requestStatus = builder.requestStatus;
        this.userData = (UserData) builder.userData;
        // A null receipt list is replaced with a new empty list. For example, status 2 with no
        // receipts yields [], so callers can iterate receipts without a null check.
        ArrayList arraylist = (ArrayList) builder.receipts;
        List list;
        if(arraylist != null) {
            list = arraylist;
        } else {
            list = new ArrayList();
        }
        this.receipts = list;
        this.hasMore = builder.hasMore;
    }

    @Override
    public final String toString() {
        String s = super.toString();
        String s1;
        // Maps 1 to SUCCESSFUL, 2 to FAILED and 3 to NOT_SUPPORTED; any other code prints as null.
        switch(requestStatus) {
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
        String s2 = receipts != null? Arrays.toString(receipts.toArray()) : "null";
        return (new StringBuilder("(")).append(s).append(", requestId: \"").append(requestId).append("\", requestStatus: \"").append(s1).append("\", userData: \"").append(userData).append("\", receipts: ").append(s2).append(", hasMore: \"").append(hasMore).append("\")").toString();
    }
}
