package com.facebook.internal;

/**
 * A pair of strings tagged with a kind: kind 1 is a clipboard sign-in request (b the email, c the
 * token), kind 3 a verify-channel call (b the number, c the call sid). The no-argument form starts
 * empty and is filled in later.
 */
public final class s_2 {
    public int a;
    public String b;
    public String c;

    public s_2() {
    }

    public s_2(String b, String c, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
