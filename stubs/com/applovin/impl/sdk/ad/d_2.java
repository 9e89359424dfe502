// Stand-in for the AppLovin SDK: an internal callback under its published obfuscated name; it reports nothing here.
package com.applovin.impl.sdk.ad;

public class d_2 {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
