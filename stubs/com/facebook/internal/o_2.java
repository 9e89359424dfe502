// Stand-in for a Facebook SDK internal (R8 name): the stand-in SDK fetches and runs nothing.
package com.facebook.internal;

/** SDK features that can be switched on or off. */
public enum o_2 {
    ModelRequest
}
