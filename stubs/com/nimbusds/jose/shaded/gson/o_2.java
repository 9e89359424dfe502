// Stand-in for the shaded JSON library's TypeAdapterFactory as R8 renamed it (o_2): a gives the adapter for a type, or null.
package com.nimbusds.jose.shaded.gson;

public interface o_2 {
    /** gson is the converter asking (the app's converter hub), type the requested type. */
    n_2 a(Object gson, oq.a_2 type);
}
