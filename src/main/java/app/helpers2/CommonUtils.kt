/*
 * Holds an abstract class whose subclasses must supply the selection, thread and layout hooks,
 * plus a companion of static helpers that need no instance. The helpers measure a view's height,
 * turn usage events into bundles, run suspend actions gathered by an update call, and build a
 * download request. They also decode ZigZag numbers, drop FTS sync triggers, and keep query
 * results in memory when a cursor window holds only part of them. The welcome FAQ dialog is built
 * by looking up every required view first, failing fast, and only then wiring and showing the
 * dialog.
 */
package app.helpers2

import android.app.Activity
import android.app.Dialog
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.MultiActionClickListener
import app.display.DismissClickListener
import app.search.IndexStorageInfo
import app.coroutines.ActivityRunnable
import app.coroutines.AddChannelArgs
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import app.events.UsageEvent
import app.media.DownloadConfig
import app.media.DownloadEntry
import app.media.DownloadSource
import app.requests.Attachment
import app.shared.AppLogger
import app.shared.Selection
import app.shared.SelectionItem
import androidx.sqlite.db.SupportSQLiteDatabase
import app.support2.CommonUtils as SupportUtils
import app.time.ElapsedMark
import bindings.ViewLookup
import com.pelrenor.app.R
import com.pelrenor.app.R.id as ViewIds
import com.pelrenor.app.db.WelcomeFaqItemBinding
import com.pelrenor.app.models.MultiPurposeHandler
import java.util.ArrayList
import java.util.Collections

/**
 * Shared helpers for views, dialogs, cursors and coroutines, together with the
 * abstract hooks that subclasses implement.
 */
abstract class CommonUtils {
    /**
     * Called with a window to prepare; does nothing by default.
     */
    open fun onWindowReady(window: Window) {
    }

    /**
     * Every concrete subclass must implement this and the other abstract hooks below; nothing in
     * the companion calls them, since it has no instance.
     */
    abstract fun onSelectItems(
        event: Selection,
        event2: AppLogger,
        sink: AppLogger
    ): Boolean

    abstract fun onItemsChanged(item: SelectionItem, next: SelectionItem)

    abstract fun onItemThread(item: SelectionItem, thread: Thread)

    abstract fun onSelectRange(
        event: Selection,
        from: SelectionItem,
        to: SelectionItem,
    ): Boolean

    abstract fun onSelectValue(
        event: Selection,
        value: Any,
        event2: Any?,
    ): Boolean

    abstract fun onLayoutChanged(
        primary: IndexStorageInfo, holder: IndexStorageInfo,
        mainMenu: Window,
        itemView: View,
        isEditing: Boolean,
        isFocused: Boolean
    )

    /**
     * All helpers are marked JvmStatic so Java code can call them as static methods on
     * CommonUtils, and none of them reads or writes instance state.
     */
    companion object {

        /**
         * Measures and returns the height of [noteEditText] at its (or its parent's,
         * or the screen's) width.
         */
        @JvmStatic
        fun measureHeight(noteEditText: View): Int {
            // 1. Determine the available width
            var width = noteEditText.width
            // getParent returns a ViewParent, which need not be a View, so the is View check
            // guards the cast before reading its width.
            val parent = noteEditText.getParent()

            // If the view hasn't been laid out yet (width is 0),
            // try using the width of its parent view.
            if (width <= 0 && parent is View) {
                width = (parent as View).getWidth()
            }

            // 2. If the width is still unknown, use the screen width as a last resort.
            if (width <= 0) {
                // Example: an unlaid view inside an unlaid parent on a 1080-pixel-wide screen is
                // measured at exactly 1080 wide with unspecified height, so the result is the full
                // height its content needs at that width.
                width = noteEditText.getResources().getDisplayMetrics().widthPixels
            }

            // 3. Measure the view with the correct width and an unspecified height.
            noteEditText.measure(
                View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // 4. Return the calculated measured height.
            return noteEditText.getMeasuredHeight()
        }

        /**
         * Converts a list of [UsageEvent]s to bundles holding their type and timestamp.
         */
        @JvmStatic
        fun toEventBundles(events: ArrayList<UsageEvent>): ArrayList<Bundle> {
            // Each event becomes its own bundle in input order under the keys event_type and
            // event_timestamp; an empty list gives an empty list.
            val bundles = ArrayList<Bundle>()
            for (event in events) {
                val bundle = Bundle()
                bundle.putInt("event_type", event.type)
                bundle.putLong("event_timestamp", event.timestamp)
                bundles.add(bundle)
            }
            return bundles
        }

        // Actions run only after update returns, one at a time in list order on the calling
        // coroutine, so anything added to the list inside update is deferred until then.
        @JvmStatic
        suspend fun runAllSuspending(
            policyId2: List<*>,
            i: AddChannelArgs
        ) {
            val suspendActions = mutableListOf<suspend () -> Unit>()

            // Pass the collecting list to the update block
            i.update(ActivityRunnable(policyId2, suspendActions, null))
            // Execute all collected suspend actions sequentially
            var firstException: Throwable? = null
            // A failing action does not stop later ones. Example: if actions two and three throw A
            // and B, all three still run, then A is thrown with B attached as suppressed.
            for (action in suspendActions) {
                try {
                    action()
                } catch (e: Throwable) {
                    // Capture the first exception and add subsequent ones
                    // as suppressed.
                    if (firstException == null) {
                        firstException = e
                    } else {
                        firstException.addSuppressed(e)
                    }
                }
            }
            if (firstException != null) {
                throw firstException
            }
        }

        // TextView.setText(Int) loads a string resource, so both ids must be string resources: the
        // first becomes the text of label, the second the text of file, and the filled binding is
        // wrapped in a MultiPurposeHandler.
        @JvmStatic
        fun createFaqItem(
            item: WelcomeFaqItemBinding,
            iconRes: Int,
            titleRes: Int
        ): MultiPurposeHandler {
            (item.label as TextView).setText(iconRes)
            (item.file as TextView).setText(titleRes)
            return MultiPurposeHandler(item)
        }

        @JvmStatic
        fun buildDownloadRequest(
            source: DownloadSource,
            uriString: String,
            config: DownloadConfig,
            originalRequestCode: Int
        ): Attachment {
            // The request carries no extra headers; this is the shared immutable empty map.
            val emptyHeaders = Collections.EMPTY_MAP
            val uri = SupportUtils.resolveUri(uriString, config.referenceUri)
            val start = config.start
            val length = config.length
            // If the source has no file name, the label is the first entry's url resolved against
            // the reference uri, so entries must then hold at least one item or indexing fails.
            val fileName = source.fileName()
            // Without a file name, fall back to the first entry resolved against the reference
            val label = fileName
                ?: SupportUtils.resolveUri(
                    (source.entries[0] as DownloadEntry).url,
                    config.referenceUri
                ).toString()
            SupportUtils.checkStateNotNull(uri, "The uri must be set.")
            // start and length come straight from the config, and the caller's request code is
            // passed through unchanged.
            return Attachment(uri, 1, null, emptyHeaders, start, length, label, originalRequestCode)
        }

        @JvmStatic
        fun compareDuration(
            elapsedNow: ElapsedMark,
            other: ElapsedMark
        ): Int {
            // Long.compareTo gives negative, zero or positive, so the result is the sign of
            // elapsedSince(other).
            val remaining = elapsedNow.elapsedSince(other)
            return remaining.compareTo(0L)
        }

        /**
         * Decodes a ZigZag‑encoded [Int] back to a signed [Int].
         */
        @JvmStatic
        fun decodeZigZagInt(n: Int): Int {
            // ushr keeps the sign bit out of the shift and xor with -(n and 1) flips all bits for
            // odd inputs. Example: 3 gives 1 xor -1 = -2, 4 gives 2 xor 0 = 2.
            return (n ushr 1) xor -(n and 1)
        }

        /**
         * Decodes a ZigZag‑encoded [Long] back to a signed [Long].
         */
        @JvmStatic
        fun decodeZigZagLong(n: Long): Long {
            // Same mapping as the Int version over 64 bits, so 0, 1, 2, 3 decode to 0, -1, 1, -2.
            return (n ushr 1) xor -(n and 1)
        }

        /**
         * Drops every trigger whose name starts with "room_fts_content_sync_".
         */
        @JvmStatic
        fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
            // Names are collected and the cursor closed before any DROP runs, so sqlite_master is
            // not changed while it is still being read.
            val triggerNames = ArrayList<String>()
            val cursor = db.query(
                "SELECT name FROM sqlite_master WHERE type = 'trigger'"
            )
            try {
                while (cursor.moveToNext()) {
                    triggerNames.add(
                        cursor.getString(
                            0
                        )
                    )
                }
            } finally {
                cursor.close()
            }
            for (name in triggerNames) {
                if (name.startsWith("room_fts_content_sync_")) {

                    // Only names with the prefix reach here; IF EXISTS keeps the statement from
                    // failing if the trigger is already gone.
                    db.execSQL("DROP TRIGGER IF EXISTS $name")
                }
            }
        }

        @JvmStatic
        fun copyWindowedCursor(database: RoomDatabase, query: SupportSQLiteQuery): Cursor {
            val base = database.query(query)

            // Cursors without a window are returned as they are, and the caller closes them.
            if (base !is AbstractWindowedCursor) {
                return base
            }

            val totalRows = base.count
            // A cursor with no window yet is treated as holding all rows, so it is returned
            // unchanged. Example: 5000 rows with 1200 in the window gets copied, while 300 of 300
            // does not.
            val windowRows = if (base.hasWindow()) base.window.numRows else totalRows

            if (windowRows >= totalRows) {
                return base
            }

            // The window does not hold all rows, so copy them into an in-memory cursor.
            return try {
                // moveToNext starts from before the first row, so every row is copied in order;
                // the row count is the initial capacity.
                val copy = MatrixCursor(base.columnNames, base.count)
                while (base.moveToNext()) {
                    val row = arrayOfNulls<Any?>(base.columnCount)
                    for (i in 0 until base.columnCount) {
                        // Each cell keeps its SQLite storage class: integers as Long, floats as
                        // Double, text as String, blobs as ByteArray, and NULL as null; any other
                        // type code throws.
                        when (base.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> row[i] = null
                            Cursor.FIELD_TYPE_INTEGER -> row[i] = base.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> row[i] = base.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> row[i] = base.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> row[i] = base.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    copy.addRow(row)
                }
                copy
            } finally {
                // The windowed cursor is closed whether the copy succeeds or throws, so on this
                // path the caller only ever holds the in-memory copy.
                base.close()
            }
        }

        /**
         * Runs a Room query, copying the rows into memory when the cursor window holds only part
         * of them.
         */
        @JvmStatic
        fun query(database: RoomDatabase, query: SupportSQLiteQuery): Cursor =
            copyWindowedCursor(database, query)

        @JvmStatic
        fun showWelcomeFaqDialog(
            activity: Activity,
            titleRes: Int,
            item1IconRes: Int,
            item1TitleRes: Int,
            item2IconRes: Int,
            item2TitleRes: Int,
            item3IconRes: Int,
            item3TitleRes: Int
        ) {

            // A finishing activity gets no dialog, and nothing is inflated.
            if (activity.isFinishing) return

            // Inflate the dialog layout
            val inflater = activity.layoutInflater
            // Inflating with a null root ignores the layout's root layout params; the dialog
            // window's setLayout call below sets the size instead.
            val dialogView =
                inflater.inflate(R.layout.dialog_welcome_faq, null, false)

            // Builds the error for a missing view with its resource name, so a failure names which
            // id was absent.
            fun missingView(id: Int): NullPointerException {
                val resourceName = dialogView.resources.getResourceName(id)
                return NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            // Look up the required views, failing on the first one that is missing
            val closeButton =
                ViewLookup.findChildViewById(ViewIds.welcome_faq_close, dialogView) as ImageView?
                    ?: throw missingView(ViewIds.welcome_faq_close)
            // The two dividers and the header are only checked for presence; their views are not
            // kept.
            ViewLookup.findChildViewById(ViewIds.welcome_faq_divider_channel, dialogView)
                ?: throw missingView(ViewIds.welcome_faq_divider_channel)
            ViewLookup.findChildViewById(ViewIds.welcome_faq_divider_unlock, dialogView)
                ?: throw missingView(ViewIds.welcome_faq_divider_unlock)
            ViewLookup.findChildViewById(ViewIds.welcome_faq_header, dialogView) as FrameLayout?
                ?: throw missingView(ViewIds.welcome_faq_header)
            val channelBinding = WelcomeFaqItemBinding.bind(
                ViewLookup.findChildViewById(ViewIds.welcome_faq_item_channel, dialogView)
                    ?: throw missingView(ViewIds.welcome_faq_item_channel)
            )
            val pointsBinding = WelcomeFaqItemBinding.bind(
                ViewLookup.findChildViewById(ViewIds.welcome_faq_item_points, dialogView)
                    ?: throw missingView(ViewIds.welcome_faq_item_points)
            )
            // Lookup order is channel, points, unlock, but the items array below pairs item 2 with
            // unlock and item 3 with points.
            val unlockBinding = WelcomeFaqItemBinding.bind(
                ViewLookup.findChildViewById(ViewIds.welcome_faq_item_unlock, dialogView)
                    ?: throw missingView(ViewIds.welcome_faq_item_unlock)
            )
            // The inflated root must be a LinearLayout, or this cast throws before any dialog is
            // created.
            val rootView = dialogView as LinearLayout
            val titleView =
                ViewLookup.findChildViewById(ViewIds.welcome_faq_title, dialogView) as TextView?
                    ?: throw missingView(ViewIds.welcome_faq_title)

            // Create the dialog
            val dialog = Dialog(activity).apply {
                setContentView(rootView)

                // A transparent background lets the layout draw its own shape, pinned to the top
                // at full screen width and only as tall as its content.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                window?.setGravity(Gravity.TOP)
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )

                // Back and touches outside both cancel the dialog. After this, the title is set,
                // and each item row gets a listener sharing the same three-item array. The close
                // button gets a listener holding the dialog, and show is called last, once all
                // wiring is in place.
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }

            // Set title
            titleView.setText(titleRes)

            // Configure items
            val items = arrayOf(
                createFaqItem(channelBinding, item1IconRes, item1TitleRes),
                createFaqItem(unlockBinding, item2IconRes, item2TitleRes),
                createFaqItem(pointsBinding, item3IconRes, item3TitleRes)
            )

            // Setup click listeners for the items
            for (item in items) {
                ((item.primary as WelcomeFaqItemBinding).state as LinearLayout)
                    .setOnClickListener(MultiActionClickListener(24, item, items))
            }

            // Setup close button
            closeButton.setOnClickListener(DismissClickListener(10, dialog))

            // Show the dialog
            dialog.show()
        }
    }
}
