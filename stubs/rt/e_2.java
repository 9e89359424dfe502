// Stand-in for kotlinx.serialization's JsonArray (kotlinx.serialization is not served), as named by R8.
package rt;

import java.util.List;

public final class e_2 extends m_2 {
    public final List<m_2> content;

    public e_2(List<m_2> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
