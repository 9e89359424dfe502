// Stand-in for an R8-named Firebase internal (zj.j_2); Firebase is not served.
package zj;

public class j_2 {
}
