// Stand-in for kotlinx.serialization's JsonNull (kotlinx.serialization is not served), as named by R8.
package rt

object v_2 : c0_2() {
    override fun a(): String = "null"

    override fun toString(): String = "null"
}
