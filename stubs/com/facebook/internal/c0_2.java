// Stand-in for a Facebook SDK internal (R8 name): the stand-in SDK fetches and runs nothing.
package com.facebook.internal;

/** Told when a settings fetch finished. */
public interface c0_2 {
    void a(boolean success);
}
