/*
 * Class with no fields that makes Object.clone public.
 */
package app.offers;

public final class CopyableObject implements Cloneable {
    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
