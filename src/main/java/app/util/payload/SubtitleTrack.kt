/*
 * One class serves several unrelated roles, selected by the constructor and recorded in the get
 * field. It can be a view with its hide and show animators, a holder around a ProgressHandlerImpl,
 * a subtitle cue timeline, or a factory whose get() builds either a session DataStore or a
 * SettingsRepository. The untyped fields add, remove and set are cast back to whatever the
 * constructor stored, so each method works only on instances from the matching constructor. For
 * the timeline, the constructor precomputes per-cue endpoint pairs and a sorted endpoint array,
 * which the lookup methods read.
 */
package app.util.payload

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.e0_2
import com.pelrenor.app.R
import coroutine.CoroutineUtils
import app.core2.TypeSwitchHolder
import cue.CueData
import cue.CueTimeline
import app.dispatch7.FunctionDispatcher
import injection.InstanceFactory
import injection.InstanceSource
import app.store.launcher.StoreLauncher
import loaders.ProgressHandlerImpl
import media.Checks
import app.camera.Tracker
import modules.EmptySerializersModule
import app.tasks2.ValueProvider
import sessions.DataStores
import sessions.SessionDependency
import sessions.SessionSerializer
import settings.SettingsRepository
import sorting.OrderComparator
import store.DataHandle
import subtitle.TimedCue
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class SubtitleTrack : InstanceFactory, CueTimeline {
    /**
     * Mode tag: 1 for the view, 2 for the no-argument constructor, 4 for the cue timeline; other
     * values come from the four-argument constructor, and get() branches on 3.
     */
    @JvmField
    val get : Int

    @JvmField
    val add : Any
    @JvmField
    val remove : Any
    @JvmField
    val set : Any

    /**
     * The first argument is stored in add and the third in set, the reverse of their parameter
     * names.
     */
    constructor(set: Any, remove: Any, add: Any, get: Int) : super(){
        this.get = get
        this.add = set
        this.remove = remove
        this.set = add
    }

    constructor(view : View): super() {
        get = 1
        add = view
        // remove and set hold the hide and show animations of the view
        remove = AnimatorInflater.loadAnimator(
            view.context,
            R.animator.fastscroll__default_hide
        ) as AnimatorSet
        (remove as AnimatorSet).startDelay = 1000
        (remove as AnimatorSet).setTarget(view)
        set = AnimatorInflater.loadAnimator(
            view.context,
            R.animator.fastscroll__default_show
        ) as AnimatorSet
        (set as AnimatorSet).setTarget(view)
        (remove as Animator).addListener(e0_2(view))
        applyPivot()
    }

    constructor(): super() {
        get = 2
        add =  HashSet<Any?>()
        remove = ProgressHandlerImpl(29)
        set = EmptySerializersModule()
    }

    /**
     * Requires an instance from the no-argument constructor, otherwise the cast fails. Returns the
     * platform file name for the library, such as lib<name>.so on Android, inside the app's
     * private lib directory, which getDir creates if it is missing.
     */
    fun getNativeLibraryFile(context: Context): File {
        with(remove as ProgressHandlerImpl){
            val libName = System.mapLibraryName("twilio_voice_android_so")
            val appLibDir = context.getDir("lib", Context.MODE_PRIVATE)
            return File(appLibDir, libName)
        }
    }

    constructor(list: ArrayList<Any?>)
            : super() {
        get = 4

        add = Collections.unmodifiableList(ArrayList(list as List<TimedCue>))

        // remove holds each cue's start and end at indices 2i and 2i+1, and set holds all
        // endpoints sorted. For example, cues [0,5) and [2,3) give [0,5,2,3] and [0,2,3,5], and an
        // empty list gives empty arrays.
        val l = LongArray(list.size * 2)

        for (i in 0 until list.size) {
            val cue = list[i] as TimedCue
            l[i * 2] = cue.startTimeUs
            l[i * 2 + 1] = cue.endTimeUs
        }

        remove = l

        val sortedEndpointTimesUs = Arrays.copyOf(remove as LongArray, (remove as LongArray).size)
        Arrays.sort(sortedEndpointTimesUs)

        set = sortedEndpointTimesUs
    }

    /**
     * Puts the pivot at the view's bottom-right corner from its measured size; before measurement
     * both sizes are 0, so the pivot falls at the top-left corner.
     */
    private fun applyPivot() {
        with(add as View) {
            pivotX = measuredWidth * 1f
            pivotY = 1f * measuredHeight
        }
    }

    override fun get(): Any? {
        return when (get) {
            3 -> {
                val appContext = (add as StoreLauncher).instance as Context
                val blockingDispatcher = (remove as ValueProvider).get() as CoroutineContext
                val sessionDataSerializer = (set as InstanceSource).get() as SessionSerializer
                DataStores.create(
                    sessionDataSerializer,
                    TypeSwitchHolder(FunctionDispatcher(sessionDataSerializer, 9)),
                    CoroutineUtils.createScope(blockingDispatcher),
                    com.unity3d.services.core.di.j_2(appContext, 4)
                )
            }

            else -> {
                SettingsRepository(
                    (add as ValueProvider).get() as CoroutineContext,
                    (remove as ValueProvider).get() as SessionDependency,
                    (set as InstanceSource).get() as DataHandle
                )
            }
        }
    }
    companion object{
        @JvmStatic
        fun logFormat(format: String, vararg args: Any?){
            java.lang.String.format(Locale.US, format, *args)
        }
    }

    /**
     * Searches the sorted endpoints; any result not below the array length becomes -1, so callers
     * get either a valid endpoint index or -1.
     */
    override fun indexAt(timeUs: Long): Int {
        val index =
            Tracker.binarySearchCeil(
                set as LongArray,
                timeUs,
                false
            )
        return if (index < (set as LongArray).size) index else -1
    }

    override fun getCuesAt(timeUs: Long): List<CueData> {
        val timedCues: List<TimedCue> = add as List<TimedCue>
        val cues: MutableList<CueData> = ArrayList<CueData>()
        val clearedTopAnchorCues: MutableList<TimedCue> = ArrayList<TimedCue>()

        for (i in 0 until timedCues.size) {
            // A cue is active on the half-open interval start <= timeUs < end, so at its end time
            // it is already gone.
            if ((remove as LongArray)[i * 2] <= timeUs && timeUs < (remove as LongArray)[i * 2 + 1]) {
                val timedCue: TimedCue = timedCues[i]
                val cue: CueData = timedCue.cue
                // Cues whose line is the most negative float are set aside and placed after all
                // other active cues.
                if (cue.line == -3.4028235E38f) {
                    clearedTopAnchorCues.add(timedCue)
                } else {
                    cues.add(cue)
                }
            }
        }

        Collections.sort(clearedTopAnchorCues, OrderComparator(14))

        // Cues without a line get consecutive lines in sorted order.
        for (i in 0 until clearedTopAnchorCues.size) {
            val builder = clearedTopAnchorCues[i].cue.buildUpon()
            // The first sorted cue gets line -1, the second -2, and so on.
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            cues.add(builder.build())
        }

        return cues
    }

    override fun getTime(index: Int): Long {
        // Indices run over the sorted endpoints, which number twice the cue count.
        Checks.checkArgument(index >= 0)
        Checks.checkArgument(index < (set as LongArray).size)
        return (set as LongArray)[index]
    }

    override fun size(): Int {
        return (set as LongArray).size
    }
}
