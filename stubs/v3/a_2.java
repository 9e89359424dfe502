// Stand-in for media3's RendererCapabilities (media3 is not served), as named by R8: e packs the
// format, adaptive, tunneling and hardware-acceleration support flags into one int.
package v3;

public final class a_2 {
    private a_2() {
    }

    public static int e(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport;
    }
}
