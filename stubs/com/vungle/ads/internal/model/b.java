// Stand-in for the Vungle SDK's ad payload model (R8 name b): the stand-in SDK never receives one.
package com.vungle.ads.internal.model;

public class b {
}
