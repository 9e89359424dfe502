// Stand-in for CameraX's UseCaseAttachState.UseCaseAttachInfo (R8 name b1.m0_2; CameraX is not
// served): a the use case's session setup (app.callbacks2.SessionConfig), b attached, c active.
package b1;

public final class m0_2 {
    public final Object a;
    public boolean b;
    public boolean c;

    public m0_2(Object sessionConfig) {
        this.a = sessionConfig;
    }
}
