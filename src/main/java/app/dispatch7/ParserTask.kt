package app.dispatch7

import com.inmobi.media.Wl

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

class ParserTask(
    /** Arguments forwarded, in order, to the call selected by [kind]. */
    val parser: XmlPullParser,
    val config: Wl,
    val state: Ref.BooleanRef,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Kind 0 calls Wl.b; every other value calls Wl.a with the same three arguments.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Wl.b(parser, config, state)
            else -> Wl.a(parser, config, state)
        }
    }
}
