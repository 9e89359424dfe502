/*
 * Static helpers around billing: currency checks on server prices, QR bitmap rendering, text
 * reading, reflection lookups, crash and ANR log records, and app-info reports to the server.
 * validateProductOption and validateCatalogPackage both funnel into validatePrice. validatePrice
 * compares the server's unit with the account's unit (Points or USD), writes a converted points
 * price back through its sinks in one case only, and reports every mismatch through
 * reportCurrencyMismatch. The reflection helpers return null whenever CrashGuard has disabled this
 * class. sendUserEvent wraps its value in a JSON payload and passes it to sendAppInfoReport, which
 * queues a ServerSideApi call. The abstract instance members leave swipe-dismiss geometry and
 * metadata decoding to subclasses.
 */
package app.billing

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.common.Metadata
import com.google.zxing.BarcodeFormat as CodeFormat
import catalog.CatalogPackage
import options.ProductOption
import com.facebook.FacebookSdk
import com.google.zxing.WriterException
import com.pelrenor.app.db.UserStore
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.models.ResultConsumer
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.utils.currency.WrongCurrencyUnitException
import core.AccountState
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger as LoggerManager
import app.callbacks.AppPreferences as PreferenceStore
import crashlog.AnrReport
import crashlog.LogType
import com.google.zxing.MultiFormatWriter as QrEncoder
import media.Analytics
import metadata.MetadataInput
import org.json.JSONArray
import org.json.JSONObject
import app.binding.DoubleSink
import pricing.PackagePriceBinder
import app.binding.SettingsBinder
import app.binding.StringSink
import safety.CrashGuard
import java.io.BufferedReader
import java.io.File
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.function.Consumer
import kotlin.math.abs

abstract class AppUtils {
    companion object {
        /**
         * Shared mutable holder; null means not set. Nothing in this file reads or writes it.
         */
        @JvmField
        var cachedValue: Boolean? = null

        /** A cached eSIM package whose sale status has ended (expired, unavailable) is stale. */
        @JvmStatic
        fun isStale(status: String?): Boolean {
            // Null status gives false. The match ignores surrounding spaces and case, so " Expired
            // " counts as stale.
            val value = status?.trim()?.lowercase() ?: return false
            return value == "expired" || value == "unavailable"
        }

        /**
         * True when either AccountState or UserStore reports a special account.
         */
        @JvmStatic
        fun isSpecialUser(): Boolean {
            return AccountState.isSpecialAccount() || UserStore.isSpecialUser()
        }

        /**
         * Null gives false. The comparison trims and ignores case, so " POINTS " matches.
         */
        @JvmStatic
        fun isPointsUnit(value: String?): Boolean {
            if (value == null) return false
            return "points".equals(value.trim(), ignoreCase = true)
        }

        /**
         * Each mismatch is sent twice: once as an error wrapping WrongCurrencyUnitException with
         * the reason code, and once as a currency data-quality analytics event labelled with
         * detail. validatePrice uses reason codes 1 to 5.
         */
        @JvmStatic
        fun reportCurrencyMismatch(
            reason: Int,
            appUnit: String,
            serverUnit: String?,
            serverPrice: Double,
            context: String,
            detail: String
        ) {
            LoggerManager.getInstance().reportError(
                WrongCurrencyUnitException(appUnit, reason, serverUnit, context, serverPrice)
            )
            LoggerManager.getInstance().logEventWithLabel(
                AnalyticsComponent.CURRENCY,
                AnalyticsEvent.currencyUnitDataQuality,
                detail
            )
        }

        /**
         * Points accounts receiving a USD price go through a decision chain: whole prices outside
         * the free range stop at reason 2, prices outside the USD band get reason 4, and the rest
         * are converted to points and written back. USD accounts receiving points are only
         * reported. A points account receiving Points, or a USD account receiving USD, passes
         * through silently.
         */
        @JvmStatic
        fun validatePrice(
            serverPrice: Double,
            serverUnit: String?,
            context: String,
            setPrice: DoubleSink,
            setUnit: StringSink
        ) {
            // The account type alone decides appUnit, so appUnit is always "Points" inside the
            // first branch and "USD" inside the else branch.
            val isPointsApp = UserInfo.instance.isPointsUser()
            val appUnit = if (UserInfo.instance.isPointsUser()) "Points" else "USD"

            if (isPointsApp) {
                val serverIsUSD = serverUnit != null &&
                    "USD".equals(serverUnit.trim(), ignoreCase = true)
                if (isPointsUnit(appUnit) && serverIsUSD) {
                    // Distance from the nearest integer. A value within 1e-4 of it is treated as
                    // whole; for example, 5.00002 counts as whole and 5.5 does not.
                    val fractionalPart = abs(serverPrice - kotlin.math.round(serverPrice))
                    val isWhole = fractionalPart <= 1.0e-4
                    val inFreeRange =
                        serverPrice >= 1.0 && serverPrice <= 100.0 && isWhole

                    // Whole-number price outside [1, 100]
                    if (!(fractionalPart > 1.0e-4) && !inFreeRange) {
                        // Example: 150.0 is whole but above 100, so reason 2 is reported and the
                        // method returns without converting.
                        reportCurrencyMismatch(
                            reason = 2,
                            appUnit = appUnit,
                            serverUnit = serverUnit,
                            serverPrice = serverPrice,
                            context = context,
                            detail = "free_expected_Points_server_USD_" +
                                "no_decimal_shape $context serverPrice=$serverPrice"
                        )
                        return
                    }

                    when {
                        // Only fractional prices, and whole ones from 1 to 100, reach this point.
                        // Example: 0.5 is below 0.99, so reason 4 is reported and nothing is
                        // written.
                        serverPrice < 0.99 || serverPrice > 100.0 -> {
                            reportCurrencyMismatch(
                                reason = 4,
                                appUnit = appUnit,
                                serverUnit = serverUnit,
                                serverPrice = serverPrice,
                                context = context,
                                detail = "skip_USD_out_of_band " +
                                    "$context serverUSD=$serverPrice expectedUSD_in_[0.99,100.0]"
                            )
                        }
                        else -> {
                            // USD price converted to points (1 USD = 100 points)
                            val corrected = Math.round(100.0 * serverPrice)
                            // Example: 5.0 USD gives Math.round(500.0) = 500, which lies inside
                            // [99, 10000].
                            val inBand = corrected >= 99 && corrected <= 10_000
                            if (!inBand) {
                                reportCurrencyMismatch(
                                    reason = 5,
                                    appUnit = appUnit,
                                    serverUnit = serverUnit,
                                    serverPrice = serverPrice,
                                    context = context,
                                    detail = "skip_Points_out_of_band " +
                                        "$context serverUSD=$serverPrice " +
                                        "computedPoints=$corrected expectedPoints_in_[99,10000]"
                                )
                            } else {
                                // The converted price and the "Points" unit go back to the
                                // caller's object through the two sinks, and the correction is
                                // then logged as reason 3.
                                setPrice.setScore(corrected.toDouble())
                                setUnit.setLabel("Points")
                                reportCurrencyMismatch(
                                    reason = 3,
                                    appUnit = appUnit,
                                    serverUnit = serverUnit,
                                    serverPrice = serverPrice,
                                    context = context,
                                    detail = "corrected_USD_to_Points " +
                                        "$context serverUSD=$serverPrice appPoints=$corrected appUnit=$appUnit"
                                )
                            }
                        }
                    }
                }
            } else {
                // USD accounts get no local correction. A server unit of Points is only reported
                // as reason 1, and the price stays as it is.
                val serverIsPoints = isPointsUnit(serverUnit)
                val appIsUSD = "USD".equals(appUnit.trim(), ignoreCase = true)
                if (serverIsPoints && appIsUSD) {
                    reportCurrencyMismatch(
                        reason = 1,
                        appUnit = appUnit,
                        serverUnit = serverUnit,
                        serverPrice = serverPrice,
                        context = context,
                        detail = "paid_expected_USD_server_Points " +
                            "no_local_fix $context serverUnit=$serverUnit serverPrice=$serverPrice"
                    )
                }
            }
        }

        /**
         * The same option is wrapped twice, as the price sink and as the unit sink. A null
         * productId appears as empty text in the context label.
         */
        @JvmStatic
        fun validateProductOption(option: ProductOption) {
            validatePrice(
                option.price,
                option.currency,
                "product_option productId=${option.productId ?: ""}",
                SettingsBinder(option),
                SettingsBinder(option)
            )
        }

        /**
         * Mirrors validateProductOption for catalog packages, with PackagePriceBinder acting as
         * both sinks.
         */
        @JvmStatic
        fun validateCatalogPackage(pkg: CatalogPackage) {
            validatePrice(
                pkg.price,
                pkg.currency,
                "catalog_package packageId=${pkg.packageId ?: ""}",
                PackagePriceBinder(pkg),
                PackagePriceBinder(pkg)
            )
        }

        /**
         * Encodes content as a 400 by 400 QR matrix with default hints and paints each set module
         * black and every other pixel white into an ARGB_8888 bitmap.
         */
        @JvmStatic
        @Throws(WriterException::class)
        fun createQrCode(content: String): Bitmap {
            // A WriterException is rethrown unchanged. Any other exception, such as one for bad
            // arguments, is wrapped in a WriterException so callers face a single checked type.
            val bitMatrix = try {
                QrEncoder().encode(content, CodeFormat.QR_CODE, 400, 400, null)
            } catch (ex: WriterException) {
                throw ex
            } catch (ex: Exception) {
                throw WriterException(ex)
            }
            val width = bitMatrix.width
            val height = bitMatrix.height
            // Row-major layout: pixel (x, y) sits at y * width + x. This matches the stride of
            // width passed to setPixels below.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        }

        @JvmStatic
        fun forEachLine(reader: BufferedReader, action: (String) -> Unit) = reader.forEachLine(action)

        /**
         * Copies the whole reader into a string in 8192-char chunks. The reader is not closed
         * here, so the caller keeps ownership of it.
         */
        @JvmStatic
        fun readText(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            // read returns -1 at end of stream, which ends the loop. An empty reader yields "".
            var length = reader.read(buffer)
            while (length >= 0) {
                writer.write(buffer, 0, length)
                length = reader.read(buffer)
            }
            return writer.toString()
        }

        /**
         * Calls a reflected method and returns its result, or null if CrashGuard has disabled this
         * class or the call fails. Access errors and exceptions thrown by the target are swallowed
         * silently. Any other Throwable is logged to CrashGuard first. A null return is therefore
         * ambiguous between a failure and a real null result.
         */
        @JvmStatic
        fun invokeMethod(
            receiver: Method,
            receiverClass: Class<*>,
            instance: Any?,
            vararg args: Any?
        ): Any? {
            if (CrashGuard.isDisabled(AppUtils::class.java)) return null
            return try {
                // A null instance is passed as null, as static methods need. A non-null instance
                // of the wrong type makes cast throw ClassCastException, which the Throwable
                // branch logs.
                val castInstance = instance?.let { receiverClass.cast(it) }
                receiver.invoke(castInstance, *args)
            } catch (ex: IllegalAccessException) {
                null
            } catch (ex: InvocationTargetException) {
                null
            } catch (t: Throwable) {
                CrashGuard.logError(AppUtils::class.java, t)
                null
            }
        }

        /**
         * Looks up a public method, including inherited ones, by name and parameter types. A
         * missing method gives null without logging, and other errors are logged to CrashGuard and
         * also give null.
         */
        @JvmStatic
        fun getMethodOrNull(
            receiverClass: Class<*>,
            methodName: String,
            vararg params: Class<*>
        ): Method? {
            if (CrashGuard.isDisabled(AppUtils::class.java)) return null
            return try {
                try {
                    receiverClass.getMethod(methodName, *params)
                } catch (ex: NoSuchMethodException) {
                    null
                }
            } catch (t: Throwable) {
                CrashGuard.logError(AppUtils::class.java, t)
                null
            }
        }

        /**
         * Like getMethodOrNull, but uses getDeclaredMethod, which finds methods of any visibility
         * declared on receiverClass itself and not inherited ones.
         */
        @JvmStatic
        fun getDeclaredMethodOrNull(
            receiverClass: Class<*>,
            methodName: String,
            vararg params: Class<*>
        ): Method? {
            if (CrashGuard.isDisabled(AppUtils::class.java)) return null
            return try {
                try {
                    receiverClass.getDeclaredMethod(methodName, *params)
                } catch (ex: NoSuchMethodException) {
                    null
                }
            } catch (t: Throwable) {
                CrashGuard.logError(AppUtils::class.java, t)
                null
            }
        }

        /**
         * Class.forName loads and initializes the class, so static initializers may run here. An
         * unknown name gives null without logging.
         */
        @JvmStatic
        fun findClassOrNull(name: String): Class<*>? {
            if (CrashGuard.isDisabled(AppUtils::class.java)) return null
            return try {
                try {
                    Class.forName(name)
                } catch (ex: ClassNotFoundException) {
                    null
                }
            } catch (t: Throwable) {
                CrashGuard.logError(AppUtils::class.java, t)
                null
            }
        }

        /**
         * Builds a one-element JSON array string holding an event with name, a timestamp in
         * seconds, and extra. Any JSON error gives null.
         */
        @JvmStatic
        fun buildJsonEvent(name: String?, extra: JSONObject?): String? {
            return try {
                val event = JSONObject()
                // With org.json, putting a null value removes the key, so a null name or extra is
                // simply left out of the event.
                event.put("name", name)
                event.put("ts", System.currentTimeMillis() / 1000L)
                event.put("extra", extra)
                JSONArray().put(event).toString()
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * Builds a log record for a throwable: log type, app version, reason, flattened call
         * stack, a timestamp in seconds, and a file name formed from a type prefix plus that
         * timestamp.
         */
        @JvmStatic
        fun createCrashLogInfo(throwable: Throwable?, logType: LogType): AnrReport {
            val logInfo = AnrReport()
            logInfo.logType = logType
            val appContext = FacebookSdk.getApplicationContext()
            val packageName = appContext.packageName
            var versionName: String? = null
            // If the package lookup fails, the version stays null instead of aborting the record.
            try {
                versionName =
                    appContext.packageManager.getPackageInfo(packageName, 0)?.versionName
            } catch (ex: PackageManager.NameNotFoundException) {
                versionName = null
            }
            logInfo.appVersion = versionName

            // When a cause exists, the reason is the cause's text rather than the outer
            // throwable's text. A null throwable leaves both reason and callstack null.
            if (throwable == null) {
                logInfo.reason = null
            } else if (throwable.cause == null) {
                logInfo.reason = throwable.toString()
            } else {
                logInfo.reason = throwable.cause.toString()
            }

            var callstack: String? = null
            if (throwable != null) {
                // Walk the cause chain, stopping at a cause that refers to itself
                var current: Throwable? = throwable
                var previous: Throwable? = null
                val frames = JSONArray()
                // Frames from every throwable in the chain are appended in order, outer first,
                // into one JSON array of frame strings.
                while (current != null && current !== previous) {
                    for (element in current.stackTrace) {
                        frames.put(element.toString())
                    }
                    previous = current
                    current = current.cause
                }
                callstack = frames.toString()
            }
            logInfo.callstack = callstack

            val now = System.currentTimeMillis() / 1000
            logInfo.timestamp = now
            // The prefix is chosen by the enum's ordinal. Ordinals outside 1 to 5 give "Unknown",
            // producing a name like "Unknown<seconds>.json".
            val prefix = when (logType.ordinal) {
                1 -> "analysis_log_"
                2 -> "anr_log_"
                3 -> "crash_log_"
                4 -> "shield_log_"
                5 -> "thread_check_log_"
                else -> "Unknown"
            }
            logInfo.fileName = StringBuffer()
                .append(prefix)
                .append(java.lang.Long.toString(now))
                .append(".json")
                .toString()
            return logInfo
        }

        /**
         * Rebuilds a record from a saved log file. The type comes from the file-name prefix that
         * createCrashLogInfo and createAnrLogInfo write, and the other fields come from the file's
         * JSON.
         */
        @JvmStatic
        fun parseLogFile(file: File): AnrReport {
            val logInfo = AnrReport()
            val fileName = file.name
            logInfo.fileName = fileName
            logInfo.logType = when {
                fileName.startsWith("crash_log_") -> LogType.CrashReport
                fileName.startsWith("shield_log_") -> LogType.CrashShield
                fileName.startsWith("thread_check_log_") -> LogType.ThreadCheck
                fileName.startsWith("analysis_log_") -> LogType.Analysis
                fileName.startsWith("anr_log_") -> LogType.AnrReport
                else -> LogType.Unknown
            }

            // When no JSON object comes back, only fileName and logType are filled. A missing
            // timestamp defaults to 0.
            val json = com.facebook.appevents.g_2.u(fileName)
            if (json != null) {
                logInfo.timestamp = json.optLong("timestamp", 0L)
                logInfo.appVersion = com.facebook.internal.g_2.r("app_version", json)
                logInfo.reason = com.facebook.internal.g_2.r("reason", json)
                logInfo.callstack = com.facebook.internal.g_2.r("callstack", json)
                logInfo.featureNames = json.optJSONArray("feature_names")
            }
            return logInfo
        }

        /**
         * Same record shape as createCrashLogInfo, but the type is always AnrReport and the reason
         * and call stack are taken as given instead of derived from a throwable.
         */
        @JvmStatic
        fun createAnrLogInfo(reason: String?, callstack: String?): AnrReport {
            val logInfo = AnrReport()
            logInfo.logType = LogType.AnrReport
            val appContext = FacebookSdk.getApplicationContext()
            val packageName = appContext.packageName
            var versionName: String? = null
            try {
                versionName =
                    appContext.packageManager.getPackageInfo(packageName, 0)?.versionName
            } catch (ex: PackageManager.NameNotFoundException) {
                versionName = null
            }
            logInfo.appVersion = versionName
            logInfo.reason = reason
            logInfo.callstack = callstack

            val now = System.currentTimeMillis() / 1000
            logInfo.timestamp = now
            logInfo.fileName = StringBuffer()
                .append("anr_log_")
                .append(java.lang.Long.toString(now))
                .append(".json")
                .toString()
            return logInfo
        }

        /**
         * Equals Float.hashCode, which hashes the float's bit pattern, so 0.0f and -0.0f hash
         * differently.
         */
        @JvmStatic
        fun hashFloat(value: Float): Int = java.lang.Float.valueOf(value).hashCode()

        /**
         * Does nothing while the counter is 0. Otherwise it resets the counter and records the
         * current account id, or empty text when there is none.
         */
        @JvmStatic
        fun clearExpiredBlockAttempts() {
            val prefs = PreferenceStore.getInstance()
            val attempts = (prefs.storage as SharedPreferences).getInt("expired_number_block_attempts", 0)
            if (attempts == 0) return
            prefs.putInt(0, "expired_number_block_attempts")
            val accountId = UserInfo.getAccountId()
            prefs.putString("expired_number_block_attempts_account", accountId ?: "")
        }

        /**
         * Wraps value under a key chosen by eventType and sends the payload as the source field of
         * an app-info report, with no medium.
         */
        @JvmStatic
        fun sendUserEvent(
            eventType: Int,
            value: Any?,
            serverSide: Boolean,
            consumer: java.util.function.Consumer<Boolean>?
        ) {
            try {
                val payload = JSONObject()
                // Any other event type throws here, and the catch below turns that into a false
                // result for the consumer.
                val key = when (eventType) {
                    1 -> "selected_use_case"
                    2 -> "consent_form_authorized"
                    else -> throw NullPointerException()
                }
                payload.put(key, value)
                sendAppInfoReport(payload.toString(), null, serverSide, consumer)
            } catch (ex: Exception) {
                consumer?.accept(java.lang.Boolean.FALSE)
            }
        }

        /**
         * Reports source and medium to the server and tells the consumer whether the report went
         * out. It stops early with false on two conditions: a server-side call without a user
         * token, or a call where both fields are empty.
         */
        @JvmStatic
        fun sendAppInfoReport(
            source: String?,
            medium: String?,
            serverSide: Boolean,
            consumer: Consumer<Boolean>?
        ) {
            // Server-side reports need a user token; without one the skip is logged and the
            // consumer gets false before any request is built.
            if (serverSide) {
                if (UserInfo.getUserToken().isNullOrEmpty()) {
                    LoggerManager.getInstance().logEventWithLabel(
                        AnalyticsComponent.APP_INFO,
                        AnalyticsEvent.debugLog,
                        "report_app_info_skipped|reason=no_user_token"
                    )
                    consumer?.accept(java.lang.Boolean.FALSE)
                    return
                }
            }

            // The consumer is wrapped once here, and that wrapper receives both the early false
            // below and the final network result.
            val callback = ResultConsumer(consumer, 1)

            // Empty strings are normalized to null so the request omits them. For example, source
            // "" and medium null count as nothing to send.
            val sourceValue = if (source.isNullOrEmpty()) null else source
            val mediumValue = if (medium.isNullOrEmpty()) null else medium
            if (sourceValue == null && mediumValue == null) {
                callback.accept(java.lang.Boolean.FALSE)
                return
            }

            // The user token is attached only to server-side reports. Device id and user number
            // are always sent, as empty text when missing.
            val labelValue = if (serverSide) {
                UserInfo.getUserToken()
            } else {
                null
            }

            val endpoint = ServerSideApi.service
            val deviceId = UserInfo.instance.getDeviceId()
            val userId = UserInfo.getUserNumber()
            val serverKey = "YOUR_SERVER_KEY"
            val platformValue = "android"

            val labelParam = if (labelValue.isNullOrEmpty()) null else labelValue
            val emailParam = UserInfo.getAccountId()
            val emailValue = if (emailParam.isNullOrEmpty()) null else emailParam

            val hash = endpoint.reportAppInfo(
                serverKey,
                platformValue,
                deviceId.orEmpty(),
                userId.orEmpty(),
                labelParam,
                emailValue,
                sourceValue,
                mediumValue
            )
            // The call is queued under the tag "report_app_info", and its outcome is delivered to
            // callback.
            ServerSideApi.enqueue(hash, "report_app_info", callback)
        }
    }

    /**
     * Swipe-to-dismiss geometry and decisions are left to subclasses; the companion helpers above
     * never call these members.
     */
    abstract fun getDefaultMode(): Int

    abstract fun getParentOffset(parent: CoordinatorLayout): Int

    abstract fun getViewOffset(child: View): Int

    abstract fun getMaxDragDistance(): Int

    abstract fun getSwipeThreshold(): Int

    abstract fun getDragState(): Int

    abstract fun getSwipeDirection(): Int

    abstract fun getMarginEnd(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getMarginStart(params: ViewGroup.MarginLayoutParams): Int

    abstract fun setMarginOffsets(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)

    abstract fun setMarginStart(params: ViewGroup.MarginLayoutParams, start: Int)

    abstract fun getScaleFactor(value: Int): Float

    abstract fun canSwipeDismiss(child: View): Boolean

    abstract fun onDragDismiss(view: View, threshold: Float): Boolean

    abstract fun isFlingDismiss(velocity: Float, direction: Float): Boolean

    abstract fun shouldDismiss(dragProgress: Float): Boolean

    /**
     * The input buffer must start at position 0 and be backed by an array with zero offset. That
     * condition goes to Analytics.check before decoding is handed to decodeMetadata, so
     * implementations can read the backing array from index 0.
     */
    open fun decode(data: MetadataInput): Metadata {
        val source = data.buffer
        Analytics.check(source.position() == 0 && source.hasArray() && source.arrayOffset() == 0)
        return decodeMetadata(data, source)
    }

    abstract fun decodeMetadata(data: MetadataInput, buffer: ByteBuffer): Metadata
}
