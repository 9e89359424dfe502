/*
 * Builds screen ViewModels by kind: 0 for the auth entry screen, 1 for channel verification, 2 for
 * a holder, and any other value for contacts. Kind 0 and the default need an exact class match and
 * report the rejection to analytics before throwing. Kind 1 accepts any class that
 * ChannelVerifyViewModel is assignable to, such as ViewModel itself, and throws without reporting.
 */
package app.auth.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.AnalyticsLogger;
import app.verify.channels.ChannelVerifyViewModel;
import app.contacts2.ContactsViewModel;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import app.rates.RatesCache;
import app.rates.RatesParser;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

/**
 * One factory per screen, chosen by kind. Kind 2 returns a ViewModelHolder for any class asked
 * for; the other kinds build only their own ViewModel.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;

    public ViewModelFactory(int i) {
        this.kind = i;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        switch (kind) {
            case 0:
                // The exact-class check rejects subclasses and supertypes alike.
                if (modelClass == UnifiedAuthEntryViewModel.class) {
                    return (ViewModel) modelClass.cast(new UnifiedAuthEntryViewModel());
                }
                IllegalArgumentException exception = new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName() + " in UnifiedAuthEntryActivity");
                TrackableActivity.analytics.reportError(exception);
                throw exception;
            case 1:
                if (modelClass.isAssignableFrom(ChannelVerifyViewModel.class)) {
                    return new ChannelVerifyViewModel();
                }
                throw new IllegalArgumentException("Unknown ViewModel class: ".concat(modelClass.getName()));
            case 2:
                return new ViewModelHolder();
            default:
                if (modelClass == ContactsViewModel.class) {
                    RatesCache ratesCache = RatesCache.getInstance();
                    RatesParser ratesParser = RatesParser.getInstance();
                    // Double-checked creation: the test outside the lock skips locking once the
                    // shared parser exists, and the test inside the lock stops two threads from
                    // both creating one.
                    if (RatesParser.sharedInstance == null) {
                        synchronized (RatesParser.initLock) {
                            if (RatesParser.sharedInstance == null) {
                                RatesParser.sharedInstance = new RatesParser();
                            }
                        }
                    }
                    // The contacts model receives the getInstance parser and the shared parser as
                    // separate arguments, along with the user info and the phone number utility.
                    RatesParser ratesParser2 = RatesParser.sharedInstance;
                    return (ViewModel) modelClass.cast(new ContactsViewModel(ratesCache, ratesParser, ratesParser2, UserInfo.instance, PhoneNumberUtil.getInstance()));
                }
                IllegalArgumentException exception2 = new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName() + "in DialPadNew");
                AnalyticsLogger.getInstance().reportError(exception2);
                throw exception2;
        }
    }
}
