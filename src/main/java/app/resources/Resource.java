package app.resources;

/** A request made on behalf of a view model, and the tag the request was made under. */
public final class Resource {
    public final Object viewModel;
    public final Object requestTag;

    public Resource(Object viewModel, Object requestTag) {
        this.viewModel = viewModel;
        this.requestTag = requestTag;
    }
}
