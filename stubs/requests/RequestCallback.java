// Stand-in for the analytics SDK's network request callback (R8-renamed).
package requests;

import java.util.List;
import java.util.Map;

public interface RequestCallback {
    void onRequestComplete(String name, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
