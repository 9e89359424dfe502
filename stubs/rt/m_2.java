// Stand-in for kotlinx.serialization's JsonElement (kotlinx.serialization is not served), as named by R8.
package rt;

public abstract class m_2 {
}
