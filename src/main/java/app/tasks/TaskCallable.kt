/*
 * Runs one of several jobs as a Callable, where kind decides how target is cast and what call
 * does. The secondary constructors fix the kind: FirebaseAnalytics gives 0, the zzjd form gives 2
 * and drops its other arguments, and a View gives 7, held weakly. Any kind other than 0 to 6 takes
 * the view-snapshot branch.
 */
package app.tasks

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import background.AsyncTaskRunner
import com.google.android.gms.internal.measurement.zzt
import com.google.android.gms.measurement.internal.zzbg
import com.google.android.gms.measurement.internal.zzht
import com.google.android.gms.measurement.internal.zzjd
import com.google.android.gms.measurement.internal.zzpg
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.Callable
import retry.RetryState

class TaskCallable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Callable<Any?> {

    constructor(service: zzjd, event: zzbg, name: String) : this(service, 2)

    constructor(analytics: FirebaseAnalytics) : this(analytics, 0)

    /**
     * Holding the view weakly lets it be collected before call runs, and the snapshot branch then
     * returns an empty string.
     */
    constructor(rootView: View) : this(WeakReference(rootView), 7)

    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> return (target as FirebaseAnalytics).a.zzG()
            1 -> return zzt((target as zzht).l)
            2 -> {
                val s = target as zzjd
                s.a.B()
                val handler = s.a.h
                zzpg.U(handler)
                handler.m()
                // Reached once the calls above complete, so kind 2 never returns a value.
                throw IllegalStateException("Unexpected call on client side")
            }
            3 -> {
                val url = target as URL
                // use closes the URL stream after decoding, and an IOException from opening it
                // propagates out of call.
                val bmp = url.openStream().use { BitmapFactory.decodeStream(it) }
                // 160 is Android's baseline density, so the drawable is scaled as a medium-density
                // image.
                bmp.density = 160
                return BitmapDrawable(Resources.getSystem(), bmp)
            }
            4 -> {
                (target as Runnable).run()
                return null
            }
            5 -> {
                val task = target as AsyncTaskRunner
                task.started.set(true)
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    task.runTask()
                    Binder.flushPendingCommands()
                } catch (t: Throwable) {
                    // The task is marked failed and the throwable rethrown, while finish(null) in
                    // finally runs on both success and failure.
                    task.failed.set(true)
                    throw t
                } finally {
                    task.finish(null)
                }
                return null
            }
            6 -> {
                val state = target as RetryState
                // The retry state is read and changed only under its own lock, and without an
                // active session nothing is trimmed or rebuilt.
                synchronized(state) {
                    val current = (target as RetryState).activeSession
                    if (current == null) {
                        return null
                    }
                    (target as RetryState).trim()
                    if ((target as RetryState).needsRebuild()) {
                        (target as RetryState).rebuild()
                        (target as RetryState).operationCount = 0
                    }
                }
                return null
            }
            else -> {
                val reference = target as WeakReference<*>
                val view = reference.get() as View?
                if (view != null && view.width != 0 && view.height != 0) {
                    val out = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    val canvas = Canvas(out)
                    view.draw(canvas)
                    val baos = ByteArrayOutputStream()
                    out.compress(Bitmap.CompressFormat.JPEG, 10, baos)
                    // JPEG quality 10 keeps the string small, and flag 2 is Base64.NO_WRAP, so the
                    // result contains no line breaks.
                    return Base64.encodeToString(baos.toByteArray(), 2)
                }
                return ""
            }
        }
    }
}
