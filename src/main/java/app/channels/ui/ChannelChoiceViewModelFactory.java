/*
 * ViewModelProvider factory with two setups chosen by constructor. The first builds the
 * channel-choice PaymentViewModel from the activity's resources, purchaseMode and billingMonths
 * plus two lists. The second builds an EsimActivationViewModel from two strings and a
 * PackageRepository. The same three Object fields hold different things in each setup, and kind
 * records which setup filled them.
 */
package app.channels.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.rates.PackageRepository;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;

import esim.EsimActivationViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelChoiceViewModelFactory implements ViewModelProvider.Factory {

    public final int kind;
    /**
     * Holds rawItems for kind 0 and productId for kind 1.
     */
    public final Object secondary;
    /**
     * Holds the activity for kind 0 and the PackageRepository for kind 1.
     */
    public final Object source;
    /**
     * Holds excludedIds for kind 0 and orderId for kind 1.
     */
    public final Object value;

    public ChannelChoiceViewModelFactory(WelcomeChooseChannelsActivity activity, List excludedIds,
                                         ArrayList rawItems) {
        kind = 0;
        source = activity;
        this.value = excludedIds;
        this.secondary = rawItems;
    }

    public ChannelChoiceViewModelFactory(String orderId, String productId, PackageRepository packageRepository) {
        kind = 1;

        value = orderId;
        this.source = packageRepository;
        secondary = productId;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (kind) {
            case 0:
                WelcomeChooseChannelsActivity activity = (WelcomeChooseChannelsActivity) source;
                // Kind 0 accepts only PaymentViewModel, and asking for any other class throws.
                if (cls == PaymentViewModel.class) {
                    return new PaymentViewModel(
                            activity.getResources(),
                            (List) value,
                            activity.purchaseMode,
                            activity.billingMonths,
                            (List) secondary);
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + cls.getName());
            // Kind 1 ignores cls and returns an EsimActivationViewModel for any request.
            default:

                return new EsimActivationViewModel(
                        (String) value,
                        (String) secondary,
                        (PackageRepository) source);
        }
    }
}
