package app.handlers;

import app.service.ServiceTarget;

/** A handler bound to a service target under an id and key. */
public final class BoundHandler {
    public final ServiceTarget target;
    public final int id;
    public final String key;
    public final int kind;

    public BoundHandler(ServiceTarget target, int id, String key, int kind) {
        this.target = target;
        this.id = id;
        this.key = key;
        this.kind = kind;
    }
}
