/*
 * Handles the activation screen's buttons, each listener bound to one action code. Code 0 retries
 * activation through the view model's repository. Code 1 opens the contact screen and code 2 the
 * device settings. Code 3, or any other code, opens eSIM management and closes the activation
 * screen.
 */
package esim;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import products.DataSub;

import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;
import app.delegate.DelegateAdapter;
import app.rates.PackageRepository;
import app.shared.ListenerAdapter;

import com.pelrenor.app.db.SolneToDao;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.ContactUs;

public final class EsimActionClickListener implements View.OnClickListener
{
    public final int action;
    public final EsimActivationActivity activity;

    public EsimActionClickListener(EsimActivationActivity activity, int paramInt) {
        this.action = paramInt;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                // Retry with the activation code if there is one, otherwise with the profile id.
                EsimActivationViewModel viewModel = activity.viewModel;
                PackageRepository repository = viewModel.repository;
                String activationCode = viewModel.activationCode;
                // A blank code counts as none, so whitespace alone falls through to the profile-id
                // path.
                if (activationCode != null && !activationCode.trim().isEmpty()) {
                    String currentCode = viewModel.activationCode;
                    if (currentCode != null && !currentCode.trim().isEmpty()) {
                        ((UserInfo) repository).fetchEsimList("pending", viewModel.activationCode, new DelegateAdapter(viewModel, 15), true);
                    } else {
                        viewModel.postError("");
                    }
                } else {
                    String profileId = viewModel.profileId;
                    if (profileId != null && !profileId.trim().isEmpty()) {
                        // Reuses the order the view model has already matched for the activation
                        // request; it may be null.
                        DataSub subscription = (DataSub) viewModel.order.getValue();
                        if (subscription == null) {
                            String currentCode = viewModel.activationCode;
                            if (currentCode != null && !currentCode.trim().isEmpty()) {
                                subscription = ((UserInfo) repository).findMatchingAccount(viewModel.activationCode);
                            }
                        }
                        // Only the subscription is supplied; the first three arguments are null.
                        SolneToDao request = new SolneToDao(null, null, null, subscription);
                        ListenerAdapter listener = new ListenerAdapter(viewModel);
                        ((UserInfo) repository).activateProfile(profileId, request, listener);
                    } else {
                        // With neither identifier there is nothing to retry, so an error with an
                        // empty message is posted as StatusMessage code 2.
                        viewModel.postError("");
                    }
                }
            }
            case 1 -> {
                int defaultAction = EsimActivationActivity.DEFAULT_ACTION;
                AnalyticsLogger logger = Navigator.analytics;
                activity.startActivity(new Intent(activity, ContactUs.class));
            }
            case 2 -> {
                int defaultAction = EsimActivationActivity.DEFAULT_ACTION;
                AnalyticsLogger logger = Navigator.analytics;
                // Opens the system settings screen rather than an app screen.
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
            case 3 -> {
                int defaultAction = EsimActivationActivity.DEFAULT_ACTION;
                Navigator.openEsimManagement(activity);
                // Finishing right after the launch removes the activation screen from the back
                // stack, so Back skips it.
                activity.finish();
            }
            default -> {
                int defaultAction = EsimActivationActivity.DEFAULT_ACTION;
                Navigator.openEsimManagement(activity);
                activity.finish();
            }
        }
    }
}
