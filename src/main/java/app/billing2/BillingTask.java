/*
 * Base AsyncTask for billing calls that keeps the purchase callback, the service binding, the
 * context with its package name, the API version and one ResultStatus shared with the callback.
 * Subclasses fill the status in doInBackground. onPostExecute turns a false result into the
 * unknown-error message and then calls finish on the callback, whether the result was true or
 * false.
 */
package app.billing2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrenor.app.R;

import app.purchase.SamsungPurchaseRequest;
import app.service.SuccessDialogBinding;
import app.transport.ResultStatus;

public abstract class BillingTask extends AsyncTask {
    public final SamsungPurchaseRequest callback;
    public final SuccessDialogBinding service;
    public final Context context;
    public final int apiVersion;
    public String packageName = "";
    public final ResultStatus result = new ResultStatus(0);

    public BillingTask(SamsungPurchaseRequest callback, SuccessDialogBinding service, Context context, boolean isTestMode, int apiVersion) {
        this.callback = callback;
        this.service = service;
        this.context = context;
        // With a null context the package name stays empty.
        if (context != null) {
            this.packageName = context.getPackageName();
        }
        this.apiVersion = apiVersion;
        this.result.released = isTestMode;
        // The callback holds this same status object, so anything written to it before finish is
        // visible to the callback.
        callback.result = result;
    }

    @Override
    public final void onCancelled() {
        Log.e("a", "onCancelled: task cancelled");
    }

    @Override
    public final void onPostExecute(Object result) {
        if (!(Boolean) result) {
            ResultStatus r = this.result;
            String errorMsg = this.context.getString(R.string.mids_sapps_pop_unknown_error_occurred);
            // The state is written back unchanged, so it keeps the code set during the background
            // work; only the message is replaced.
            int errorCode = r.state;
            r.state = errorCode;
            r.data = errorMsg;
        }
        this.callback.finish();
    }
}
