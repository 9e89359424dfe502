package app.requests;

import app.callbacks4.ExtendedShowState;
import app.callbacks4.ValueHolder;
import app.chat.reminder.CheckoutViewModel;
import app.chat.reminder.ViewState;
import app.contacts.sync.CallbackAdapter;
import app.core2.TypeSwitchHolder;
import app.jaltara.FailedRequest;
import app.jaltara.LoadingState;
import app.jaltara.ScheduleViewModel;

/**
 * A reminder or schedule request on its way: kind 14 is a reminder for a CheckoutViewModel,
 * any other kind a scheduled message for a ScheduleViewModel. target reaches the view model and
 * instance is the request itself.
 */
public final class Column {
    public final int kind;
    public final Object target;
    public final Object instance;

    public Column(int kind, Object target, Object instance) {
        this.kind = kind;
        this.target = target;
        this.instance = instance;
    }

    /** The request failed: the view model stops loading and, for a schedule, gets the failure. */
    public void onError(String label, Exception error) {
        switch (kind) {
            case 14: {
                CheckoutViewModel viewModel = (CheckoutViewModel) ((CallbackAdapter) target).target;
                viewModel.selectionState.postValue(new ViewState(false, label));
                return;
            }
            default: {
                ScheduleViewModel viewModel = (ScheduleViewModel) ((TypeSwitchHolder) target).target;
                viewModel.loadingState.postValue(new LoadingState(false, null));
                viewModel.resultState.postValue(new ValueHolder(new FailedRequest((ExtendedShowState) instance, label, error)));
                return;
            }
        }
    }
}
