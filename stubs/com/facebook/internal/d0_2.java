// Stand-in for a Facebook SDK internal (R8 name): the stand-in SDK fetches and runs nothing.
package com.facebook.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class d0_2 {
    public static final List<Object> b = new ArrayList<>();
    public static final AtomicBoolean c = new AtomicBoolean(false);
}
