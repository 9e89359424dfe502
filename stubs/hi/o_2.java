// Stand-in for Firebase's component Qualified key (firebase-components is not served), as named by
// R8: a type, optionally with a qualifier annotation.
package hi;

public final class o_2 {
    public final Class<?> qualifier;
    public final Class<?> type;

    public o_2(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /** unqualified(type) */
    public static o_2 a(Class<?> type) {
        return new o_2(Unqualified.class, type);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof o_2)) {
            return false;
        }
        o_2 that = (o_2) other;
        return type.equals(that.type) && qualifier.equals(that.qualifier);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 1000003 ^ qualifier.hashCode();
    }

    @Override
    public String toString() {
        return qualifier == Unqualified.class ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }

    /** The marker of an unqualified key. */
    public @interface Unqualified {
    }
}
