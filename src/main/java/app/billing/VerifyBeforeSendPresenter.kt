/*
 * Serves several unrelated roles from one class, each picked by the constructor that fills target,
 * suppressed and bootIndicator. As a verify-before-send presenter it maps send errors to a pending
 * email or SMS channel in preferences, keeps a per-conversation draft, and shows a banner and a
 * confirmation dialog, logging events through the VerificationView. Other instances append
 * comma-separated ints to a StringBuilder, write numbers and escaped JSON strings into a
 * JsonWriter, decide text direction, recycle resources inline or through a main-thread Handler,
 * forward billing log events, finish a sign-in activity and relay toolbar menu callbacks.
 */
package app.billing

import app.payload.JsonWriter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.pricing.LoadCallback
import app.callbacks.AppPreferences
import app.callbacks.AppUtils
import app.callbacks.LoadResultTask
import app.finance.Statement
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zbc
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.internal.firebase_auth_api.zzajb
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzkw
import com.google.firebase.auth.zze
import com.pelrenor.app.R
import com.pelrenor.app.db.TeamMemberDaoImpl as SessionDao_Impl
import com.pelrenor.app.models.UserInfo
import d1.Options
import e0.PrefsReader
import e7.ItemBuffer
import app.ui.ActionClickListener
import gh.MainThreadCallback
import gi.LocalEventReceiver
import app.verify.channels.ChannelVerifyViewModel
import app.verify.channels.VerifyTask
import app.callbacks4.VerificationView
import app.callbacks4.VerifyDialogClickListener
import i2.DirectionAlgorithm
import scheduling.Priority as EventPriority
import transport.TransportEvent
import transport.ScheduleCallback
import pi.IntSink
import pi.IntSource
import app.delegate2.SignInResultHolder
import st.JsonEscapes
import app.dispatch9.Host
import app.util.payload.RecyclableResource
import wl.PrefsWriter
import y.ToolbarMenuHost

open class VerifyBeforeSendPresenter : LoadCallback, Observer<Any?>, IntSink, MenuPresenter.Callback {

    /**
     * Holds the object the instance's role works on; each role method casts it to its own type, so
     * calling a method meant for another role throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Reused per role: first-item flag for appendSeparatedInt, default direction for isRtl,
     * re-entrancy guard in runOrPost and onCloseMenu, logging-disabled switch in logBillingEvent,
     * and, for saveVerificationChannel, a request to take the message from the stored draft
     * instead of its argument.
     */
    @JvmField
    var suppressed = false

    // The provider sign-in result receiver registered while suppressed (Apple sign-in role).
    @JvmField
    var receiver: android.content.BroadcastReceiver? = null

    // Selects which of the behaviours of this class an instance serves.
    @JvmField
    var bootIndicator = 0

    constructor(bootIndicator: Int) {
        this.bootIndicator = bootIndicator
    }

    constructor(target: Any?, bootIndicator: Int) {
        this.bootIndicator = bootIndicator
        this.target = target
    }

    constructor(target: Any?, suppressed: Boolean, bootIndicator: Int) {
        this.bootIndicator = bootIndicator
        this.suppressed = suppressed
        this.target = target
    }

    /**
     * The Handler runs on the main looper; runOrPost posts messages to it carrying the resource.
     */
    constructor() {
        bootIndicator = 13
        target = Handler(Looper.getMainLooper(), MainThreadCallback(1))
    }

    constructor(writer: JsonWriter) {
        bootIndicator = 11
        target = writer
        suppressed = true
    }

    /**
     * Neither argument is kept; target becomes a new ItemBuffer.
     */
    constructor(host: Host, options: Options) {
        bootIndicator = 12
        suppressed = false
        target = ItemBuffer(26)
    }

    /**
     * Delegates with bootIndicator 6, then stores the default direction in suppressed, which isRtl
     * returns when no strong character decides.
     */
    constructor(algorithm: DirectionAlgorithm, defaultIsRtl: Boolean) : this(algorithm, 6) {
        suppressed = defaultIsRtl
    }

    /**
     * Only the holder is kept; toString delegates to it and onChanged finishes its activity.
     */
    constructor(client: zbc, holder: SignInResultHolder) {
        bootIndicator = 7
        suppressed = false
        target = holder
    }

    /**
     * suppressed starts true so the first appendSeparatedInt writes no leading separator.
     */
    constructor(builder: StringBuilder) {
        bootIndicator = 10
        target = builder
        suppressed = true
    }

    // Appends the value, separated from the previous one by ", ".
    override fun appendSeparatedInt(source: IntSource, value: Int) {
        // Example: with suppressed starting true, values 3 then 4 give "3, 4"; the first call only
        // clears the flag.
        val builder = target as StringBuilder

        if (suppressed) {
            suppressed = false
        } else {
            builder.append(", ")
        }

        builder.append(value)
    }

    /**
     * Hands the view model and a new VerifyTask to runOnMain rather than acting on the calling
     * thread.
     */
    override fun onDone() {
        val viewModel = target as ChannelVerifyViewModel
        ChannelVerifyViewModel.runOnMain(viewModel, VerifyTask(viewModel, 1))
    }

    val isSuppressed: Boolean
        get() = suppressed

    val draftKey: String
        get() {
            val conversationId = (target as VerificationView).getChannel()
            // Empty when the view has no channel id, and both callers in this class then skip
            // preferences; otherwise id "42" gives "verify_before_send_draft_42".
            return if (conversationId.isEmpty()) "" else "verify_before_send_draft_" + conversationId
        }

    fun suppress() {
        suppressed = true
    }

    // Decides the direction from the first strong directional character among the first count characters.
    fun isRtl(text: CharSequence?, count: Int): Boolean {
        // count must lie in 0..text.length; null text, a negative count or one beyond the length
        // throws IllegalArgumentException.
        if (text == null || count < 0 || text.length - count < 0) {
            throw IllegalArgumentException()
        }

        // Without a DirectionAlgorithm target the scan is skipped and the stored default in
        // suppressed is the answer.
        if (target as DirectionAlgorithm? == null) {
            return isSuppressed
        }

        // Result 1 means left-to-right found, 0 right-to-left found, 2 still undecided; the loop
        // stops at the first decisive character.
        var result = 2
        var i = 0
        while (i < count && result == 2) {
            // Java directionality 0, 14 and 15 are the left-to-right classes (plain, embedding,
            // override); 1, 2, 16 and 17 are the right-to-left ones; others such as digits or
            // spaces leave it undecided. Example: "1 abc" passes '1' and ' ' and stops at 'a',
            // returning false.
            result = when (Character.getDirectionality(text[i]).toInt()) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }

            i++
        }
        // Still undecided after count characters, including when count is 0, falls back to the
        // default.
        if (result != 0) {
            if (result != 1) {
                return isSuppressed
            }
            return false
        }
        return true
    }

    fun resetSuppression() {
        suppressed = false
    }

    fun clearSuppression() {
        suppressed = false
    }

    /**
     * Refreshes the banner first; then, while a channel is pending, copies the stored draft into
     * the input field, and with no pending channel blanks the stored draft.
     */
    fun restoreDraftText() {
        val view = target as VerificationView
        updateBanner()
        val channel = PrefsReader.getString(UserInfo.instance, "pending_send_verification_channel")
        var draftText = ""
        if (!(channel ?: "").isEmpty()) {
            val key = draftKey
            if (!key.isEmpty()) {
                val stored = AppPreferences.getInstance().getString(key)
                if (stored != null) {
                    draftText = stored
                }
            }
            val text: EditText? = view.getInputField()
            // The draft goes in only when it is non-empty and the field is empty, so text already
            // typed is never overwritten; the cursor is placed at the end.
            if (text != null && !TextUtils.isEmpty(draftText) && TextUtils.isEmpty(text.text)) {
                val text2: EditText? = view.getInputField()
                if (text2 != null && !TextUtils.isEmpty(draftText)) {
                    text2.setText(draftText)
                    text2.setSelection(text2.text.length)
                    return
                }
            }
        } else {
            val key = draftKey
            if (!key.isEmpty()) {
                AppPreferences.getInstance().putString(key, "")
            }
        }
    }

    /**
     * suppressed is read now and passed into LoadResultTask, so later changes to the flag do not
     * reach that task.
     */
    override fun onLoaded(statement: Statement) {
        val viewModel = target as ChannelVerifyViewModel
        val flag = suppressed
        ChannelVerifyViewModel.runOnMain(viewModel, LoadResultTask(this, statement, flag, 7))
    }

    /**
     * Returns false and changes nothing unless errorCode is one of the two verification errors;
     * otherwise stores the pending channel, fills the input field, refreshes the banner and shows
     * the dialog, returning true.
     */
    fun saveVerificationChannel(errorCode: String?, draftText: String?): Boolean {
        val view = target as VerificationView

        val channel = when (errorCode) {
            "failed_require_verification_email" -> "email"
            "failed_require_verification_sms" -> "sms"
            else -> ""
        }
        var visibility = View.VISIBLE
        if (channel.isEmpty()) {
            return false
        }

        PrefsWriter.putString(UserInfo.instance, "pending_send_verification_channel", channel)

        // The flag is consumed: it is false after every call that gets past the channel check.
        // When it was set, the message comes from the stored draft and draftText is ignored; when
        // clear, draftText is stored as the draft and the test-message flag is reset.
        val wasSuppressed = suppressed
        suppressed = false

        val messageText = if (wasSuppressed) {
            val key = draftKey
            if (!key.isEmpty()) {
                AppPreferences.getInstance().getString(key) ?: ""
            } else {
                ""
            }
        } else {
            draftText ?: ""
        }

        if (!wasSuppressed) {
            val key = draftKey
            if (!key.isEmpty()) {
                AppPreferences.getInstance().putString(key, messageText)
            }
            AppPreferences.getInstance().put("pending_send_verification_test_message_used", java.lang.Boolean.FALSE)
        }
        val text: EditText? = view.getInputField()
        if (text != null && !TextUtils.isEmpty(messageText)) {
            text.setText(messageText)
            text.setSelection(text.text.length)
        }
        updateBanner()

        // Read after the possible reset above, so a newly stored draft always leaves the secondary
        // button available.
        val usedTestMessage = AppPreferences.getInstance().getBoolean("pending_send_verification_test_message_used")

        val activity = view.getActivity()
        // Channel and draft are already saved here, so an invalid activity still yields true, just
        // without a dialog.
        if (AppUtils.isActivityInvalid(activity)) {
            return true
        }

        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_ready_to_send_verification)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.setCancelable(true)

        val body = dialog.findViewById<TextView>(R.id.verify_before_send_body)!!
        // Names the phone channel for "sms" and the email channel otherwise, the same choice
        // updateBanner makes.
        body.setText(
            activity.getString(
                R.string.verify_before_send_dialog_message,
                if ("sms" == channel) activity.getString(R.string.verify_before_send_channel_phone)
                else activity.getString(R.string.verify_before_send_channel_email)
            )
        )

        val preview = dialog.findViewById<TextView>(R.id.verify_before_send_message_preview)!!
        preview.setText(messageText)
        if (TextUtils.isEmpty(messageText)) {
            // The preview and its label are hidden together when there is no message.
            visibility = View.GONE
        }
        preview.setVisibility(visibility)

        dialog.findViewById<View>(R.id.verify_before_send_message_label)!!.setVisibility(visibility)

        val primary = dialog.findViewById<Button>(R.id.verify_before_send_primary)!!
        // Primary and secondary buttons share the listener class, told apart by its last argument;
        // the dismiss icon uses the three-argument form.
        primary.setOnClickListener(VerifyDialogClickListener(this, dialog, channel, 0))

        val secondary: View = dialog.findViewById<Button>(R.id.verify_before_send_secondary)!!
        // Once the test message has been used the secondary button is hidden instead of wired.
        if (!usedTestMessage) {
            secondary.setOnClickListener(VerifyDialogClickListener(this, dialog, channel, 1))
        } else {
            secondary.setVisibility(View.GONE)
        }

        val dismissBtn = dialog.findViewById<ImageView>(R.id.verify_before_send_dismiss)!!
        dismissBtn.setOnClickListener(VerifyDialogClickListener(this, channel, dialog))

        // Example: channel "sms" with the test message unused logs
        // "verify_before_send|event=dialog_show|channel=sms|test_message=1".
        val sb = StringBuilder("verify_before_send|event=dialog_show|channel=")
        sb.append(channel)
        sb.append("|test_message=")
        val value = if (!usedTestMessage) {
            "1"
        } else {
            "0"
        }
        sb.append(value)

        view.logEvent(sb.toString())

        dialog.show()
        return true
    }

    /**
     * Byte, short and int values are widened to Long and written as decimal text, so byte -5
     * writes "-5".
     */
    fun writeByte(value: Byte) {
        (target as JsonWriter).write(value.toLong().toString())
    }

    fun writeChar(value: Char) {
        val writer = target as JsonWriter

        // The direct store at writer.size below relies on this call; size advances by one after
        // the char is placed.
        writer.ensureCapacity(writer.size, 1)
        (writer.array as CharArray)[writer.size++] = value
    }

    fun writeInt(value: Int) {
        (target as JsonWriter).write(value.toLong().toString())
    }

    fun writeLong(value: Long) {
        (target as JsonWriter).write(value.toString())
    }

    fun writeString(value: String) {
        (target as JsonWriter).write(value)
    }

    fun writeShort(value: Short) {
        (target as JsonWriter).write(value.toLong().toString())
    }

    // Writes the text as a quoted JSON string, escaping characters where needed.
    fun writeJsonString(value: String) {
        val writer = target as JsonWriter

        // Asks for room for the text plus both quotes so the fast path can copy everything in
        // place.
        writer.ensureCapacity(writer.size, value.length + 2)

        val chars = writer.array as CharArray
        val start = writer.size
        val firstChar = start + 1
        chars[start] = '"'
        val length = value.length
        // Example: "ab" written at size 0 puts the quote at 0, 'a' and 'b' at 1 and 2, end is 3,
        // and the closing quote at 3 leaves size 4.
        value.toCharArray(chars, firstChar, 0, length)
        val end = length + firstChar

        var index = firstChar
        while (index < end) {
            val current = chars[index]
            val markers = JsonEscapes.escapeMarkers
            // Any character with a non-zero escapeMarkers entry sends the rest of the string to
            // the slow path; codes beyond the table never need escaping.
            if (current.code < markers.size && markers[current.code].toInt() != 0) {
                // Slow path: rewrite from the first character that needs escaping.
                var position = index
                // position starts at the index where this character was copied, so earlier
                // characters stay and everything from here is rewritten from value rather than
                // from the array copy.
                var charIndex = index - firstChar
                val textLength = value.length
                while (charIndex < textLength) {
                    // Room for two characters is requested before each one, and the array is read
                    // again from writer.array after each request instead of reusing chars.
                    writer.ensureCapacity(position, 2)
                    val ch = value[charIndex]
                    val escapeMarkers = JsonEscapes.escapeMarkers
                    if (ch.code < escapeMarkers.size) {
                        val marker = escapeMarkers[ch.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 takes the full replacement from escapeStrings; any other
                            // non-zero marker is written as a backslash followed by the marker
                            // itself as a character.
                            if (marker.toInt() == 1) {
                                val escaped = JsonEscapes.escapeStrings[ch.code]!!
                                writer.ensureCapacity(position, escaped.length)
                                escaped.toCharArray(writer.array as CharArray, position, 0, escaped.length)
                                position += escaped.length
                                writer.size = position
                                charIndex++
                                continue
                            }
                            val buffer = writer.array as CharArray
                            buffer[position] = '\\'
                            buffer[position + 1] = marker.toInt().toChar()
                            position += 2
                            writer.size = position
                            charIndex++
                            continue
                        }
                        (writer.array as CharArray)[position] = ch
                        position++
                    } else {
                        (writer.array as CharArray)[position] = ch
                        position++
                    }
                    charIndex++
                }
                // The closing quote goes right after the rewritten text and size ends just past
                // it.
                writer.ensureCapacity(position, 1)
                (writer.array as CharArray)[position] = '"'
                writer.size = position + 1
                return
            }
            index++
        }

        chars[end] = '"'
        writer.size = end + 1
    }

    // Recycles right away unless already recycling or asked to wait, in which case it is posted.
    @Synchronized
    fun runOrPost(resource: RecyclableResource, forceNextFrame: Boolean) {
        // suppressed marks a recycle in progress. Since @Synchronized locks are re-entrant, a
        // nested runOrPost from inside recycle on the same thread sees the flag and posts instead
        // of recursing; forceNextFrame always posts.
        if (!suppressed && !forceNextFrame) {
            suppressed = true
            resource.recycle()
            suppressed = false
        } else {
            (target as Handler).obtainMessage(1, resource).sendToTarget()
        }
    }

    fun updateBanner() {
        val view = target as VerificationView

        // Without a root view the method returns before reading preferences.
        val banner: View = view.getRootView() ?: return

        var channel = PrefsReader.getString(UserInfo.instance, "pending_send_verification_channel")
        if (channel == null) {
            channel = ""
        }

        // With no pending channel the banner is hidden and onReady is not called.
        if (channel.isEmpty()) {
            banner.setVisibility(View.GONE)
            return
        }

        val context: Context = view.getActivity()
        val textView: TextView? = banner.findViewById(R.id.verify_to_send_banner_title)
        if (textView != null) {
            textView.setText(
                context.getString(
                    R.string.verify_before_send_banner_title,
                    if ("sms" == channel) context.getString(R.string.verify_before_send_channel_phone)
                    else context.getString(R.string.verify_before_send_channel_email)
                )
            )
        }

        val cta: View? = banner.findViewById<Button>(R.id.verify_to_send_banner_cta)
        if (cta != null) {
            // The listener is rebuilt with this presenter and the current channel on every
            // refresh.
            cta.setOnClickListener(ActionClickListener(12, this, channel))
        }

        // banner_show is logged only on the hidden-to-visible change, so repeated refreshes log it
        // once.
        if (banner.getVisibility() != View.VISIBLE) {
            banner.setVisibility(View.VISIBLE)
            view.logEvent("verify_before_send|event=banner_show|channel=" + channel)
        }
        // Reached only with a root view and a pending channel.
        view.onReady()
    }

    fun onStart() {
    }

    fun onStop() {}

    override fun toString(): String {
        // Only the sign-in role has its own text; all other roles use Object's default.
        when (bootIndicator) {
            7 -> return (target as SignInResultHolder).toString()
            else -> return super.toString()
        }
    }

    fun logBillingEvent(message: zzkw) {
        // While suppressed nothing is scheduled; scheduling errors are caught and logged, so
        // callers never see them.
        if (suppressed) {
            zzc.zzn("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        try {
            (target as SessionDao_Impl).schedule(TransportEvent(message, EventPriority.DEFAULT, null), ScheduleCallback(4))
        } catch (th2: Throwable) {
            zzc.zzn("BillingLogger", "logging failed.")
        }
    }

    override fun onChanged(value: Any?) {
        // Marks the instance as used, then sets the activity's result from its own fields and
        // finishes it.
        suppressed = true

        val holder = target as SignInResultHolder

        val source = holder.activity as SignInHubActivity

        source.setResult(source.e, source.f)

        source.finish()
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        val host = target as ToolbarMenuHost

        // Any call arriving while the flag is set, including one triggered from inside
        // dismissPopupMenus or onPanelClosed, returns without acting.
        if (suppressed) {
            return
        }
        suppressed = true
        host.toolbar.dismissPopupMenus()
        host.windowCallback.onPanelClosed(108, menu)
        suppressed = false
    }

    /**
     * Always reports the submenu as handled after forwarding it to the window callback.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        (target as ToolbarMenuHost).windowCallback.onMenuOpened(108, subMenu)

        return true
    }

    companion object {
        /**
         * Shared instance read by unregisterReceivers, which requires it to be assigned.
         */
        @JvmField
        var instance: VerifyBeforeSendPresenter? = null

        /**
         * Reads the byte extra, deserializes it with zzajb's CREATOR and passes the result of its
         * zzc(true) to zze.A.
         */
        @JvmStatic
        fun parseVerifyAssertion(intent: Intent): zze {
            val bytes = intent.getByteArrayExtra("com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST")
            val request = (if (bytes == null) null else SafeParcelableSerializer.deserializeFromBytes(bytes, zzajb.CREATOR)) as zzajb
            return zze.A(request.zzc(true))
        }

        @JvmStatic
        fun unregisterReceivers(context: Context) {
            // Throws if instance was never assigned. Resets the flag, unregisters target from
            // LocalBroadcastManager when one is set, and clears target so a repeat call skips the
            // unregistration.
            val presenter = instance!!

            presenter.suppressed = false
            if (presenter.target as LocalEventReceiver? != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(instance!!.target as LocalEventReceiver)
            }
            instance!!.target = null
        }
    }
}
