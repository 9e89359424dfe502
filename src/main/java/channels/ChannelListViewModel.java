package channels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/** Backs a list of verification channels: the channels the screen was opened with. */
public final class ChannelListViewModel extends ViewModel {
    public final MutableLiveData<List<Object>> channels;

    public ChannelListViewModel(List<?> initialChannels) {
        channels = new MutableLiveData<>(initialChannels == null ? new ArrayList<>() : new ArrayList<>(initialChannels));
    }
}
