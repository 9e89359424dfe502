// Stand-in for a Vungle SDK internal (R8 name): the stand-in ad SDK shows no ads, so these steps do nothing.
package com.vungle.ads.internal.ui.view;

public class n_2 {
}
