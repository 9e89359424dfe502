// Stand-in for Firebase's ComponentContainer (firebase-components is not served), as named by R8.
package hi;

import java.util.Set;

public interface b {
    /** get(Class) */
    Object a(Class<?> type);

    /** setOf(Qualified) */
    Set<?> b(o_2 qualified);

    /** getProvider(Qualified) */
    jj.b c(o_2 qualified);

    /** get(Qualified) */
    Object d(o_2 qualified);

    /** setOfProvider(Qualified) */
    jj.b e(o_2 qualified);

    /** getDeferred(Qualified) */
    m_2 f(o_2 qualified);

    /** getProvider(Class) */
    jj.b g(Class<?> type);

    /** getDeferred(Class) */
    m_2 h(Class<?> type);
}
