package channels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.finance.ReportSummary;

/** The channel list screen's state; a failed request leaves its message and the summary it had. */
public class ChannelsViewModel extends ViewModel {
    public final MutableLiveData<String> failure = new MutableLiveData<>();
    public final MutableLiveData<ReportSummary> summary = new MutableLiveData<>();

    public static void reportFailure(ChannelsViewModel viewModel, String message, ReportSummary summary) {
        viewModel.summary.postValue(summary);
        viewModel.failure.postValue(message);
    }
}
