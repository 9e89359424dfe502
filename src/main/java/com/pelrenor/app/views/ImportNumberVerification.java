/*
 * Screen where the user proves ownership of the number being imported by entering a four-digit
 * code. On creation it shows the number, starts the Play services SMS retriever and asks the
 * server to send a code. Codes can also arrive through a local broadcast, whose receiver is
 * registered in onStart and removed in onStop. Continue checks the code and sends it, with the
 * account credentials, to verifyNumber. handleRevenue leads to goToChooseNumber, which picks the
 * next screen, and logError turns the "expired" and "failed" cases into dialogs.
 */
package com.pelrenor.app.views;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.internal.d_2;
import com.google.android.gms.internal.auth_api_phone.zzam;
import com.google.android.gms.tasks.Task;
import com.pelrenor.app.R;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.NetworkCallback;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.CallbackDispatcher;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONObject;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;

public class ImportNumberVerification extends TrackableActivity implements ResponseErrorHandler {
    public static final int VERIFY_REQUEST = 0;
    /**
     * Taken from UserInfo once, when the activity object is constructed; it can be null, which
     * onCreate checks for.
     */
    public final MobileNumber mobileNumber;
    public d_2 verifyCodeReceiver;  // receives verify codes broadcast by the notification service

    public ImportNumberVerification() {
        mobileNumber = UserInfo.getImportNumber();
        verifyCodeReceiver = null;
    }

    // when verify code is right
    public final void goToChooseNumber() {
        MobileNumber.Type numberType = mobileNumber.getType();
        InternationalNumberInfo info = new InternationalNumberInfo(Country.UNITED_STATES, numberType);
        // The number's type is saved with the United States as the country under
        // "internationalNumberInfo" before either screen opens.
        AppleAuthManager.getPrefsInstance().putObject(info, "internationalNumberInfo");

        // Active accounts go to carrier choice, unless their plan must be upgraded (free or trial)
        // and the import number is toll-free. Those numbers and inactive accounts go to the plan
        // page instead.
        if (UserInfo.isAccountActive() && !(UserInfo.getPhoneNumberSpec().upgradeRequired && UserInfo.getImportNumber().getType() == MobileNumber.Type.TOLLFREE)) {
            Navigator.openChooseCarrier(this);
        } else {
            // Reads the import number from UserInfo again instead of using the field, while the
            // type still comes from numberType above.
            MobileNumber number = UserInfo.getImportNumber();
            ChooseMobileNumber.goToGetPlanPage(this, number.number, number.displayName, numberType, false, null, Country.UNITED_STATES, false, false, true);
        }
    }

    @Override
    public final void handleRevenue(JSONObject json) {
        goToChooseNumber();
    }

    public void clickCallToVerify(View view) {
        AppUtils.disableForSecond(view);
        AppDialogs.showAlertDialog(this,
                getString(R.string.call_to_verify_title, mobileNumber.displayName),
                getString(R.string.call_to_verify_desc),
                getString(R.string.confirm),
                new RunnableTask(this, 9));
    }

    public void clickContinue(View view) {
        AppUtils.disableForSecond(view);

        // In test mode the code checks and the server call are skipped entirely.
        if (AppConstants.isTestMode) {
            goToChooseNumber();
            return;
        }

        // If the field is missing from the layout, the tap does nothing further.
        EditTextAutoClear editText = this.findViewById(R.id.verify_code_edit);
        if (editText != null) {
            Editable text = editText.getText();
            String code = text != null ? text.toString() : "";
            // Checks run in order and stop at the first failure: an empty field gets its own
            // message, while "123" fails the length test and "12a4" passes it but fails the
            // numeric test, both with the wrong-code message.
            if (code.isEmpty()) {
                editText.setError(getString(R.string.enter_verify_code_empty));
                return;
            }

            if (code.length() != 4) {
                editText.setError(getString(R.string.enter_verify_code_wrong));
                return;
            }

            if (!AppHelpers.isNumeric(code)) {
                editText.setError(getString(R.string.enter_verify_code_wrong));
                return;
            }

            String number = mobileNumber.number;
            String verifyCode = "";
            // Reads the same field again, so verifyCode ends up equal to the code that was just
            // checked.
            AppCompatEditText verifyCodeEdit = this.findViewById(R.id.verify_code_edit);
            if (verifyCodeEdit != null) {
                Editable verifyText = verifyCodeEdit.getText();
                if (verifyText != null) {
                    verifyCode = verifyText.toString();
                }
            }
            String userId = UserInfo.getAccountId();
            String userNumber = UserInfo.getUserNumber();
            String authToken = UserInfo.getUserToken();
            // The loading dialog is shown before the request is queued; the request's result goes
            // to the callback built for "verifyNumber".
            AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(this, R.string.server_connecting));
            ServerSideApi.apiService.verifyNumber("YOUR_API_SECRET", "android",
                    UserInfo.instance.getDeviceId(), userId, authToken, userNumber, number, verifyCode)
                    .enqueue(ServerSideApi.createCallback(this, "verifyNumber"));
        }
    }

    public void clickResendVerifyCode(View view) {
        AppUtils.disableForSecond(view);
        // Resending uses a NetworkCallback with code 3, unlike the first send in onCreate, which
        // uses a CallbackDispatcher.
        ServerSideApi.sendImportVerifyCode(mobileNumber.number, this, new NetworkCallback(this, 3));
    }

    @Override
    public final void logError(String endpoint, Exception ex) {
        // The default handling runs first; after it only "expired" and "failed" get a dialog, and
        // a null or any other value gets nothing more.
        ResponseErrorHandler.super.logError(endpoint, ex);

        if (endpoint != null) {
            switch (endpoint) {
                case "expired":
                    AppDialogs.showSimpleDialogNoCallback(getString(R.string.verify_code_expired_title),
                            this, getString(R.string.verify_code_expired_desc), getString(R.string.dialog_ok));
                    return;

                case "failed":
                    AppDialogs.showSimpleDialogNoCallback(getString(R.string.enter_verify_code_wrong), this, "", getString(R.string.dialog_ok));
                    return;
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_number_verification);
        ToolbarHelper.setBackTitle(this, R.string.import_number);

        TextView userMobileNumberView = findViewById(R.id.user_mobile_number);

        getIntent();
        MobileNumber number;
        // Falls back to UserInfo because the field may have been null when the activity was
        // constructed.
        if (this.mobileNumber != null) {
            number = this.mobileNumber;
        } else {
            number = UserInfo.getImportNumber();
        }

        if (number != null) {
            userMobileNumberView.setText(number.displayName);
        } else {
            // onBackPressed does not stop this method: the SMS retriever below still starts, but
            // the code request is skipped by its own null check.
            onBackPressed();
        }

        // The retriever's outcome goes to a CallbackDispatcher with code 2 on success and code 3
        // on failure.
        Task<Void> task = new zzam(this).startSmsRetriever();
        task.addOnSuccessListener(new CallbackDispatcher(2));
        task.addOnFailureListener(new CallbackDispatcher(3));

        // Listens for codes broadcast locally under the action "NotificationVerifyCodeService". It
        // is registered in onStart and unregistered in onStop.
        verifyCodeReceiver = new d_2(this, 5);

        if (number != null) {
            // Asks the server to send the first code as soon as the screen is created.
            ServerSideApi.sendImportVerifyCode(number.number, this, new CallbackDispatcher(4));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The action must match the one the code is broadcast under, or the receiver never fires.
        IntentFilter intentFilter = new IntentFilter("NotificationVerifyCodeService");
        LocalBroadcastManager.getInstance(this).registerReceiver(verifyCodeReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so codes are only delivered while the activity
        // is started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(verifyCodeReceiver);
    }
}
