// Stand-in for an R8-named SDK internal value (e7.e_2) that a merged SDK callback hands on; its SDK is not served.
package e7;

public class e_2 {
}
