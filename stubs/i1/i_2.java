// Stand-in for CameraX's preview view implementation (R8 name i1.i_2; CameraX is not served): nothing is drawn here.
package i1;

public abstract class i_2 {
    public final Object parent;
    public final Object transformation;

    protected i_2(Object parent, Object transformation) {
        this.parent = parent;
        this.transformation = transformation;
    }

    /** Takes a surface request; the stand-in provides no surface. */
    public void k(Object request, Object onSurfaceNotInUse) {
    }
}
