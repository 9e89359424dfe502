/*
 * Both public constructors take the same four values, and the order of the arguments decides the
 * kind: config before first gives kind 1, first before config gives kind 0. invoke then passes
 * them to Wl.a in the matching order.
 */
package app.dispatch7

import com.inmobi.media.Wl

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

/**
 * The constructor is private so the kind can only be set through the two argument orders.
 */
class ParserDualTask private constructor(
    /** Arguments forwarded to the call selected by [kind]; the constructor used decides [kind]. */
    val parser: XmlPullParser,
    val config: Wl,
    val first: Ref.BooleanRef,
    val second: Ref.BooleanRef,
    val kind: Int,
) : Function0<Any?> {
    constructor(
        parser: XmlPullParser, config: Wl,
        first: Ref.BooleanRef, second: Ref.BooleanRef,
    ) : this(parser = parser, config = config, first = first, second = second, kind = 1)

    constructor(
        parser: XmlPullParser, first: Ref.BooleanRef,
        config: Wl, second: Ref.BooleanRef,
    ) : this(parser = parser, first = first, config = config, second = second, kind = 0)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> Wl.a(parser, first, config, second)
            else -> Wl.a(parser, config, first, second)
        }
    }
}
