// Stand-in for the WebView support library's ProfileStoreBoundaryInterface (newer androidx.webkit than the one served).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;
import java.util.List;

public interface ProfileStoreBoundaryInterface {
    InvocationHandler getOrCreateProfile(String name);

    InvocationHandler getProfile(String name);

    List<String> getAllProfileNames();

    boolean deleteProfile(String name);
}
