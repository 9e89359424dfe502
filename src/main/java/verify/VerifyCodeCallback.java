package verify;

/** Answers a verify-code rate request to the view model that made it. */
public class VerifyCodeCallback {
    public final Object viewModel;

    public VerifyCodeCallback(Object viewModel) { this.viewModel = viewModel; }
}
