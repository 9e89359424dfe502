/*
 * Turns an integer type into one view-model construction, casting source to the class that branch
 * needs and reading any extra inputs from it. Types 1, 2, 4, 5 and 6 check the requested class and
 * throw IllegalArgumentException for any other. Types 0 and 3 and the default branch return their
 * view model whatever class is requested. A source of the wrong class fails with
 * ClassCastException when create runs.
 */
package app.onboarding.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import channels.ChannelListViewModel;

import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.model.VerifyCodeChannelArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.GetChannelVerifyNumberActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.ReactivateVerifyNumberActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.GetChannelVerifyNumberArgs;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.model.ReactivateVerifyNumberArgs;
import com.pelrenor.app.models.UserInfo;

import app.esim.PlanViewModel;

import app.tellelix.DataPlanCheckoutViewModel;

import app.bririvel.VelteRaViewModel2;

import java.util.ArrayList;
import java.util.List;

import app.rates.PackageRepository;

import app.recovery.PlanRepurchaseViewModel;
import app.recovery.RestoreNumberViewModel;
import app.recovery.VerificationChannel;

import app.dispatch4.VerifyCodeChannelsViewModel;
import app.bririvel.ElapsedRealtimeSupplier;
import app.verification.channels.ChannelMessageRepository;

import app.cache2.TaskDispatcher;

/**
 * Creates the view models of several screens; {@code type} selects the view model and
 * {@code source} carries the object it is built from.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Fixed at construction and must agree with the class of source; any value above 6 takes the
     * default branch.
     */
    public final int type;
    public final Object source;

    /**
     * The arguments are source first, then type.
     */
    public ViewModelFactory(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public ViewModel create(Class modelClass) {
        switch (type) {
            case 0:
                // Null-safe: IntroViewModel handles null by showing paid-plan content.
                PackageRepository packageRepository = (PackageRepository) source;
                return new IntroViewModel(packageRepository);
            case 1:
                // isAssignableFrom also accepts supertypes such as ViewModel.class, whereas types
                // 2, 4 and 5 require the exact class.
                if (modelClass.isAssignableFrom(PlanRepurchaseViewModel.class)) {
                    // The name and code are read from the activity's args when create runs.
                    GetChannelVerifyNumberArgs args = ((GetChannelVerifyNumberActivity) source).args;
                    return new PlanRepurchaseViewModel(
                            args.name,
                            args.code);
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            case 2:
                ReactivateVerifyNumberActivity activity = (ReactivateVerifyNumberActivity) source;
                if (modelClass == RestoreNumberViewModel.class) {
                    ReactivateVerifyNumberArgs args = activity.args;
                    ArrayList<VerificationChannel> list = new ArrayList<>();
                    int size = args.clauses.size();
                    List channelNames = args.codes;
                    // App slugs and phone numbers are paired by index, and the longer list is cut to the length
                    // of the shorter. Three slugs with two numbers give two channels, and an empty
                    // list gives none.
                    int min = Math.min(size, channelNames.size());
                    for (int index = 0; index < min; index++) {
                        String channelId = args.clauses.get(index);
                        String channelName = (String) channelNames.get(index);
                        list.add(new VerificationChannel(channelId, channelName));
                    }
                    // The period comes from the same args; the channel list may be empty when
                    // either source list is empty.
                    return new RestoreNumberViewModel(activity.args.period, list);
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            case 3:
                // Source must be a String here.
                return new DataPlanCheckoutViewModel((String) source);
            case 4:
                if (modelClass == VerifyCodeChannelsViewModel.class) {
                    // Each created instance gets a new ElapsedRealtimeSupplier but shares the
                    // repository's INSTANCE.
                    return new VerifyCodeChannelsViewModel((VerifyCodeChannelArgs) source, false,
                            ChannelMessageRepository.INSTANCE, new ElapsedRealtimeSupplier());
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            case 5:
                if (modelClass == ChannelListViewModel.class) {
                    return new ChannelListViewModel((List) source);
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            case 6:
                if (modelClass.isAssignableFrom(PlanViewModel.class)) {
                    // The dispatcher comes from TaskDispatcher.getInstance rather than from
                    // source.
                    return new PlanViewModel((UserInfo) source, TaskDispatcher.getInstance());
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            default:
                // BririVelNew — creates VelteRaViewModel2 from the session and the fragment's state
                UserInfo session = UserInfo.instance;
                BririVelNew fragment = (BririVelNew) source;
                // Both values are copied when create runs, so later changes to the fragment's
                // fields do not reach these arguments, although the fragment itself is passed
                // along too.
                boolean isPrior = fragment.isPriorDeviceOffer;
                int entry = fragment.entryMode;
                return new VelteRaViewModel2(session, fragment, isPrior, entry);
        }
    }
}
