// Stand-in for the Facebook SDK's request-parameter serializer (R8 name o): writes one key/value pair.
package com.facebook;

import java.io.IOException;

public interface o_2 {
    void A(String key, String value) throws IOException;
}
