// Stand-in for the shaded JSON library's LazilyParsedNumber as R8 renamed it (jq.h_2); only its class is named.
package jq;

public final class h_2 {
    private h_2() {
    }
}
