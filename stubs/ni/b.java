// Stand-in for an R8-renamed SDK result (ni.b; its SDK is not served).
package ni;

public class b {
}
