/*
 * Receives a consent info update's outcome: success, or failure with its error.
 */
package app.ads2;

import com.google.android.ump.FormError;

public interface ConsentInfoCallback {

    public void onConsentInfoUpdateSuccess();

    public void onConsentInfoUpdateFailure(FormError err);

}
