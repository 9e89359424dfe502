// Stand-in for kotlinx.serialization's JsonConfiguration (kotlinx.serialization is not served), as named by R8.
package rt;

public class j_2 {
}
