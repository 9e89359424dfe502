/*
 * Receives the PixelCopy result code and forwards it, together with the callback and target, to
 * one of two calls. Kind 0 selects the first call, and any other kind selects the second.
 */
package app.dispatch7

import android.graphics.Bitmap
import android.view.PixelCopy

import com.inmobi.media.zg_2
import com.vungle.ads.internal.util.j_2

import kotlin.jvm.internal.Ref

class PixelCopyListener(
    /** Selects which call is made once the pixel copy finishes. */
    val kind: Int,
    val callback: Any,
    val target: Any,
) : PixelCopy.OnPixelCopyFinishedListener {
    @Suppress("UNCHECKED_CAST")
    override fun onPixelCopyFinished(result: Int) {
        when (kind) {
            0 -> zg_2.a(callback as Ref.BooleanRef, target as zg_2, result)
            else -> j_2.a(callback as Function1<Any?, Any?>, target as Bitmap, result)
        }
    }
}
