// Stand-in for the shaded JSON library's object constructor as R8 renamed it (jq.l_2, method k): makes a new instance.
package jq;

public interface l_2 {
    Object k();
}
