/*
 * Creates the view model for one of two screens, picked by kind: 0 yields a CheckoutViewModel and
 * any other kind a ScheduleViewModel, both built on the same AppContextHolder.
 */
package app.chat.reminder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks4.AppContextHolder;

import app.jaltara.ScheduleViewModel;

public final class ReminderViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;
    public final AppContextHolder repository;

    public ReminderViewModelFactory(AppContextHolder appContextHolder, int i) {
        this.kind = i;
        this.repository = appContextHolder;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        switch (this.kind) {
            case 0:
                // The requested class must be exactly the expected one; any other class, a
                // subclass included, throws IllegalArgumentException with its name.
                if (cls != CheckoutViewModel.class) {
                    throw new IllegalArgumentException("Unknown ViewModel class: " + cls.getName());
                }
                return cls.cast(new CheckoutViewModel(this.repository));
            default:
                if (cls != ScheduleViewModel.class) {
                    throw new IllegalArgumentException("Unknown ViewModel class: " + cls.getName());
                }
                return cls.cast(new ScheduleViewModel(this.repository));
        }
    }
}
