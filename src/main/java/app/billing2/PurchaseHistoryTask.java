/*
 * Background task that asks the billing service for the purchase list of this package and SKU,
 * then records the returned status code and error string in the shared ResultStatus. On a zero
 * code it walks the returned JSON strings and appends one AddressTemplate per entry to purchases.
 * Both sku and purchases must be assigned before execute, because this class never sets them. Only
 * an exception produces FALSE; a non-zero service code still returns TRUE, and the base class then
 * calls finish.
 */
package app.billing2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.pelrenor.app.R;

import app.purchase.SamsungPurchaseRequest;
import app.service.ServiceConnector;
import app.service.SuccessDialogBinding;
import app.transport.AddressTemplate;
import app.transport.ResultStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryTask extends BillingTask {
    public static final String tag = BillingHelper.class.getSimpleName();
    public String sku;
    public ArrayList purchases;

    public PurchaseHistoryTask(SamsungPurchaseRequest samsungPurchaseRequest, SuccessDialogBinding iapService, Context context, boolean isTestMode, int apiVersion) {
        super(samsungPurchaseRequest, iapService, context, isTestMode, apiVersion);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        Context appContext = this.context;
        ResultStatus status = this.result;
        try {
            int code;
            Bundle bundle;
            ArrayList<String> arrayList = null;
            SuccessDialogBinding iapService = this.service;
            String pkg = this.packageName;
            String requestedSku = this.sku;
            int iapApiVersion = this.apiVersion;

            // The binding must actually be a ServiceConnector, or this cast throws and the catch
            // block reports -1002.
            bundle = ((ServiceConnector) iapService).requestPurchaseList(iapApiVersion, pkg, requestedSku);

            if (bundle != null) {
                int statusCode = bundle.getInt("STATUS_CODE");
                String errorString = bundle.getString("ERROR_STRING");
                status.state = statusCode;
                status.data = errorString;
            } else {
                String errorMessage = appContext.getString(R.string.mids_sapps_pop_unknown_error_occurred);
                status.state = -1002;
                status.data = errorMessage;
            }
            code = status.state;
            if (code == 0) {
                if (bundle != null) {
                    arrayList = bundle.getStringArrayList("RESULT_LIST");
                    if (arrayList != null) {
                        for (String json : arrayList) {
                            AddressTemplate purchase = new AddressTemplate();
                            // The parsed fields are read but not stored, so each entry adds an
                            // empty AddressTemplate; a string that fails to parse still adds one.
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                jsonObject.optString("mPurchaseId");
                                jsonObject.optString("mStatusString");
                                jsonObject.optInt("mStatusCode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // purchases is not created here, so it must be non-null before
                            // execute, or this throws and the whole task reports -1002.
                            this.purchases.add(purchase);
                        }
                    } else {
                        Log.i(tag, "Bundle Value 'RESULT_LIST' is null.");
                    }
                }
            } else {
                // A non-zero status only logs the service's error string and still returns TRUE.
                Log.e(tag, (String) status.data);
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            String errorMessage = appContext.getString(R.string.mids_sapps_pop_unknown_error_occurred);
            status.state = -1002;
            status.data = errorMessage;
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }
}
