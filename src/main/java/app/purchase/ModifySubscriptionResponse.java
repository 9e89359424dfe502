/*
 * Holds a request id, user data, receipt list and status code taken from an untyped builder
 * object, casting each field to its concrete type. The constructor validates the builder before
 * copying anything, and toString renders all four values in parentheses.
 */
package app.purchase;

import amazon.AmazonIapUtils;
import app.camera.CameraController;
import app.sync.Checks;
import app.text.Strings;

import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;

import java.util.Arrays;
import java.util.List;

public final class ModifySubscriptionResponse {
    public final RequestId requestId;
    public final UserData userData;
    public final List receipts;
    public final int requestStatus;

    public ModifySubscriptionResponse(CameraController builder) {
        Checks.requireNotNull((RequestId) builder.handler, "requestId");
        // A status of zero is rejected before any field is copied.
        AmazonIapUtils.requireNonZero(builder.state, "requestStatus");
        // Only status 1 demands receipts and user data; any other nonzero status may leave both
        // null.
        if (1 == builder.state) {
            Checks.requireNotNull((List) builder.lock, "receipts");
            Checks.requireNotNull((UserData) builder.holder, "userData");
        }
        this.requestId = (RequestId) builder.handler;
        this.userData = (UserData) builder.holder;
        this.receipts = (List) builder.lock;
        this.requestStatus = builder.state;
    }

    @Override
    public final String toString() {
        String s = super.toString();
        // A zero status prints as the text null instead of going through the name lookup.
        String s1 = requestStatus != 0? AmazonIapUtils.codeToModifyName(requestStatus) : "null";
        String s2 = receipts != null? Arrays.toString(receipts.toArray()) : "null";
        return Strings.concatThree(s2, ")", (new StringBuilder("(")).append(s).append(", requestId: \"").append(requestId).append("\", modifySubscriptionRequestStatus: \"").append(s1).append("\", userId: \"").append(userData).append("\", receipts: "));
    }
}
