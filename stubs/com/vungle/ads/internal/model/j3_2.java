// Stand-in for a Vungle SDK internal (R8 name): the stand-in ad SDK loads and downloads nothing, so this step does nothing.
package com.vungle.ads.internal.model;

/** An ad payload. */
public class j3_2 {
}
