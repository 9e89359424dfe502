// Stand-in for CameraX's PreviewView.StreamState (R8 name i1.h_2; CameraX is not served): IDLE or STREAMING, compared by identity.
package i1;

public final class h_2 {
    public static final h_2 IDLE = new h_2("IDLE");
    public static final h_2 STREAMING = new h_2("STREAMING");

    private final String name;

    private h_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
