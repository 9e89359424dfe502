/*
 * Groups static text-view, byte, bundle and WebView helpers. Several of them branch on
 * Build.VERSION.SDK_INT: on newer releases they delegate to TextViewApi, BundleApi34 or the
 * platform, and on older ones they rebuild the result from font metrics, reflection or manual type
 * checks. No helper reads the two companion fields, so each can be called on its own in any order.
 * The abstract members leave view animation, byte searching and string encoding or decoding to
 * subclasses.
 */
package app.textutil

import android.content.Context
import android.graphics.drawable.Drawable
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.datastore.core.CorruptionException
import apicompat.TextViewApi
import com.google.android.gms.measurement.internal.zzae
import com.google.protobuf.InvalidProtocolBufferException
import com.pelrenor.app.R
import com.pelrenor.app.models.StreakSnapshot
import com.nimbusds.jose.util.IntegerOverflowException
import preconditions.Preconditions2
import bundlecompat.BundleApi34
import precomputedtext.TextLayoutParams
import actionmode.ActionModeCallbackWrapper
import storage.StorageExceptionFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException

abstract class TextViewUtils {

    companion object {
        @Volatile
        @JvmField
        var cache: TextCache? = null

        @JvmField
        var measurementTracker: zzae? = null

        // Corruption errors pass through; other I/O failures are wrapped with the file they concern.
        @JvmStatic
        suspend inline fun <T> invokeWithFileRecovery(
            file: File,
            crossinline function: suspend () -> T,
        ): T =
            try {
                function()
            } catch (e: IOException) {
                // CorruptionException is itself an IOException, so it must be matched before the
                // general branch to escape unwrapped.
                when (e) {
                    is CorruptionException -> {
                        throw e
                    }
                    else -> {
                        throw StorageExceptionFactory.create(file, e)
                    }
                }
            }

        /**
         * The view's visibility, text and description are reset first, so state 1 leaves it hidden
         * and blank. Any other state colours, decorates and labels the view, then shows it.
         * Example: state 2 with count 5 gets the qualified colour, the qualified flame, the
         * day-count string formatted with 5 and a plural description for 5.
         */
        @JvmStatic
        fun bindSolneTo(view: TextView, streak: StreakSnapshot) {
            view.visibility = View.GONE
            view.text = null
            view.contentDescription = null

            val state = streak.toStateCode()
            val count = streak.count
            if (state != 1) {
                val context = view.context
                view.setTextColor(
                    context.getColor(
                        when (state) {
                            // Only state 2 gets the qualified colour; 3, 4 and any other code
                            // except 1 get the unqualified one.
                            2 -> R.color.chat_streak_qualified
                            else -> R.color.chat_streak_unqualified
                        }))

                var drawableResId = R.drawable.ic_chat_streak_flame_qualified
                if (state == 4) {
                    drawableResId = R.drawable.ic_chat_streak_flame
                }
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0)

                // State 4 shows a restore countdown from streak.days and sets no content
                // description. Every other shown state uses count for both the text and the
                // description.
                if (state == 4) {
                    view.text =
                        context.resources.getQuantityString(
                            R.plurals.chat_streak_restore_in_days,
                            streak.days,
                            streak.days)
                } else {
                    view.text = context.getString(R.string.chat_streak_day_count, count)
                    view.contentDescription =
                        context.resources.getQuantityString(
                            R.plurals.chat_streak_days_description,
                            count,
                            count)
                }

                view.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun concat(vararg bs: ByteArray?): ByteArray {
            try {
                val buffer = ByteArrayOutputStream()
                for (byte in bs) {
                    if (byte != null) buffer.write(byte)
                }
                return buffer.toByteArray()
            } catch (ioe: IOException) {
                throw IllegalStateException(ioe.message, ioe)
            }
        }

        // Loads the WebView provider's support library glue through reflection.
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class)
        /**
         * Finds a class loader for the installed WebView provider, loads its support-library glue
         * class by name and calls its static factory method. The result is cast to
         * InvocationHandler.
         */
        fun loadSupportLibFactory(): InvocationHandler {
            val classLoader: ClassLoader
            if (Build.VERSION.SDK_INT >= 28) {
                classLoader = TextViewApi.getWebViewClassLoader()
            } else {
                val emptyProvider: Any
                try {
                    // getFactory is a hidden static method, so setAccessible is needed and invoke
                    // gets null as receiver. Its reflection failures are rethrown as
                    // RuntimeException instead of the declared checked types.
                    val getProviderMethod = WebView::class.java.getDeclaredMethod("getFactory")
                    getProviderMethod.setAccessible(true)
                    emptyProvider = getProviderMethod.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                classLoader = emptyProvider.javaClass.classLoader
            }
            // Passing false loads the class without initializing it; initialization happens when
            // its static method is invoked below.
            val clazz =
                Class.forName(
                    "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                    false,
                    classLoader)
            val createWebViewProviderFactoryMethod =
                clazz.getDeclaredMethod("createWebViewProviderFactory")
            return createWebViewProviderFactoryMethod.invoke(null) as InvocationHandler
        }

        @JvmStatic
        fun getDrawable2(context: Context, i: Int): Drawable? {
            // Delegates to AppCompat's shared ResourceManagerInternal instance instead of
            // Context.getDrawable.
            return ResourceManagerInternal.get().getDrawable(context, i)
        }

        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String, clazz: Class<*>): Any? =
            if (Build.VERSION.SDK_INT >= 34) {
                BundleApi34.getParcelable(bundle, key, clazz)
            } else {
                // The value is read untyped and dropped when it is not an instance of clazz. A
                // missing key also yields null, because isInstance(null) is false.
                val value = bundle.getParcelable<Parcelable>(key)
                if (!clazz.isInstance(value)) {
                    null
                } else value
            }

        @JvmStatic
        fun getTextParams(view: AppCompatTextView): TextLayoutParams {
            val sdk = Build.VERSION.SDK_INT
            return if (sdk >= 28) {
                val textLayoutParams = TextViewApi.getTextMetricsParams(view)
                TextLayoutParams(textLayoutParams)
            } else {
                // Copying keeps later changes to the view's paint from altering the returned
                // params.
                val textPaint = TextPaint(view.paint)
                var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
                val breakStrategy = view.breakStrategy
                val hyphenFrequency = view.hyphenationFrequency
                // Password fields always lay out left to right, whatever the view's direction
                // settings.
                if (view.transformationMethod is PasswordTransformationMethod) {
                    textDir = TextDirectionHeuristics.LTR
                } else {
                    val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    if (sdk >= 28 && (view.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                        val symbols = DecimalFormatSymbols.getInstance(view.textLocale)
                        val digits = TextViewApi.getDigitStrings(symbols)
                        // Direction follows the locale's first digit. Directionality 1 or 2
                        // (right-to-left or Arabic right-to-left) gives RTL, anything else LTR.
                        val directionality = Character.getDirectionality(digits[0].codePointAt(0))
                        textDir =
                            when (directionality.toInt()) {
                                1,
                                2 -> TextDirectionHeuristics.RTL
                                else -> TextDirectionHeuristics.LTR
                            }
                    } else {
                        textDir =
                            when (view.textDirection) {
                                View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                                View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                                View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                                View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                                View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                                View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                                else -> {
                                    if (isRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else textDir
                                }
                            }
                    }
                }
                TextLayoutParams(textPaint, textDir, breakStrategy, hyphenFrequency)
            }
        }

        @JvmStatic
        @Throws(IntegerOverflowException::class)
        fun toBitCount(bs: ByteArray?): Int {
            if (bs == null) {
                return 0
            }
            val bits = bs.size.toLong() * Byte.SIZE_BITS
            val count = bits.toInt()
            if (count.toLong() != bits) {
                throw IntegerOverflowException()
            }
            return count
        }

        @JvmStatic
        fun setFirstBaselineTopPadding(
            view: TextView,
            padding: Int,
        ) {
            Preconditions2.checkArgumentNonnegative(padding)
            if (Build.VERSION.SDK_INT >= 28) {
                TextViewApi.setFirstBaselineToTopHeight(view, padding)
            } else {
                // Font top and ascent are negative offsets above the baseline, so top padding of
                // padding + baseline leaves exactly padding pixels above the first baseline.
                // Example: padding 20 with ascent -15 gives top padding 5. A padding of 15 or less
                // changes nothing.
                val fm = view.paint.fontMetricsInt
                val baseline = if (view.includeFontPadding) fm.top else fm.ascent
                if (padding > Math.abs(baseline)) {
                    view.setPadding(
                        view.paddingLeft,
                        padding + baseline,
                        view.paddingRight,
                        view.paddingBottom)
                }
            }
        }

        @JvmStatic
        fun setLastBaselineBottomPadding(view: TextView, padding: Int) {
            Preconditions2.checkArgumentNonnegative(padding)
            // Bottom and descent are positive offsets below the baseline, so bottom padding of
            // padding - baseline puts the last baseline padding pixels above the bottom. Example:
            // padding 10 with descent 4 gives 6. Applies on every SDK level.
            val fm = view.paint.fontMetricsInt
            val baseline = if (view.includeFontPadding) fm.bottom else fm.descent
            if (padding > Math.abs(baseline)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    padding - baseline)
            }
        }

        @JvmStatic
        fun setLineHeightPx(
            view: TextView,
            px: Int,
        ) {
            Preconditions2.checkArgumentNonnegative(px)
            // With a null argument, getFontMetricsInt returns the font's natural line spacing. The
            // difference becomes extra spacing with multiplier 1. Example: natural 19 and px 24
            // add 5; a px below the natural height gives negative extra spacing.
            val fontMetricsInt = view.paint.getFontMetricsInt(null)
            if (px != fontMetricsInt) {
                view.setLineSpacing((px - fontMetricsInt).toFloat(), 1f)
            }
        }

        @JvmStatic
        fun unwrapActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            // Undoes wrapActionModeCallback on API 26 and above. Any other callback, including
            // null, is returned as is.
            return if (callback is ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= 26) {
                callback.wrappedCallback
            } else callback
        }

        @JvmStatic
        fun wrapActionModeCallback(
            callback: ActionMode.Callback?,
            view: TextView,
        ): ActionMode.Callback? {
            // Wraps only on API 26 and 27, and never null or already-wrapped callbacks, so
            // repeated calls do not nest wrappers.
            if (Build.VERSION.SDK_INT in 26..27 && callback !is ActionModeCallbackWrapper && callback != null) {
                return ActionModeCallbackWrapper(callback, view)
            }
            return callback
        }
    }

    abstract fun animateTo(target: Int, view: View): ViewPropertyAnimator

    abstract fun findOffset(bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun getHorizontalMarginOffset(view: View, params: ViewGroup.MarginLayoutParams): Int

    abstract fun getStateFlags(): Int

    abstract fun encodeStringInto(s: String, bytes: ByteArray, byteOffset: Int, utf16Index: Int): Int

    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeString(bytes: ByteArray, offset: Int, length: Int): String
}
