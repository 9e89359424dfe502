// Stand-in for the R8-renamed media3 image-decoder factory (a: format support code of a format).
package z3;

public interface b {
    int a(androidx.media3.common.b format);
}
