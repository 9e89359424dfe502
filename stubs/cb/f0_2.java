// Stand-in for an R8-named SDK internal value (cb.f0_2) of a merged SDK callback; its SDK is not served.
package cb;

public class f0_2 {
}
