// Stand-in for an R8-named Firebase internal (kj.d_2); Firebase is not served.
package kj;

public class d_2 {
}
