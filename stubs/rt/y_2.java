// Stand-in for kotlinx.serialization's JsonObject (kotlinx.serialization is not served), as named by R8.
package rt;

import java.util.Map;

public final class y_2 extends m_2 {
    public final Map<String, m_2> content;

    public y_2(Map<String, m_2> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
