// Stand-in for FirebaseApp as named by R8 (xh.g_2); Firebase is not served.
package xh;

public class g_2 {
}
