package dialer;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

/** The dial pad's known numbers (normalized number to name), loaded off the main thread. */
public class NumbersViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object lookup;
    public final HashMap<String, String> numbers = new HashMap<>();
    public boolean hasNumbers;
    public final MutableLiveData<Boolean> hasNumbersState = new MutableLiveData<>(Boolean.FALSE);

    public NumbersViewModel(Object lookup) {
        this.lookup = lookup;
    }

    /** A failed load keeps the numbers it had and republishes their state. */
    public void onLoadFailed() {
        hasNumbersState.setValue(hasNumbers);
    }
}
