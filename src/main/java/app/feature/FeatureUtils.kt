/*
 * Static helpers shared through the companion object: parsing and caching model asset
 * configurations, resolving message templates from JSON payloads or template ids, small numeric
 * and string conversions, certificate parsing, camera selection and tagging SDK features seen in
 * crash stack traces. Most helpers are independent, but template lookup is layered:
 * parseJsonObject and getTidString pull a tid out of a payload, findModelById turns that tid into
 * a catalog template, and buildEntry and resolveEntry fall back to a field-based catalog search
 * when no tid applies. The main handler is created lazily once and cached for all callers.
 * Subclasses only supply float read and write for an untyped entry.
 */
package app.feature

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import app.billing.AppUtils
import app.callbacks.AppConstants
import app.callbacks.AppHelpers
import app.support2.CommonUtils
import app.delegate2.CacheHelper
import app.delegate2.DelegateHolder

import app.reactivate.ReactivateNumber

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.g_2
import com.pelrenor.app.models.MessageTemplate
import com.pelrenor.app.models.MessageTemplateCatalog

import app.sync.TeamDataLoadTask

import crashlog.AnrReport
import crashlog.LogType

import modelasset.ActivityRunnable2
import modelasset.AssetConfig
import modelasset.ModelRunner

import safety.CrashGuard

import app.attachment.Attachment

import java.io.Closeable
import java.io.File
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Abstract only because of readFloat and writeFloat; every other helper is static in the companion
 * object and needs no instance.
 */
abstract class FeatureUtils {
    companion object {
        /**
         * Cached main-thread handler; read it through getMainHandler, which fills it on first use.
         */
        @JvmField
        @Volatile
        var mainHandler: Handler? = null

        /**
         * Volatile, so a value set on one thread is seen by readers on other threads without a
         * lock.
         */
        @JvmField
        @Volatile
        var callback: DelegateHolder? = null

        /**
         * Volatile for the same cross-thread visibility as callback.
         */
        @JvmField
        @Volatile
        var settings: CacheHelper? = null

        /**
         * Gates logFeatureFromStack; while false that method returns at once and records nothing.
         */
        @JvmField
        var debugEnabled: Boolean = false

        /**
         * Counts the entries that isActiveAt reports as active at one shared elapsedRealtime
         * reading, so all entries are judged against the same instant; the total and active counts
         * go into the third and fourth constructor arguments.
         */
        @JvmStatic
        fun countActive(attachments: Attachment): ReactivateNumber {
            val currentMs = SystemClock.elapsedRealtime()
            val total = attachments.length()
            var active = 0
            for (i in 0 until total) {
                if (attachments.isActiveAt(i, currentMs)) active++
            }
            return ReactivateNumber(1, 0, total, active)
        }

        /**
         * Keeps one cached file per use case and version, named useCase_version, and hands it to
         * the callback built from the slave configs. With useCase "X" and version 3, files "X_2"
         * and "X_1" are deleted while "X_3" stays. A download task runs only when an asset URI
         * exists and the file is not already cached; otherwise the callback gets the file
         * directly.
         */
        @JvmStatic
        fun cacheModelFiles(master: AssetConfig, slaves: ArrayList<AssetConfig>) {
            val baseName = master.useCase
            val version = master.version
            val numeric = baseName + "_" + version

            // Clear outdated cache files
            ActivityRunnable2.cacheDirectory()?.let { dir ->
                dir.listFiles()?.forEach { file ->
                    val fileName = file.name
                    // Files for other use cases are left alone because their names do not start
                    // with baseName.
                    if (fileName.startsWith(baseName) && !fileName.startsWith(numeric)) {
                        file.delete()
                    }
                }
            }

            val assetPath = master.assetUri
            val callback = com.unity3d.ads.adplayer.b(slaves, 12)
            val cachedFile = File(ActivityRunnable2.cacheDirectory(), numeric)
            // A null asset URI skips the download as well, so the callback may receive a path that
            // does not exist yet.
            if (assetPath == null || cachedFile.exists()) {
                callback.onFileDownloaded(cachedFile)
            } else {
                TeamDataLoadTask(assetPath, cachedFile, callback).execute()
            }
        }

        /**
         * Builds an AssetConfig from JSON, or null for null input or when any of use_case,
         * asset_uri, version_id or thresholds is missing or of the wrong type, since the resulting
         * JSONException is caught below.
         */
        @JvmStatic
        fun parseModel(json: JSONObject?): AssetConfig? {
            if (json == null) return null
            return try {
                val useCase = json.getString("use_case")
                val assetUri = json.getString("asset_uri")
                val rulesUri = g_2.r("rules_uri", json)
                val versionId = json.getInt("version_id")
                val jsonArray = json.getJSONArray("thresholds")
                // Threshold parsing is guarded by the crash shield; any failure yields no thresholds
                val thresholds: FloatArray? = if (!CrashGuard.isObjectCrashing(ModelRunner::class.java)) {
                    // A throwable here is reported to CrashGuard against the ModelRunner class and
                    // leaves the config without thresholds instead of failing the whole parse.
                    try {
                        if (!CrashGuard.isObjectCrashing(ModelRunner.INSTANCE) && jsonArray != null) {
                            try {
                                val values = FloatArray(jsonArray.length())
                                val length = jsonArray.length()
                                for (idx in 0 until length) {
                                    try {
                                        // A JSONException on one entry leaves that slot at 0f. A
                                        // non-numeric string instead throws NumberFormatException,
                                        // which reaches the outer catch and drops every threshold.
                                        values[idx] = jsonArray.getString(idx).toFloat()
                                    } catch (ignored: JSONException) {
                                    }
                                }
                                values
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(ModelRunner.INSTANCE, e)
                                null
                            }
                        } else {
                            null
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ModelRunner::class.java, e)
                        null
                    }
                } else {
                    null
                }
                AssetConfig(useCase, assetUri, rulesUri, versionId, thresholds)
            } catch (ignored: Exception) {
                null
            }
        }

        /**
         * With convert true, 2.5 becomes 250.0 through toRoundedCents; with false the amount is
         * returned unchanged.
         */
        @JvmStatic
        fun toCentsIf(amount: Double, convert: Boolean): Double {
            return if (convert) toRoundedCents(amount).toDouble() else amount
        }

        /**
         * Double-checked lazy init. The unsynchronized read serves the common case, and the second
         * null check inside the lock stops two racing threads from each creating a handler. The
         * volatile field makes the finished handler visible to every thread.
         */
        @JvmStatic
        fun getMainHandler(): Handler? {
            mainHandler?.let { return it }
            synchronized(FeatureUtils::class.java) {
                if (mainHandler == null) {
                    mainHandler = CommonUtils.createHandler(Looper.getMainLooper())
                }
            }
            return mainHandler
        }

        /**
         * Narrows a long to a Char and rejects values that do not survive the round trip. 65 gives
         * 'A', but 70000 wraps to code 4464, which differs from the input, so checkArgument throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toCharExact(value: Long): Char {
            val result = value.toInt().toChar()
            com.google.common.base.Preconditions.checkArgument(result.code.toLong() == value, "Out of range: %s", value)
            return result
        }

        /**
         * Closes a resource for a try/finally pattern. With no pending throwable, a close failure
         * propagates to the caller. With one, the close failure is attached to it as suppressed,
         * so the original error is not masked.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?, throwable: Throwable?) {
            if (closeable == null) return
            if (throwable == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (suppressed: Throwable) {
                throwable.addSuppressed(suppressed)
            }
        }

        /**
         * In debug mode, walks the throwable's stack frames and maps each class name to an SDK
         * feature by package or class prefix. Each match stores the current SDK version in the
         * feature-manager preferences under "FBSDKFeature" plus the feature name. If automatic
         * app-event logging is on and at least one feature matched, it then sends one analysis
         * report listing the distinct feature names.
         */
        @JvmStatic
        fun logFeatureFromStack(throwable: Throwable?) {
            if (!debugEnabled || throwable == null) return
            val enabledFeatures = HashSet<String>()
            for (element in throwable.stackTrace) {
                val className = element.className
                // Fill the feature-to-package-prefix mapping on first use
                val featureMapping = synchronized(FeatureManager.a) {
                    val mapping = FeatureManager.b
                    if (mapping.isEmpty()) {
                        mapping[FeatureManager.Feature.AAM] = arrayOf("com.facebook.appevents.aam.")
                        mapping[FeatureManager.Feature.CodelessEvents] =
                            arrayOf("com.facebook.appevents.codeless.")
                        mapping[FeatureManager.Feature.CloudBridge] =
                            arrayOf("com.facebook.appevents.cloudbridge.")
                        mapping[FeatureManager.Feature.ErrorReport] =
                            arrayOf("com.facebook.internal.instrument.errorreport.")
                        mapping[FeatureManager.Feature.AnrReport] =
                            arrayOf("com.facebook.internal.instrument.anrreport.")
                        mapping[FeatureManager.Feature.PrivacyProtection] = arrayOf("com.facebook.appevents.ml.")
                        mapping[FeatureManager.Feature.SuggestedEvents] =
                            arrayOf("com.facebook.appevents.suggestedevents.")
                        mapping[FeatureManager.Feature.RestrictiveDataFiltering] =
                            arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                        mapping[FeatureManager.Feature.IntelligentIntegrity] =
                            arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                        mapping[FeatureManager.Feature.ProtectedMode] =
                            arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                        mapping[FeatureManager.Feature.MACARuleMatching] =
                            arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                        mapping[FeatureManager.Feature.BlocklistEvents] =
                            arrayOf("com.facebook.appevents.integrity.BlocklistEventsManager")
                        mapping[FeatureManager.Feature.FilterRedactedEvents] =
                            arrayOf("com.facebook.appevents.integrity.RedactedEventsManager")
                        mapping[FeatureManager.Feature.FilterSensitiveParams] =
                            arrayOf("com.facebook.appevents.integrity.SensitiveParamsManager")
                        mapping[FeatureManager.Feature.EventDeactivation] =
                            arrayOf("com.facebook.appevents.eventdeactivation.")
                        mapping[FeatureManager.Feature.OnDeviceEventProcessing] =
                            arrayOf("com.facebook.appevents.ondeviceprocessing.")
                        mapping[FeatureManager.Feature.IapLogging] = arrayOf("com.facebook.appevents.iap.")
                        mapping[FeatureManager.Feature.Monitoring] =
                            arrayOf("com.facebook.internal.logging.monitor")
                        mapping[FeatureManager.Feature.GPSARATriggers] =
                            arrayOf("com.facebook.appevents.gps.ara.GpsARAManager")
                        mapping[FeatureManager.Feature.GPSPACAProcessing] =
                            arrayOf("com.facebook.appevents.gps.pa.PACustomAudienceClient")
                        mapping[FeatureManager.Feature.GPSTopicsObservation] =
                            arrayOf("com.facebook.appevents.gps.topics.GpsTopicsManager")
                        mapping[FeatureManager.Feature.VVP] =
                            arrayOf("com.facebook.appevents.integrity.VVPManager")
                        mapping[FeatureManager.Feature.MetadataBasic] =
                            arrayOf("com.facebook.appevents.internal.AppLinkManager")
                    }
                    mapping
                }

                // The first feature in map iteration order whose prefix matches wins; frames
                // matching nothing stay Unknown and are skipped.
                var matchedFeature = FeatureManager.Feature.Unknown
                for ((feature, keywords) in featureMapping) {
                    keywords.any { className.startsWith(it) }.let {
                        if (it) {
                            matchedFeature = feature
                        }
                    }
                    if (matchedFeature != FeatureManager.Feature.Unknown) {
                        break
                    }
                }

                if (matchedFeature != FeatureManager.Feature.Unknown) {
                    FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).edit()
                        .putString(
                            "FBSDKFeature$matchedFeature",
                            FacebookSdk.getSdkVersion()
                        ).apply()
                    // The HashSet drops duplicates, so many frames from one feature add one name.
                    enabledFeatures.add(matchedFeature.toString())
                }
            }

            if (FacebookSdk.getAutoLogAppEventsEnabled() && enabledFeatures.isNotEmpty()) {
                val metadata = JSONArray(enabledFeatures)
                val report = AnrReport().apply {
                    logType = LogType.Analysis
                    // Whole seconds since the epoch; the same value forms the report file name,
                    // for example "analysis_log_1700000000.json".
                    timestamp = System.currentTimeMillis() / 1000L
                    featureNames = metadata
                    fileName = "analysis_log_${timestamp.toString()}.json"
                }
                report.send()
            }
        }

        /**
         * Only strings whose trimmed form starts with '{' are parsed. "[1]", blank, null and
         * malformed input all yield null rather than throwing.
         */
        @JvmStatic
        fun parseJsonObject(jsonStr: String?): JSONObject? {
            if (jsonStr != null) {
                val trimmed = jsonStr.trim()
                if (trimmed.isNotEmpty() && trimmed[0] == '{') {
                    val random = AppHelpers.random
                    return try {
                        JSONObject(trimmed)
                    } catch (e: JSONException) {
                        null
                    }
                }
            }
            return null
        }

        /**
         * Returns the tid as text, or "" when the object is null or has no tid. A positive number
         * such as 42 gives "42". Anything else, such as "abc" or -5, falls back to the trimmed
         * string form, so -5 gives "-5".
         */
        @JvmStatic
        fun getTidString(json: JSONObject?): String {
            return json?.takeIf { it.has("tid") }?.let {
                val numTid = it.optInt("tid", 0)
                if (numTid > 0) numTid.toString() else trimOrEmpty(it.optString("tid", ""))
            } ?: ""
        }

        /**
         * Senders in the reserved list search as type 2 and all others as type 1. A tid-based
         * template always takes precedence, and the field search runs only when that lookup fails
         * and a payload object exists.
         */
        @JvmStatic
        fun buildEntry(from: String?, to: JSONObject?): MessageTemplate? {
            val messageType = if (isInKnownList(from)) 2 else 1
            val tid = getTidString(to)
            val template = findModelById(tid)
            if (template != null) return template
            if (to == null) return null
            return MessageTemplateCatalog.findTemplate(
                messageType,
                to.optString("title", "") ?: "",
                to.optString("link", "") ?: "",
                to.optString("desc", "") ?: "",
                null,
                to.optString("anchor", "") ?: ""
            )
        }

        /**
         * Null or blank senders and a null reserved list all give false; matching uses the trimmed
         * sender.
         */
        @JvmStatic
        fun isInKnownList(sender: String?): Boolean {
            if (sender.isNullOrBlank()) return false
            val normalized = sender.trim()
            return AppConstants.reservedNumbers?.contains(normalized) == true
        }

        @JvmStatic
        fun trimOrEmpty(value: String?): String {
            return value?.trim().orEmpty()
        }

        /**
         * Null or empty input gives null rather than an exception. Bytes that decode to a
         * non-X.509 certificate raise CertificateException, as do bytes the factory cannot parse.
         */
        @JvmStatic
        @Throws(CertificateException::class)
        fun parseCertificate(certData: ByteArray?): X509Certificate? {
            if (certData == null || certData.isEmpty()) return null
            val factory = CertificateFactory.getInstance("X.509")
            val certificate: Certificate = factory.generateCertificate(certData.inputStream())
            if (certificate !is X509Certificate) {
                throw CertificateException("Not a X.509 certificate: ${certificate.type}")
            }
            return certificate
        }

        /**
         * Converts a fraction to a percentage unless the tid denotes points: 0.25 gives 25.0, or
         * stays 0.25 for a points tid.
         */
        @JvmStatic
        fun percentIfPresent(ratio: Double, tid: String?): Double {
            return if (AppUtils.isPointsUnit(tid)) ratio else ratio * 100.0
        }

        /**
         * Only numeric tids of at least 10001 are looked up. "abc", "" and "500" all give null
         * without touching the catalog.
         */
        @JvmStatic
        fun findModelById(tid: String?): MessageTemplate? {
            val normalized = trimOrEmpty(tid)
            if (normalized.isEmpty()) return null
            val numeric = normalized.toIntOrNull() ?: return null
            return if (numeric < 10001) null else MessageTemplateCatalog.templatesById[numeric] as MessageTemplate?
        }

        /**
         * Prefers the trimmed first value when it has any non-space text: ("  ", " b ") gives "b",
         * and (null, null) gives "".
         */
        @JvmStatic
        fun firstNonBlank(first: String?, second: String?): String {
            if (!first.isNullOrBlank()) return first.trim()
            return second?.trim().orEmpty()
        }

        /**
         * Math.round rounds half up, so 0.125 gives 12.5, which rounds to 13.
         */
        @JvmStatic
        fun toRoundedCents(amount: Double): Long {
            return Math.round(amount * 100.0)
        }

        /**
         * Resolves a template from raw notification-style fields. The secondary payload is tried
         * as JSON before the primary one. A tid from payloadCategory or the JSON ends the search,
         * even when findModelById returns null. Otherwise title, body, description and anchor are
         * taken from the JSON, with the raw strings as fallbacks, and the catalog is searched as
         * type 3 with the category first, then type 1, then type 2.
         */
        @JvmStatic
        fun resolveEntry(
            category: String?,
            senderCategory: String?,
            primaryPayload: String?,
            secondaryPayload: String?,
            payloadCategory: String?,
            anchor: String?
        ): MessageTemplate? {
            val resolvedPayload = parseJsonObject(secondaryPayload) ?: parseJsonObject(primaryPayload)

            val tid = firstNonBlank(payloadCategory, getTidString(resolvedPayload))
            if (tid.isNotEmpty()) return findModelById(tid)

            // Without a parsed payload, the raw primary string serves as the title and the raw
            // secondary string as the description.
            val payloadTitle: String? =
                if (resolvedPayload != null) resolvedPayload.optString("title", "") ?: "" else primaryPayload
            val payloadBody: String? =
                if (resolvedPayload != null) {
                    firstNonBlank(resolvedPayload.optString("link", "") ?: "", senderCategory)
                } else {
                    senderCategory
                }
            val payloadDescription: String? =
                if (resolvedPayload != null) resolvedPayload.optString("desc", "") ?: "" else secondaryPayload
            val payloadAnchor = resolvedPayload?.optString("anchor", "") ?: ""
            // An explicit anchor argument wins over one found in the payload.
            val anchorText = firstNonBlank(anchor, payloadAnchor)

            // Blank payload fields fall back to the raw payload strings
            val finalTitle =
                if (resolvedPayload != null && payloadTitle.isNullOrBlank()) primaryPayload else payloadTitle
            val finalDescription =
                if (resolvedPayload != null && payloadDescription.isNullOrBlank()) secondaryPayload else payloadDescription

            // The category-specific search is skipped entirely for a blank category.
            val trimmedCategory = trimOrEmpty(category)
            if (trimmedCategory.isNotEmpty()) {
                MessageTemplateCatalog.findTemplate(3, finalTitle, payloadBody, finalDescription, trimmedCategory, anchorText)
                    ?.let { return it }
            }

            return MessageTemplateCatalog.findTemplate(1, finalTitle, payloadBody, finalDescription, null, anchorText)
                ?: MessageTemplateCatalog.findTemplate(2, finalTitle, payloadBody, finalDescription, null, anchorText)
        }

        /**
         * Empty or null maps give "". A non-blank "tid" entry wins; otherwise the tid is read from
         * the "msg" entry parsed as a JSON object.
         */
        @JvmStatic
        fun resolveTid(envelope: Map<String, String?>?): String {
            if (envelope.isNullOrEmpty()) return ""
            val directTid = trimOrEmpty(envelope["tid"])
            if (directTid.isNotEmpty()) return directTid
            return getTidString(parseJsonObject(envelope["msg"]))
        }

        /**
         * US symbols fix the decimal separator as '.', whatever the device locale. At most two
         * fraction digits are kept and trailing zeros are dropped: 3.14159 gives "3.14", 2.0 gives
         * "2".
         */
        @JvmStatic
        fun formatDecimal(value: Double): String {
            val formatter = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
            return formatter.format(value)
        }

        /**
         * Returns -1 when the device has no cameras. A non-negative request is returned only when
         * it is below the camera count, else -1. A negative request picks the first camera whose
         * facing is 0 (CAMERA_FACING_BACK), or 0 when none has that facing.
         */
        @JvmStatic
        fun findCameraId(cameraIdValue: Int): Int {
            var cameraId = cameraIdValue
            val cameraCount = Camera.getNumberOfCameras()
            if (cameraCount == 0) {
                Log.w("c1.a", "No cameras!")
                return -1
            } else {
                // foundBack is true whenever the caller passed a non-negative id, not because a
                // back camera was found.
                val foundBack = cameraId >= 0
                if (!foundBack) {
                    // No id requested: use the first back-facing camera, if any
                    cameraId = cameraCount
                    for (index in 0 until cameraCount) {
                        val info = Camera.CameraInfo()
                        Camera.getCameraInfo(index, info)
                        if (info.facing == 0) {
                            cameraId = index
                            break
                        }
                    }
                }

                return if (cameraId < cameraCount) cameraId else if (foundBack) -1 else 0
            }
        }
    }

    /**
     * Subclasses decide how a float is read from and written to the untyped entry.
     */
    abstract fun readFloat(entry: Any?): Float

    abstract fun writeFloat(entry: Any?, value: Float)
}
