package media;

/** Provides the router its callbacks go through. */
public class RouterProvider {
    public Object callbackRouter;
}
