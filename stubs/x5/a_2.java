// Stand-in for the R8-renamed profile-installer diagnostics callback (d: diagnostic, e: install result).
package x5;

public interface a_2 {
    void d();

    void e(int resultCode, Object obj);
}
