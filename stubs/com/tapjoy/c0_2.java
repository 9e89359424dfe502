// Stand-in for a Tapjoy SDK internal task (R8 name com.tapjoy.c0_2): results are not delivered anywhere here.
package com.tapjoy;

public class c0_2 {
    public void a() {
    }

    public void a(TJError error) {
    }

    public void a(TJTaskHandler<?> handler) {
    }
}
