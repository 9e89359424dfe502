// Stand-in for an R8-renamed SDK completion callback (nc.g_2; its SDK is not served).
package nc;

public interface g_2 {
    void a(Exception exception);
}
