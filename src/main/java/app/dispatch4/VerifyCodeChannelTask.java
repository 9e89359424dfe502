package app.dispatch4;

import app.callbacks.TaskRunnable;
import app.extrapoints.ListCallback;
import app.pricing.ProductCallback;
import app.verification.channels.ChannelMessageRepository;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;

import java.util.List;

/**
 * {@link ProductCallback} bound to one request of a {@link VerifyCodeChannelsViewModel}.
 *
 * <p>Results are ignored once the view model is cleared or a newer request has started.</p>
 */
public final class VerifyCodeChannelTask implements ProductCallback {

    /**
     * 0 applies the channel list; any other value handles the voice request.
     */
    public final int kind;
    public final VerifyCodeChannelsViewModel viewModel;
    public final int generation;

    public VerifyCodeChannelTask(VerifyCodeChannelsViewModel vm, int gen, int kind) {
        this.kind = kind;
        this.viewModel = vm;
        this.generation = gen;
    }

    @Override
    public final void onProducts(List data) {
        switch (this.kind) {
            case 0: {
                VerifyCodeChannelsViewModel vm = this.viewModel;
                // A result is dropped if the view model is cleared or generation no longer matches
                // requestId.
                if (!vm.cleared && this.generation == vm.requestId) {
                    VerifyCodeChannelsViewModel.applyChannels(vm, data);
                    break;
                } else {
                    break;
                }
            }
            default: {
                VerifyCodeChannelsViewModel vm = this.viewModel;
                if (vm.cleared || this.generation != vm.requestId) return;
                // requestCount counts every accepted result, even an empty one; loaded is set only
                // for a non-empty list.
                vm.requestCount++;
                if (!data.isEmpty()) {
                    vm.loaded = true;
                }
                VerifyCodeChannelArgs args = vm.args;
                final int requestGeneration = this.generation;
                // The stored and re-read messages are applied only while this request is still
                // the current one.
                ListCallback callback = points -> {
                    if (!vm.cleared && requestGeneration == vm.requestId) {
                        VerifyCodeChannelsViewModel.applyChannels(vm, points);
                    }
                };
                // vm.channelRepository must be a ChannelMessageRepository, or this cast fails. args are
                // read now, and this generation is passed on with the callback.
                ChannelMessageRepository repository = (ChannelMessageRepository) vm.channelRepository;
                repository.executor.execute(new TaskRunnable(repository, data, args.channelHint,
                        args.channelCode, callback, 21));
            }
            break;
        }
    }

    @Override
    public final void onDone() {
        switch (this.kind) {
            // Completion is ignored for kind 0.
            case 0:
                break;
            default: {
                VerifyCodeChannelsViewModel vm = this.viewModel;
                if (vm.cleared || this.generation != vm.requestId) {
                    return;
                }
                // Only for the current request: clears voiceRequested, sends false to the loading
                // data, and sends a fresh SingleUseValue to the call-pending data.
                vm.voiceRequested = false;
                vm.loadingLiveData.setValue(Boolean.FALSE);
                vm.callPendingLiveData.setValue(new SingleUseValue(FallbackSingleton.INSTANCE));
            }
            break;
        }
    }
}
