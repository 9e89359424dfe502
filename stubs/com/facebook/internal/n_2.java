// Stand-in for a Facebook SDK internal (R8 name): told whether a feature is enabled; the stand-in SDK never enables one.
package com.facebook.internal;

public interface n_2 {
    void i(boolean enabled);
}
