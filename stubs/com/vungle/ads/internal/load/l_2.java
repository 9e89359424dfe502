// Stand-in for a Vungle SDK internal (R8 name): the stand-in ad SDK loads and downloads nothing, so this step does nothing.
package com.vungle.ads.internal.load;

/** An ad loader. */
public class l_2 {
}
