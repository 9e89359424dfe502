/*
 * Response handler that refreshes one row of VerificationInstructionActivity from a server
 * expires_at timestamp. It parses the UTC timestamp into a display date and a status, then
 * replaces the row's ManagedNumber at the stored position. Finally it tells the adapter that row
 * changed.
 */
package app.verification;

import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.network.ResponseErrorHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public final class VerificationExpiryCallback implements ResponseErrorHandler {
    public final VerificationInstructionActivity activity;
    public final ManagedNumber item;
    public final int position;

    public VerificationExpiryCallback(
            VerificationInstructionActivity activity,
            ManagedNumber item,
            int position
    ) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void handleRevenue(JSONObject result) {
        // A missing key gives the empty string, which skips both parsing blocks: the date stays
        // empty and the status is unchanged.
        String expiresAt = result.optString("expires_at", "");

        String formatted = "";
        if (expiresAt != null && !expiresAt.isEmpty()) {

            Date expiredAt;
            // Only timestamps in the form yyyy-MM-ddTHH:mm:ssZ parse, read as UTC; any other form
            // gives a null date and an empty display string.
            SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                expiredAt = formatter.parse(expiresAt);
            } catch (ParseException e) {
                expiredAt = null;
            }

            if (expiredAt != null) {

                // The output formatter has no zone set, so it uses the device's default zone, and
                // the shown day can differ from the UTC day near midnight.
                formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                formatted = formatter.format(expiredAt);
            }
        }

        VerificationStatus updatedStatus = item.status;
        if (expiresAt != null && !expiresAt.isEmpty()) {

            Date expiresAtDate;
            SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                expiresAtDate = formatter.parse(expiresAt);
            } catch (ParseException e) {
                expiresAtDate = null;
            }

            // A past expiry marks the number EXPIRED and a future one EXPIRING; an unparseable
            // timestamp keeps the old status.
            if (expiresAtDate != null) {
                if (expiresAtDate.before(new Date())) {
                    updatedStatus = VerificationStatus.EXPIRED;
                } else {
                    updatedStatus = VerificationStatus.EXPIRING;
                }
            }
        }
        // The new entry keeps only the number: the display date goes in the activatedAt slot and
        // the other fields reset to empty values. The list is updated before notifyItemChanged so
        // the rebind sees the new entry.
        activity.instructionItems.set(
                position,
                new ManagedNumber(
                        item.number,
                        updatedStatus,
                        formatted,
                        "",
                        "",
                        null,
                        Collections.emptyList()
                )
        );
        activity.adapter.notifyItemChanged(position);
    }

    
}
