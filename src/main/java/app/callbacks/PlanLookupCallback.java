/*
 * Picks which managed number drives the verification win-back flow once the plan lookup response
 * arrives. On success, it parses the numbers, tries to match the stored phone number and falls
 * back to a selector and then to a synthetic expired entry. On a server error or connection
 * failure, it skips matching. An empty phone goes to the upgrade screen, and any other phone is
 * routed as expired.
 */
package app.callbacks;

import android.content.Context;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import app.verification.ManagedNumber;
import app.verification.ManagedNumberResponse;
import app.verification.VerificationStatus;
import app.numberutil.Preconditions2;

import java.util.List;

import org.json.JSONObject;

public final class PlanLookupCallback implements ResponseErrorHandler {

    public final Context context;
    public final String phoneNumber;

    public PlanLookupCallback(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void handleRevenue(JSONObject revenueResponse) {
        ManagedNumberResponse managedNumberResponse = ManagedNumberResponse.fromJson(revenueResponse);
        List<ManagedNumber> numbers = managedNumberResponse.numbers;

        // Both sides are normalized before comparing, so formatting differences do not prevent a
        // match.
        String phone = Preconditions2.normalize(phoneNumber);
        ManagedNumber pendingNumber = null;
        if (!phone.isEmpty()) {
            if (numbers != null && !numbers.isEmpty()) {
                for (ManagedNumber candidate : numbers) {
                    if (candidate == null) {
                        continue;
                    }
                    String candidateNumber = Preconditions2.normalize(candidate.number);
                    // Exact match, or suffix match when both numbers have at least 10 characters
                    if (!candidateNumber.isEmpty()
                            && (candidateNumber.equals(phone)
                            || phone.length() >= 10
                            && candidateNumber.length() >= 10
                            && (candidateNumber.endsWith(phone) || phone.endsWith(candidateNumber)))) {
                        pendingNumber = candidate;
                        break;
                    }
                }
            }
        }

        // With no match, or with an empty phone, the choice is left to
        // Preconditions2.selectNumber.
        if (pendingNumber == null) {
            pendingNumber = Preconditions2.selectNumber(numbers);
        }
        // If no entry is left, a non-empty raw phone becomes an EXPIRED entry. Otherwise, the
        // route call can receive null.
        if (pendingNumber == null && phoneNumber != null && !phoneNumber.isEmpty()) {
            pendingNumber = new ManagedNumber(phoneNumber, VerificationStatus.EXPIRED);
        }

        Navigator.routeVerificationWinback(context, pendingNumber, phoneNumber);
    }

    @Override
    public final void logError(String errorText, Exception exception) {
        // The default logging runs before routing.
        ResponseErrorHandler.super.logError(errorText, exception);
        if (phoneNumber.isEmpty()) {
            Navigator.openVerificationUpgrade(context, "");
            return;
        }
        Navigator.routeVerificationWinback(context, new ManagedNumber(phoneNumber, VerificationStatus.EXPIRED), phoneNumber);
    }

    @Override
    public final void onConnectionError(ServerRequestException exception) {
        // Reports the exception. From here on, it follows the same routing as logError.
        AnalyticsLogger.getInstance().reportError(exception);
        if (phoneNumber.isEmpty()) {
            Navigator.openVerificationUpgrade(context, "");
            return;
        }
        Navigator.routeVerificationWinback(context, new ManagedNumber(phoneNumber, VerificationStatus.EXPIRED), phoneNumber);
    }
}
