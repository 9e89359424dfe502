package screen;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** A screen's busy flag, its loading state and its one-time events. */
public class ScreenViewModel extends ViewModel {
    public boolean busy;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<ScreenEvent> events = new MutableLiveData<>();
}
