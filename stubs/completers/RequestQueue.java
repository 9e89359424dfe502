// Stand-in for CameraX's capture request processor (R8-renamed; CameraX is not served): pending requests are failed.
package completers;

import requests.PendingRequest;

public class RequestQueue {
    public void fail(PendingRequest request) {
        request.failed = true;
    }
}
