// Stand-in for the shaded JSON library's JsonNull as R8 renamed it (f_2): a is the single JSON null.
package com.nimbusds.jose.shaded.gson;

public final class f_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }

    @Override
    public String toString() {
        return "null";
    }
}
