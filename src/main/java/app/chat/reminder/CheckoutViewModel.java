/*
 * ViewModel that holds a LiveData for one-off events and the selection state, which starts
 * disabled with no text, plus the repository passed in at construction.
 */
package app.chat.reminder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks4.AppContextHolder;

public final class CheckoutViewModel extends ViewModel {
    public final MutableLiveData events = new MutableLiveData();
    public final MutableLiveData selectionState = new MutableLiveData(new ViewState(false, null));
    public final AppContextHolder repository;

    public CheckoutViewModel(AppContextHolder repository) {
        this.repository = repository;
    }
}
