/*
 * A Function1 adapter that holds a fixed receiver and a kind. Each invoke casts its single
 * argument to the type the selected kind expects and pairs it with the receiver. Kinds 5, 6 and 7
 * act by side effect and return Unit. The other kinds return whatever the forwarded call returns.
 */
package app.dispatch7

import android.util.Log

import androidx.datastore.core.CorruptionException

import com.inmobi.media.J2
import com.inmobi.media.Lf
import com.inmobi.media.e6_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.inmobi.media.v5_2
import com.inmobi.media.v7_2
import com.inmobi.media.wk_2

import ft.d_2

import java.io.File

import kotlin.collections.CollectionsKt

import rt.m_2

import wj.h0_2

class FunctionDispatcher(
    /** The receiver forwarded as the first argument before the single call argument. */
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 to 8 falls to the else branch, which expects an h0_2 target and a
        // CorruptionException argument.
        return when (kind) {
            0 -> pi_2.a(target as pi_2, p1 as Boolean)
            1 -> qa_2.a(target as qa_2, p1 as e6_2)
            2 -> v5_2.a(target as v5_2, p1 as Throwable)
            3 -> v7_2.a(target as Lf, p1 as pi_2)
            4 -> wk_2.a(target as wk_2, p1 as J2)
            5 -> {
                val writer = target as st.t_2
                writer.N(
                    CollectionsKt.I(writer.a) as String,
                    p1 as m_2,
                )
                Unit
            }
            6 -> {
                (target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = p1 as m_2
                Unit
            }
            7 -> {
                val store = target as v2.c0_2
                val error = p1 as Throwable?
                if (error != null) {
                    store.h.d(v2.l0(error))
                }
                // The check compares by reference identity, so close runs only when j_3.b is not
                // that exact object.
                if (store.j_3.b !== ds.d0_2.a) {
                    (store.j_3.value as v2.i0).close()
                }
                Unit
            }
            8 -> v2.t0_2((target as d_2).a, p1 as File)
            else -> {
                val source = target as h0_2
                val corruptionHandler = p1 as CorruptionException
                // The exception is logged as a warning before source.a.a(null) is passed to
                // wj.g0_2.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruptionHandler)
                wj.g0_2(source.a.a(null), null, null)
            }
        }
    }
}
