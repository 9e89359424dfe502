// Stand-in for the measurement SDK's upload-status callback (sGTM uploads), as named by R8.
package h;

import java.util.List;
import java.util.Map;

public interface a_2 {
    void o(String appId, int status, Throwable error, byte[] response, Map<String, List<String>> headers);
}
