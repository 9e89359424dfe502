package media;

import routing.ProductCallbackRouter;

/** Holds the router media events go through. */
public class EventRouterHolder {
    public final ProductCallbackRouter router;

    public EventRouterHolder(ProductCallbackRouter router) {
        this.router = router;
    }
}
