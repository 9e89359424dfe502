// Stand-in for an SDK config loader as R8 renamed it (g4.i_2); only the type is named.
package g4;

public class i_2 {
}
