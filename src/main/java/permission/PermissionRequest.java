package permission;

import java.util.concurrent.atomic.AtomicInteger;

/** One outstanding runtime permission request: its request code and who hears the outcome. */
public final class PermissionRequest {
    private static final AtomicInteger nextCode = new AtomicInteger(0x4000);

    public final PermissionHandler handler;
    public final int requestCode;

    public PermissionRequest(PermissionHandler handler) {
        this.handler = handler;
        // Request codes stay below 0x10000, the limit for activity request codes.
        this.requestCode = nextCode.getAndIncrement() & 0xffff;
    }
}
