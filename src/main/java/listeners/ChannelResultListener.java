package listeners;

/** Answers a channel request to the view model that made it. */
public class ChannelResultListener {
    public final Object viewModel;

    public ChannelResultListener(Object viewModel) { this.viewModel = viewModel; }
}
