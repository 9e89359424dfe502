package app.auth.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel that owns one MutableLiveData instance created along with it.
 */
public class ViewModelHolder extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData();
}
