// Stand-in for kotlinx.serialization's JsonPrimitive (kotlinx.serialization is not served), as named by R8.
package rt;

public abstract class c0_2 extends m_2 {
    /** The primitive's text. */
    public abstract String a();
}
