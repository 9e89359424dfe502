package app.auth.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.o0_2;

/**
 * ViewModel that owns one o0_2 instance created along with it.
 */
public class ViewModelHolder extends ViewModel {
    public final o0_2 liveData = new o0_2();
}
