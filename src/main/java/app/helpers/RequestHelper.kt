/*
 * Gathers unrelated helpers in a companion object, alongside an abstract instance contract for a
 * metadata decoder and for dragging and laying out item views. The helpers convert dp to pixels,
 * turn Graph API response text into one GraphResponse per request in a GraphRequestBatch, and
 * split SVG-like path strings into command nodes for an android.graphics.Path. Others choose guide
 * image URLs for campaign types and show them through Glide with an animated placeholder, and
 * resolve a two-letter country code from several sources in turn. parseResponses depends on
 * parseSingleResponse for each batch entry, and loadGuideImage hands its URL to loadImage. The
 * companion functions keep no state of their own, so they can be called in any order.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Path
import android.telephony.TelephonyManager
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import app.offers.CountryListBuilder
import app.callbacks.AppConstants
import app.callbacks.AppleAuthManager
import app.camera.Tracker
import app.display.AnimatedIconDrawable
import app.display.ChannelCallbacks
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.welcome.CampaignType
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.GraphRequestBatch
import com.facebook.LoggingBehavior
import com.facebook.internal.b0_2
import com.facebook.internal.k0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.internal.play_billing.zzc
import com.pelrenor.app.db.AppContextHolder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.util.AbstractList
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Combines static helpers with an abstract API: decode checks its input buffer before handing it
 * to decodeBuffer, and subclasses supply the position, size, drag, scroll and layout callbacks.
 */
abstract class RequestHelper {

    companion object {

        /**
         * Scales by the display density and adds 0.5 before truncating, so positive values round
         * to the nearest pixel; for example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75,
         * which becomes 26 px.
         */
        fun dpToPx(activity: Activity, dp: Int): Int {
            val displayMetrics = activity.resources.displayMetrics
            return (dp * displayMetrics.density + 0.5f).toInt()
        }

        /**
         * Takes the configuration's screen height in dp and converts it through dpToPx, so the
         * same rounding applies.
         */
        fun getScreenHeightPx(activity: Activity): Int {
            val configuration = activity.resources.configuration
            return dpToPx(activity, configuration.screenHeightDp)
        }

        /**
         * Never throws for an Exception from the source: the failure text goes to zzc.zzn under
         * the tag "RuntimeFlags" and the caller's fallback obj is returned instead, which may
         * itself be null.
         */
        fun getRuntimeFlagsOrDefault(runtimeFlagSource: RuntimeFlagSource, obj: Number?): Any? {
            try {
                return runtimeFlagSource.get()
            } catch (e: Exception) {
                val sb = StringBuilder()
                sb.append("Fail to get the runtime flags: ")
                sb.append(e.toString())
                zzc.zzn("RuntimeFlags", sb.toString())
                return obj
            }
        }

        /**
         * Each byte becomes exactly two lowercase hex digits, so the result is always twice the
         * input length; an empty array gives an empty string.
         */
        fun toHex(data: ByteArray): String {
            val sb = StringBuilder(data.size * 2)
            for (b in data) {
                // Java's formatter maps a negative Byte to its unsigned value for %x, so -1 prints
                // as "ff" rather than a sign-extended value.
                sb.append(String.format("%02x", b))
            }
            return sb.toString()
        }

        /**
         * Returns the guide image for a step of the three multi-step campaigns; only steps 1 to 5
         * have images, so TEAM_NUMBER with step 3 gives its third image, while step 0, step 6 or
         * any other campaign type give null.
         */
        @JvmStatic
        fun getGuideUrl(campaign: CampaignType?, stepNum: Int): String? {
            if (campaign == null) return null

            return when (campaign) {
                CampaignType.WHATSAPP_BUSINESS -> when (stepNum) {
                    1 -> "https://cdn.example/static/upload/files/WhatsApp_Business_Guide_1.png"
                    2 -> "https://cdn.example/static/upload/files/WhatsApp_Business_Guide_2.png"
                    3 -> "https://cdn.example/static/upload/files/WhatsApp_Business_Guide_3.png"
                    4 -> "https://cdn.example/static/upload/files/WhatsApp_Business_Guide_4.png"
                    5 -> "https://cdn.example/static/upload/files/WhatsApp_Business_Guide_5.png"
                    else -> null
                }
                CampaignType.TEAM_NUMBER -> when (stepNum) {
                    1 -> "https://cdn.example/static/upload/files/Team_Number_Guide_1.png"
                    2 -> "https://cdn.example/static/upload/files/Team_Number_Guide_2.png"
                    3 -> "https://cdn.example/static/upload/files/Team_Number_Guide_3.png"
                    4 -> "https://cdn.example/static/upload/files/Team_Number_Guide_4.png"
                    5 -> "https://cdn.example/static/upload/files/Team_Number_Guide_5.png"
                    else -> null
                }
                CampaignType.VIRTUAL_RECEPTIONIST -> when (stepNum) {
                    1 -> "https://cdn.example/static/upload/files/Virtual_Receptionist_Guide_1.png"
                    2 -> "https://cdn.example/static/upload/files/Virtual_Receptionist_Guide_2.png"
                    3 -> "https://cdn.example/static/upload/files/Virtual_Receptionist_Guide_3.png"
                    4 -> "https://cdn.example/static/upload/files/Virtual_Receptionist_Guide_4.png"
                    5 -> "https://cdn.example/static/upload/files/Virtual_Receptionist_Guide_5.png"
                    else -> null
                }
                else -> null
            }
        }

        /**
         * Builds one failed GraphResponse per request, in list order, all sharing the same
         * connection and each with its own FacebookRequestError wrapping the same exception; an
         * empty list gives an empty result.
         */
        fun createErrorResponses(
            list: AbstractList<GraphRequest>,
            httpURLConnection: HttpURLConnection?,
            facebookException: FacebookException,
        ): ArrayList<GraphResponse> {
            // Presized to the request count because exactly one response is added per request.
            val arrayList = ArrayList<GraphResponse>(list.size)
            for (graphRequest in list) {
                arrayList.add(
                    GraphResponse(
                        graphRequest,
                        httpURLConnection,
                        FacebookRequestError(facebookException)
                    )
                )
            }
            return arrayList
        }

        /**
         * Widens an IntArray element by element into a new LongArray, returns a LongArray as the
         * same instance, and returns null for any other Serializable.
         */
        fun toLongArray(value: Serializable): LongArray? {
            if (value is IntArray) {
                val intArray = value
                val longArray = LongArray(intArray.size)
                for (i in intArray.indices) {
                    longArray[i] = intArray[i].toLong()
                }
                return longArray
            }
            if (value is LongArray) {
                return value
            }
            return null
        }

        /**
         * Behaves like a truncating or zero-padding copy: [1, 2, 3] with i = 5 gives [1, 2, 3, 0,
         * 0], and with i = 2 gives [1, 2]; a negative i throws IllegalArgumentException.
         */
        fun copyFloatArray(fArr: FloatArray, i: Int): FloatArray {
            if (i < 0) {
                throw IllegalArgumentException()
            }
            val length = fArr.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val fArr2 = FloatArray(i)
            // Copies only the overlap of the two lengths; slots past the source length keep the 0f
            // that FloatArray starts with.
            System.arraycopy(fArr, 0, fArr2, 0, Math.min(i, length))
            return fArr2
        }

        /**
         * Copies each node of the source array.
         * @param source The node array to be copied.
         * @return The new array after the copy.
         */
        fun copyPathData(source: Array<b2.g_2>): Array<b2.g_2> {
            // The result always has the same length and order as source; an empty source gives an
            // empty array.
            return Array(source.size) { i ->
                b2.g_2(source[i])
            }
        }

        /**
         * Splits SVG-like path data into command nodes with their numeric parameters.
         */
        fun parsePathData(pathStr: String): Array<b2.g_2> {
            // The first character is always taken as a command letter, so scanning for the next
            // command starts at index 1; an empty string yields no nodes.
            var start = 0
            val pathParts = ArrayList<b2.g_2>()

            // 1. Loop through numbers and letters to separate commands
            var end = 1
            while (end < pathStr.length) {
                // Advance to the next command letter; 'e' and 'E' belong to exponents
                while (end < pathStr.length) {
                    val c = pathStr[end]
                    // The products are at most zero only when c lies between 'A' and 'Z' or
                    // between 'a' and 'z' inclusive, so this stops at any ASCII letter except the
                    // exponent markers.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }

                // The segment runs from one command letter up to the next one; trimming drops
                // spaces and control characters around it.
                val cmdStr = pathStr.substring(start, end).trim { it <= ' ' }
                if (cmdStr.isNotEmpty()) {
                    var values: FloatArray

                    // Close commands never take numbers, so their parameters are always empty.
                    if (cmdStr[0] == 'z' || cmdStr[0] == 'Z') {
                        values = FloatArray(0)
                    } else {
                        try {
                            // A segment can never hold more numbers than it has characters, so its
                            // length is a safe upper bound for the result slots; copyFloatArray
                            // later cuts the array down to count.
                            val results = FloatArray(cmdStr.length)
                            val length = cmdStr.length
                            var count = 0
                            // Index 0 holds the command letter, so numbers are read from index 1;
                            // for "L5-3", the minus at index 2 ends "5", and because the minus is
                            // kept as the start of the next number, the second value is -3.
                            var beginPosition = 1

                            // 2. Scan each number up to a separator, a second dot or a non-exponent minus
                            while (beginPosition < length) {
                                var isExponent = false
                                var foundDot = false
                                var isSeparator = false
                                var endWithNegOrDot = false
                                var endPosition = beginPosition

                                while (endPosition < cmdStr.length) {
                                    when (cmdStr[endPosition]) {
                                        ' ' -> {
                                            isExponent = false
                                            isSeparator = true
                                        }
                                        'e', 'E' -> isExponent = true
                                        ',' -> {
                                            isExponent = false
                                            isSeparator = true
                                        }
                                        '-' -> {
                                            // A minus starts a new number unless it follows an exponent
                                            if (endPosition != beginPosition && !isExponent) {
                                                isSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isExponent = false
                                        }
                                        '.' -> {
                                            if (!foundDot) {
                                                foundDot = true
                                            } else {
                                                // A second dot starts a new number
                                                isSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isExponent = false
                                        }
                                        else -> isExponent = false
                                    }
                                    if (isSeparator) {
                                        break
                                    }
                                    endPosition++
                                }

                                if (beginPosition < endPosition) {
                                    results[count] = cmdStr.substring(beginPosition, endPosition).toFloat()
                                    count++
                                }
                                // Keep the minus or dot as the start of the next number
                                beginPosition = if (endWithNegOrDot) endPosition else endPosition + 1
                            }

                            // Trims the oversized buffer to just the values parsed; "M10,20" ends
                            // with count 2 and values [10, 20].
                            values = copyFloatArray(results, count)

                        } catch (e: NumberFormatException) {
                            // Wraps a bad number together with the whole command text; this can
                            // occur when, for example, an 'e' is not followed by digits.
                            throw RuntimeException("error in parsing \"$cmdStr\"", e)
                        }
                    }

                    pathParts.add(b2.g_2(cmdStr[0], values))
                }
                start = end
                end++
            }

            // A single command letter at the very end is never reached by the loop body. For
            // "M10,20L5-3z", the loop stops with start at 'z' and end one past it, so this adds
            // ('z', []), while a one-character input such as "z" is handled here alone.
            if ((end - start == 1) && start < pathStr.length) {
                pathParts.add(b2.g_2(pathStr[start], FloatArray(0)))
            }

            return pathParts.toTypedArray()
        }

        /**
         * Parsing happens outside the try block, so a parse failure from parsePathData reaches the
         * caller unwrapped; only RuntimeExceptions from b2.g_2.b get the extra message holding the
         * full input string.
         */
        @JvmStatic
        fun createPath(times: String): Path {

            val path = Path()
            val firstPathData = parsePathData(times)
            try {
                b2.g_2.b(firstPathData, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $times", e)
            }
            return path

        }

        /**
         * Turns one entry of a batch result into a GraphResponse. A JSONObject entry is expected
         * to carry "code" and "body", and an error is detected in one of three ways: from an
         * "error" object, from top-level error_code, error_msg or error_reason fields, or from a
         * status code outside 200 to 299. The error takes precedence over the body.
         * JSONObject.NULL becomes an empty response, and any other type throws FacebookException.
         */
        fun parseSingleResponse(
            graphRequest: GraphRequest,
            httpURLConnection: HttpURLConnection?,
            obj: Any?,
            obj2: Any?,
        ): GraphResponse {
            var result: Any? = obj
            if (obj is JSONObject) {
                var facebookRequestError: FacebookRequestError? = null
                val jSONObject = obj
                try {
                    // Without a "code" field no error can be detected, and the entry is treated as
                    // a success.
                    if (jSONObject.has("code")) {
                        var code = 0
                        code = jSONObject.getInt("code")
                        var body: Any? = null
                        body = k0_2.s(
                            "body",
                            "FACEBOOK_NON_JSON_RESULT",
                            jSONObject
                        )
                        // When the body holds a nested "error" object, its code, subcode, type,
                        // message and user-facing fields fill the error. Missing numeric fields
                        // become -1, and is_transient defaults to false.
                        if (body != null && body is JSONObject) {
                            val jSONObject2 = body
                            if (jSONObject2.has("error")) {
                                val asJSONObject = k0_2.s(
                                    "error",
                                    null,
                                    jSONObject2
                                ) as JSONObject?
                                val errorType = if (asJSONObject != null) com.facebook.internal.g_2.r(
                                    "type",
                                    asJSONObject
                                ) else null
                                val errorMessage = if (asJSONObject != null) com.facebook.internal.g_2.r(
                                    "message",
                                    asJSONObject
                                ) else null
                                val errorCode =
                                    asJSONObject?.optInt("code", -1) ?: -1
                                val subErrorCode = asJSONObject?.optInt("error_subcode", -1) ?: -1
                                val errorUserMessage = if (asJSONObject != null) com.facebook.internal.g_2.r(
                                    "error_user_msg",
                                    asJSONObject
                                ) else null
                                val errorUserTitle = if (asJSONObject != null) com.facebook.internal.g_2.r(
                                    "error_user_title",
                                    asJSONObject
                                ) else null
                                val isTransient = asJSONObject?.optBoolean(
                                    "is_transient",
                                    false
                                ) ?: false
                                facebookRequestError = FacebookRequestError(
                                    code,
                                    errorCode,
                                    subErrorCode,
                                    errorType,
                                    errorMessage,
                                    errorUserTitle,
                                    errorUserMessage,
                                    obj2,
                                    null,
                                    isTransient
                                )
                            } else if (jSONObject2.has("error_code") || jSONObject2.has("error_msg") || jSONObject2.has(
                                    "error_reason"
                                )
                            ) {
                                facebookRequestError = FacebookRequestError(
                                    code,
                                    jSONObject2.optInt("error_code", -1),
                                    jSONObject2.optInt("error_subcode", -1),
                                    com.facebook.internal.g_2.r("error_reason", jSONObject2),
                                    com.facebook.internal.g_2.r("error_msg", jSONObject2),
                                    null,
                                    null,
                                    obj2,
                                    null,
                                    false
                                )
                            }
                        }
                        // A bad status with no recognised error fields still fails; for example,
                        // code 404 with body {} gives an error with status 404, and error code and
                        // subcode both -1.
                        if (facebookRequestError == null && (code > 299 || 200 > code)) {
                            if (jSONObject.has("body")) {
                                // The body is expected to be a JSON object here
                                k0_2.s("body", "FACEBOOK_NON_JSON_RESULT", jSONObject) as JSONObject?
                            }
                            facebookRequestError = FacebookRequestError(
                                code, -1, -1, null, null,
                                null, null, obj2, null, false
                            )
                        }
                    }
                } catch (unused: JSONException) {
                    // A malformed result is treated as carrying no error
                    facebookRequestError = null
                }
                // Every detected error is logged and returned as a failed response; the work on
                // the current access token only changes global state and does not change the
                // returned value.
                if (facebookRequestError != null) {
                    Log.e("com.facebook.t", facebookRequestError.toString())
                    // Acts only when the failing request used the token that is current right now,
                    // so a response for an older token leaves the current one alone.
                    if (facebookRequestError.errorCode == 190) {
                        val accessToken = graphRequest.accessToken
                        // Is this a request of the token that just became invalid?
                        if (accessToken != null && accessToken == AccessToken.getCurrentAccessToken()) {
                            if (facebookRequestError.subErrorCode == 493) {
                                // Extend the current token while it has not expired
                                val f2 = com.facebook.f_2.f
                                val currentAccessToken = AccessToken.getCurrentAccessToken()
                                // A token whose expiry date is already past is left untouched on
                                // this branch.
                                if (currentAccessToken != null && !Date().after(currentAccessToken.expires)) {
                                    val refreshResult = f2.k().c
                                    if (refreshResult != null) {
                                        val refreshedAccessToken = AccessToken(
                                            refreshResult.token,
                                            refreshResult.applicationId,
                                            refreshResult.userId,
                                            refreshResult.permissions,
                                            refreshResult.declinedPermissions,
                                            refreshResult.expiredPermissions,
                                            refreshResult.source,
                                            Date(),
                                            Date(),
                                            refreshResult.dataAccessExpirationTime
                                        )
                                        // The rebuilt token copies every field from refreshResult
                                        // except the two Date arguments, which are set to the
                                        // current time.
                                        f2.k().c(refreshedAccessToken, true)
                                    }
                                }
                            } else {
                                // Clear the current access token
                                com.facebook.f_2.f.k()
                                    .c(null, true)
                            }
                        }
                    }
                    return GraphResponse(
                        graphRequest,
                        httpURLConnection,
                        facebookRequestError
                    )
                }
                // On success, an object body yields a response with both its text and the parsed
                // object, while an array body yields a response holding the array.
                val optValue: Any? = k0_2.s(
                    "body",
                    "FACEBOOK_NON_JSON_RESULT",
                    jSONObject
                )
                if (optValue is JSONObject) {
                    return GraphResponse(
                        graphRequest,
                        httpURLConnection,
                        optValue.toString(),
                        optValue
                    )
                }
                if (optValue is JSONArray) {
                    return GraphResponse(
                        graphRequest,
                        httpURLConnection,
                        null,
                        optValue,
                        null
                    )
                }
                // Any other body, such as a plain string or a number, falls through as
                // JSONObject.NULL, which gives a response with the text "null" and no parsed
                // object.
                result = JSONObject.NULL
            }
            // Only JSONObject.NULL gets past this point; a top-level string or number entry is
            // rejected with its class name.
            if (result !== JSONObject.NULL) {
                throw FacebookException(
                    "Got unexpected object type in response, class: "
                            + result!!.javaClass.simpleName
                )
            }
            return GraphResponse(graphRequest, httpURLConnection, result.toString(), null)
        }

        /**
         * Reads the whole stream into text and parses a single JSON value from it. It then
         * requires exactly one entry per request in the batch and parses each entry with
         * parseSingleResponse, so the responses come back in request order. A count mismatch
         * throws FacebookException; for example, three requests with only two entries fail as a
         * whole.
         */
        fun parseResponses(
            inputStream: InputStream,
            headers: HttpURLConnection?,
            requestBatch: GraphRequestBatch
        ): ArrayList<GraphResponse> {
            // The stream is read completely before any parsing, so the raw text can be logged and
            // its length reported.
            val string = k0_2.K(inputStream)
            val logger = b0_2.c
            logger.q(
                LoggingBehavior.INCLUDE_RAW_RESPONSES,
                "Response",
                "Response (raw)\n  Size: %d\n  Response:\n%s\n",
                string.length,
                string
            )
            // nextValue can return a JSONObject, a JSONArray, a string, a number or
            // JSONObject.NULL, depending on the response text.
            val resultObject = JSONTokener(string).nextValue()
            val size = requestBatch.size
            val arrayList = ArrayList<GraphResponse>(size)
            // A single request's result is wrapped as a one-element batch result
            var responseObject: Any? = resultObject
            // A single request's response is not in batch form, so it is wrapped as [{"body":
            // result, "code": status}] to reuse the batch path below.
            if (size == 1) {
                val graphRequest = requestBatch[0]
                try {
                    val jSONObject = JSONObject()
                    jSONObject.put("body", resultObject)
                    // Without a connection, the status is taken to be HTTP 200, so a result
                    // without a connection is treated as a success.
                    jSONObject.put(
                        "code",
                        headers?.responseCode ?: HttpURLConnection.HTTP_OK
                    )
                    val jSONArray = JSONArray()
                    responseObject = jSONArray
                    jSONArray.put(jSONObject)
                } catch (e: JSONException) {
                    arrayList.add(
                        GraphResponse(
                            graphRequest,
                            headers,
                            FacebookRequestError(e)
                        )
                    )
                } catch (e: IOException) {
                    arrayList.add(
                        GraphResponse(
                            graphRequest,
                            headers,
                            FacebookRequestError(e)
                        )
                    )
                }
            }
            // Both the wrapped single result and a real batch array must match the request count;
            // a JSON object returned for a multi-request batch fails this check.
            if (responseObject is JSONArray && responseObject.length() == size) {
                val length = responseObject.length()
                for (i in 0 until length) {
                    val graphRequest2 = requestBatch[i]
                    try {
                        // Failures are caught per entry, so one malformed entry becomes an error
                        // response for that request only, and the other entries are still parsed.
                        val entry = responseObject[i]
                        arrayList.add(
                            parseSingleResponse(
                                graphRequest2,
                                headers,
                                entry,
                                resultObject
                            )
                        )
                    } catch (e: JSONException) {
                        // Both JSON errors and unexpected entry types are stored as error
                        // responses for that request instead of aborting the batch.
                        arrayList.add(
                            GraphResponse(
                                graphRequest2,
                                headers,
                                FacebookRequestError(e)
                            )
                        )
                    } catch (e: FacebookException) {
                        arrayList.add(
                            GraphResponse(
                                graphRequest2,
                                headers,
                                FacebookRequestError(e)
                            )
                        )
                    }
                }
                val format = "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n"

                b0_2.c.q(
                    LoggingBehavior.REQUESTS,
                    "Response",
                    format,
                    requestBatch.id,
                    string.length,
                    arrayList
                )
                return arrayList
            }
            // Reached when the result is not an array or its length differs from the number of
            // requests.
            throw FacebookException("Unexpected number of results")
        }

        /**
         * Matching is exact and case-sensitive after trimming, so " to_unlock_channel " returns
         * true, while "TO_UNLOCK_CHANNEL" and null return false.
         */
        @JvmStatic
        fun isChannelAction(openingAction: String?): Boolean {
            if (openingAction == null || openingAction.isEmpty()) {
                return false
            }

            val trimmedAction = openingAction.trim { it <= ' ' }

            return "to_secure_channel" == trimmedAction ||
                    "to_unlock_channel" == trimmedAction ||
                    "to_restore_channel" == trimmedAction ||
                    "to_reactivate_channels" == trimmedAction
        }

        /**
         * Returns the stored value when the key is present and t otherwise; the stored value is
         * returned as it is, with no check that it has the type T.
         */
        fun <T : Serializable> getValueOrDefault(store: androidx.datastore.preferences.core.MutablePreferences, key: androidx.datastore.preferences.core.Preferences.Key<Any>, t: T): Any {
            val value = store.get(key)
            return value ?: t
        }

        /**
         * A null url resets the view: the pending Glide request is cleared, the drawable removed,
         * the minimum height set to 0 and the scale type restored to FIT_CENTER. Otherwise the
         * animated drawable is shown and started first, then Glide loads the URL with that
         * drawable as placeholder and a ChannelCallbacks listener.
         */
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String?, flagTag: String?) {
            if (url == null) {
                Glide.with(imageView.context).clear(imageView)
                imageView.setImageDrawable(null)
                imageView.minimumHeight = 0
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                return
            }

            val drawable = AnimatedIconDrawable(imageView.context)

            // The view reserves 240 dp while loading; at density 3 this is 720 px, rounded by
            // Math.round after TypedValue converts it.
            val rawHeightDp = 240f
            val defaultHeightPx = Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    rawHeightDp,
                    imageView.resources.displayMetrics
                )
            )

            // The minimum height and the CENTER scale type apply before Glide delivers anything,
            // so the placeholder animation sits centred in a fixed-height area.
            imageView.minimumHeight = defaultHeightPx
            imageView.scaleType = ImageView.ScaleType.CENTER
            imageView.setImageDrawable(drawable)
            drawable.start()

            // With AUTOMATIC, Glide chooses the disk caching strategy. The listener receives the
            // same drawable and view, along with the tag, and the tag becomes an empty string when
            // flagTag is null.
            Glide.with(imageView.context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(drawable)
                .listener(
                    ChannelCallbacks(
                        drawable,
                        imageView,
                        flagTag.orEmpty()
                    ) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>
                )
                .into(imageView)
        }

        /**
         * Maps each supported campaign type to one guide image. Types with no mapping give a null
         * URL, so loadImage clears the view for them instead of loading.
         */
        fun loadGuideImage(imageView: ImageView, campaign: CampaignType) {
            val url = when (campaign) {
                CampaignType.FREE_TEXT -> "https://cdn.example/static/upload/files/01_Free_Text_only_for_USA_Canada_user_.png"
                CampaignType.FREE_CALL -> "https://cdn.example/static/upload/files/02_Free_Call.png"
                CampaignType.INTERNATIONAL_CALL -> "https://cdn.example/static/upload/files/04_International_Calls.png"
                CampaignType.ESIM -> "https://cdn.example/static/upload/files/03_ESIM.png"
                CampaignType.RECEIVE_VERIFICATION_CODE -> "https://cdn.example/static/upload/files/05_Receive_Verification_Code.png"
                CampaignType.USA_NUMBER -> "https://cdn.example/static/upload/files/06_Different_Country_Phone_Number_US.png"
                CampaignType.UK_NUMBER -> "https://cdn.example/static/upload/files/07_Different_Country_Phone_Number_UK.png"
                CampaignType.AUSTRALIA_NUMBER -> "https://cdn.example/static/upload/files/08_Different_Country_Phone_Number_Australia.png"
                CampaignType.MEXICO_NUMBER -> "https://cdn.example/static/upload/files/09_Different_Country_Phone_Number_Mexico.png"
                CampaignType.ISRAEL_NUMBER -> "https://cdn.example/static/upload/files/10_Different_Country_Phone_Number_Israel.png"
                CampaignType.FINLAND_NUMBER -> "https://cdn.example/static/upload/files/11_Different_Country_Phone_Number_Finland.png"
                CampaignType.TOLL_FREE_855 -> "https://cdn.example/static/upload/files/12_Toll_Free_Number_855.png"
                CampaignType.TOLL_FREE_800 -> "https://cdn.example/static/upload/files/13_Toll_Free_Number_800.png"
                CampaignType.VANITY_NUMBER -> "https://cdn.example/static/upload/files/14_Vanity_Number.png"
                CampaignType.VIRTUAL_RECEPTIONIST -> "https://cdn.example/static/upload/files/15_Virtual_Receptionist.png"
                CampaignType.TEAM_NUMBER -> "https://cdn.example/static/upload/files/16_Team_Number.png"
                CampaignType.PRIVACY_SECOND_NUMBER -> "https://cdn.example/static/upload/files/17_Privacy_Second_Number.png"
                CampaignType.WHATSAPP_BUSINESS -> "https://cdn.example/static/upload/files/19_WhatsApp_Business.png"
                else -> null
            }

            // The campaign name is passed as the listener tag for this load.
            loadImage(imageView, url, campaign.campaignName)
        }

        /**
         * Trims, uppercases with Locale.US so that locale-specific case rules cannot change the
         * letters, and keeps only exactly two ASCII letters; " gb " gives "GB", while "USA", ""
         * and null give null.
         */
        @JvmStatic
        fun normalizeRegionCode(value: String?): String? {
            val trimmed = value?.trim { it <= ' ' }?.uppercase(Locale.US) ?: return null
            return if (trimmed.length == 2 && trimmed.matches(Regex("[A-Z]{2}"))) {
                trimmed
            } else {
                null
            }
        }

        /**
         * Tries the sources in a fixed order and returns the first valid two-letter code: the
         * manually chosen region in stored preferences, then AppConstants.getCountryCode(), then
         * the network country from TelephonyManager. When none is valid, it returns "US".
         */
        @JvmStatic
        fun detectCountryCode(): String {
            // A missing preference reads as an empty string, which normalizeRegionCode rejects, so
            // the search moves on to the next source.
            normalizeRegionCode(
                (AppleAuthManager.getPrefsInstance().storage as SharedPreferences)
                    .getString("number_country.manual_region", "")
            )?.let {
                return it
            }

            normalizeRegionCode(AppConstants.getCountryCode())?.let {
                return it
            }

            // With no app context, or when TelephonyManager is unavailable or throws, this step
            // gives null and the search falls through to the default.
            normalizeRegionCode(AppContextHolder.instance.appContext?.let { context ->
                try {
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    telephonyManager?.networkCountryIso
                } catch (e: Exception) {
                    null
                }
            })?.let {
                return it
            }

            return "US"
        }

    }

    /**
     * Requires the buffer to be at position 0, backed by an array, with array offset 0, and fails
     * through Tracker.checkArgument otherwise. When inputBuffer.i(Int.MIN_VALUE) is true, it
     * returns null without decoding; otherwise the checked buffer is passed to decodeBuffer.
     */
    open fun decode(inputBuffer: ud.c_2): Metadata? {
        var buffer = inputBuffer.d!!
        Tracker.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return if (inputBuffer.i(Int.MIN_VALUE)) {
            null
        } else decodeBuffer(inputBuffer, buffer)
    }

    abstract fun getItemPosition(target: Int, item: View): Int

    abstract fun getItemSize(target: Int, item: View): Int

    abstract fun canDrag(target: Int, item: View): Boolean

    abstract fun onScrollTo(source: Int)

    /**
     * Receives the buffer that decode has already checked, so implementations may index its
     * backing array from 0.
     */
    abstract fun decodeBuffer(source: ud.c_2, target: ByteBuffer): Metadata

    /**
     * Defaults to 0 for subclasses that do not override it.
     */
    open fun getSpanCount(): Int {
        return 0
    }

    /**
     * Defaults to 0 whatever view is given, unless a subclass overrides it.
     */
    open fun getItemSpan(laneMask: View): Int {
        return 0
    }

    abstract fun onMoveItem(dragTarget: View, x: Float, y: Float)

    abstract fun onLayoutItem(v: View, left: Int, top: Int)

    /**
     * Does nothing by default, so subclasses need to override it only when they react to an
     * attached item.
     */
    open fun onItemAttached(source: Int, laneMask: View) {}

}
