/*
 * Builds a VerifyCodeChannelsViewModel from the args and fromSettings flag captured at
 * construction, plus the shared ChannelMessageRepository instance and a new
 * ElapsedRealtimeSupplier for each view model.
 */
package app.dispatch4;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.bririvel.ElapsedRealtimeSupplier;
import app.verification.channels.ChannelMessageRepository;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;

/**
 * {@link ViewModelProvider.Factory} for {@link VerifyCodeChannelsViewModel}.
 */
public final class VerifyCodeChannelViewModelFactory implements ViewModelProvider.Factory {

    public final VerifyCodeChannelArgs args;
    public final boolean fromSettings;

    public VerifyCodeChannelViewModelFactory(VerifyCodeChannelArgs a, boolean fromSettings) {
        this.args = a;
        this.fromSettings = fromSettings;
    }

    @Override
    public final ViewModel create(Class cls) {
        // Only the exact VerifyCodeChannelsViewModel class is accepted; a subclass or any other
        // class throws IllegalArgumentException naming the requested class.
        if (cls == VerifyCodeChannelsViewModel.class) {
            return new VerifyCodeChannelsViewModel(
                    args, fromSettings,
                    ChannelMessageRepository.INSTANCE,
                    new ElapsedRealtimeSupplier());
        }
        throw new IllegalArgumentException(
                "Unknown ViewModel class: " + cls.getName());
    }
}
