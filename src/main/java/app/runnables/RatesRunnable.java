package app.runnables;

import android.content.Intent;
import android.provider.ContactsContract;

import java.util.ArrayList;

import app.callbacks.AppDialogs;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.OAuthCallback;
import app.esim.PlanViewModel;
import app.rates.RatesCallback2;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.feature_call.DialPadNew;

import esim.EsimActivationViewModel;
import esim.EsimCallback;
import esim.StatusMessage;
import products.DataSub;

/**
 * One callback class for several screens; kind picks the case:
 * 9 Google sign-in result of UseCaseRecallLoginActivity, 10 holder of a VerifyCodeChannelsViewModel
 * for the change-number response, 13 pending eSIM list of EsimActivationViewModel, 20 contact-read
 * permission of DialPadNew, 21 eSIM products of PlanViewModel, 24 contact-write permission of
 * ContactListActivity, 25 rates stored for InternationalRates.
 */
public final class RatesRunnable implements Runnable, OAuthCallback, ContactUtils.PermissionCallback,
        EsimCallback, RatesCallback2 {

    public final Object target;
    public final int kind;

    public RatesRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                Navigator.openContactList((DialPadNew) target);
                return;
            case 24: {
                ContactListActivity activity = (ContactListActivity) target;
                activity.pickerLauncher.launch(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
                return;
            }
            case 25:
                InternationalRates.refreshAdapters((InternationalRates) target);
                return;
            default:
        }
    }

    /** Permission result: a grant runs the case, a refusal does nothing. */
    @Override
    public void onResult(boolean granted, Throwable error) {
        if (granted) {
            run();
        }
    }

    @Override
    public void onSuccess(String name, String email) {
        UseCaseRecallLoginActivity activity = (UseCaseRecallLoginActivity) target;
        activity.showLoading();
        activity.viewModel.onSignInResult(activity, name, email);
    }

    /** Code 3 (no browser) shows a dialog; other codes go to the view model. */
    @Override
    public void onFailed(int reason) {
        UseCaseRecallLoginActivity activity = (UseCaseRecallLoginActivity) target;
        activity.hideLoading();
        if (reason == 3) {
            AppDialogs.showWarningDialog(activity, activity.getString(R.string.no_available_browser_title), activity.getString(R.string.no_available_browser_message), activity.getString(R.string.okay_got_it), null);
        } else {
            activity.viewModel.onSignInError(reason);
        }
    }

    @Override
    public void onSuccess(ArrayList items) {
        if (kind == 21) {
            PlanViewModel.updateProducts((PlanViewModel) target, items);
            return;
        }
        // Kind 13: only the first item whose order id (its key) equals the id asked for counts.
        EsimActivationViewModel viewModel = (EsimActivationViewModel) target;
        for (Object item : items) {
            DataSub sub = (DataSub) item;
            if (sub != null && viewModel.activationCode.equals(sub.key)) {
                if (viewModel.loadOrder(viewModel.activationCode)) {
                    viewModel.errors.postValue(new StatusMessage(1, ""));
                } else {
                    viewModel.postError("");
                }
                return;
            }
        }
        viewModel.postError("");
    }

    @Override
    public void onError(String error, Exception exception) {
        if (kind == 21) {
            PlanViewModel viewModel = (PlanViewModel) target;
            viewModel.errorEvent.postValue(error);
            viewModel.reloadDataSubs();
            viewModel.stopRefreshing();
            return;
        }
        ((EsimActivationViewModel) target).postError(error);
    }

    /** Rates stored (kind 25): the adapters are refreshed on the main thread. */
    @Override
    public void onSuccess() {
        ((InternationalRates) target).mainHandler.post(this);
    }

    @Override
    public void onError(Exception e) {
        ((InternationalRates) target).mainHandler.post(this);
    }
}
