// Stand-in for CameraX's capture-session opener wrapper (R8 name l.a_2): holds the session
// implementation it opens with, and its kind.
package l;

public final class a_2 {
    public final Object a;
    public final int b;

    public a_2(Object impl, int kind) {
        this.a = impl;
        this.b = kind;
    }
}
