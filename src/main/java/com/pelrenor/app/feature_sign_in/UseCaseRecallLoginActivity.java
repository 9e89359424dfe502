package com.pelrenor.app.feature_sign_in;

import android.content.Intent;

import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.views.TrackableActivity;

public class UseCaseRecallLoginActivity extends TrackableActivity {
    /** Request code of this screen's results (read as a constant by the login callbacks). */
    public static final int requestCode = 0;

    /** Shown while a sign-in answer is being checked. */
    public android.app.ProgressDialog loadingDialog;
    /** The email the user typed to recall the account by. */
    public String email;
    /** Looks the account up and signs in; its results (AuthEvent) drive this screen. */
    public app.auth.flow.UnifiedAuthEntryViewModel viewModel;
    /** The same view model, as the email-recall step names it. */
    public app.auth.flow.UnifiedAuthEntryViewModel presenter;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(app.auth.flow.UnifiedAuthEntryViewModel.class);
        presenter = viewModel;
    }

    public void showLoading() {
        hideLoading();
        loadingDialog = com.pelrenor.app.network.ServerSideApi.getLoadingDialog(this, com.pelrenor.app.R.string.server_connecting);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Continues after a completed login: clears the forced sign-out, stores the number again,
     * opens the screen the launch intent resolves to and then runs next (see ActionRunnable kind 3).
     */
    public static void proceedAfterLogin(android.app.Activity activity, Runnable next) {
        new app.callbacks.ActionRunnable(3, activity, next).run();
    }

    /**
     * Goes on with the recalled login by the number: the code screen sends it an SMS code. source
     * says where the number came from (1: the account lookup, 2: a confirmed email).
     */
    public void startVerify(MobileNumber number, int source) {
        if (number == null) {
            return;
        }
        Intent intent = new Intent(this, VerifySmsActivity.class);
        intent.putExtra("phone_number", number.number);
        intent.putExtra("verify_method", "sms");
        startActivity(intent);
    }
}
