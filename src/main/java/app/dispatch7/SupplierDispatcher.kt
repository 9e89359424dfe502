/*
 * A Function0 that carries three arguments and a kind, and casts them when invoked. Kinds 0 and 1
 * both call Wl.a with a parser, but with a different third argument type. Any other kind forwards
 * to e_2.a.
 */
package app.dispatch7

import com.inmobi.media.M0
import com.inmobi.media.Ng
import com.inmobi.media.Wl
import com.inmobi.media.e_2

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

class SupplierDispatcher(
    /** Arguments forwarded, in order, to the call selected by [kind]. */
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Wl.a(first as XmlPullParser, second as Wl, third as ArrayList<Any>)
            // Overload resolution picks between the two Wl.a calls by the third argument: an
            // ArrayList for kind 0 and an IntRef for kind 1.
            1 -> Wl.a(first as XmlPullParser, second as Wl, third as Ref.IntRef)
            else -> e_2.a(first as Function0<Any?>, second as M0, third as Ng)
        }
    }
}
