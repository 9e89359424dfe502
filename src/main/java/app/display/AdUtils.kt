/*
 * Collects stateless top-level helpers that the JVM exposes as one class: builders that append
 * values and then return or log the result, integer hash and length arithmetic, JSON lookups with
 * empty defaults, and small map, dialog, parcel and timing conveniences. Several helpers mutate a
 * caller's StringBuilder, so what they return or log is the builder's whole accumulated text, not
 * only the part just appended.
 */
@file:JvmName("AdUtils")

package app.display

import android.app.Activity
import android.app.Dialog
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applovin.impl.c5_2
import com.applovin.impl.m5_2
import com.applovin.impl.sdk.p_2
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdListener
import com.applovin.shadow.okio.Path
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzeh
import app.callbacks.AnalyticsLogger
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

fun appendAndLog(
    builder: StringBuilder,
    suffix: String,
    summary: p_2,
    key: String
) {
    // Whatever the builder already held is passed on too, and the builder stays modified for the
    // caller.
    builder.append(suffix)
    summary.a(key, builder.toString())
}

fun addFourItems(
    values: ArrayList<String>,
    first: String,
    second: String,
    third: String,
    fourth: String
) {
    values.add(first)
    values.add(second)
    values.add(third)
    values.add(fourth)
}

/**
 * Only 1 and 2 map to a name; any other value, such as 0, throws.
 */
fun codeChallengeMethodName(method: Int): String = when (method) {
    1 -> "S256"
    2 -> "PLAIN"
    else -> throw NullPointerException()
}

/**
 * Counts characters, so a minus sign counts: value -42 with extra 3 gives 3 + 3 = 6.
 */
fun digitCountPlus(value: Int, extra: Int): Int = value.toString().length + extra

fun hashCombineInt(seed: Int, value: Int, factor: Int): Int {
    // Int.hashCode() is the int itself, so seed 7, value 3, factor 31 gives 310; overflow wraps
    // silently.
    return (seed.hashCode() + value) * factor
}

fun lengthSum(base: Int, additional: Int, text: String): Int {
    return base + additional + text.length
}

fun hashCombineBoolean(seed: Int, value: Int, flag: Boolean): Int {
    // Boolean hashCode is 1231 for true and 1237 for false, so seed 0, value 2, flag true gives
    // 2462.
    return (seed + flag.hashCode()) * value
}

fun hashCombineLong(seed: Int, value: Long, factor: Int): Int {
    // Long hashCode xors the high and low halves, so small non-negative longs hash to themselves.
    return (seed + value.hashCode()) * factor
}

fun inflateDialogLayout(
    activity: Activity,
    layout: Int,
    container: ViewGroup?,
    dialog: Dialog
): View {
    // With a non-null container the layout is attached and the container itself is returned; with
    // null the new layout root is returned.
    val view = LayoutInflater.from(activity).inflate(layout, container)
    dialog.setContentView(view)
    return view
}

fun createTimedValue(name: String, duration: Long, unit: TimeUnit): c5_2 {
    // Duration is converted to milliseconds first, so 2 SECONDS passes 2000.
    return c5_2.a(name, unit.toMillis(duration))
}

fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
    val binder = parcel.readStrongBinder()
    val wrapper = IObjectWrapper.Stub.asInterface(binder)
    // The parcel is recycled here, so callers must not read from it afterwards.
    parcel.recycle()
    return wrapper
}

fun concatWithChar(char: Char, prefix: String, suffix: String): String {
    // Order is prefix, suffix, then char: char z, prefix a, suffix b gives abz.
    return StringBuilder(prefix).append(suffix).append(char).toString()
}

fun appendLongWithLabel(value: Long, label: String, builder: StringBuilder): String {
    builder.append(label).append(value)
    return builder.toString()
}

fun appendPath(path: Path, prefix: String): String {
    return StringBuilder(prefix).append(path).toString()
}

fun generateUuid(description: String): String {
    val uuid = UUID.randomUUID().toString()
    return uuid
}

fun appendChar(builder: StringBuilder, prefix: String, char: Char): String {
    builder.append(prefix).append(char)
    return builder.toString()
}

fun appendWithInt(builder: StringBuilder, prefix: String, value: Int, suffix: String): String {
    builder.append(prefix).append(value).append(suffix)
    return builder.toString()
}

fun toLowerCaseLocale(
    value: Locale,
    prefix: String,
    suffix: String,
    locale: Locale,
    message: String
): String {
    val result = suffix.lowercase(locale)
    return result
}

fun joinWithComma(values: Array<CharSequence>): String {
    val builder = StringBuilder()
    // The guard leaves an empty array as an empty string and avoids a leading comma, so [a, b, c]
    // becomes a,b,c.
    if (values.isNotEmpty()) {
        builder.append(values[0])
        for (i in 1 until values.size) {
            builder.append(",").append(values[i])
        }
    }
    return builder.toString()
}

fun formatCopied(
    values: Array<Any?>,
    size: Int,
    pattern: String,
    message: String
): String {
    // Only the first size values are formatted; a larger size pads with nulls.
    val formatted = String.format(pattern, *Arrays.copyOf(values, size))
    return formatted
}

fun singletonHashMap(key: String, value: String): HashMap<String, String> {
    val map = HashMap<String, String>()
    map.put(key, value)
    return map
}

fun pairAsMap(key: String, value: String): Map<String, String> {
    return mapOf(Pair(key, value))
}

fun getJsonArray(key: String, source: JSONObject): JSONArray {
    return JsonUtils.getJSONArray(source, key, JSONArray())
}

fun getJsonObject(source: m5_2, key: String): JSONObject {
    return source.a(key, JSONObject())
}

fun logConcatenated(prefix: String, suffix: String, summary: p_2, key: String) {
    summary.a(key, StringBuilder(prefix).append(suffix).toString())
}

fun logConcat(prefix: String, suffix: String, tag: String) {
    // Suffix comes first here: prefix x and suffix y log yx.
    zzeh.zzc(tag, suffix + prefix)
}

fun appendListenerAndLog(
    builder: StringBuilder,
    listener: MaxAdListener,
    summary: p_2,
    key: String
) {
    builder.append(listener)
    summary.a(key, builder.toString())
}

fun logBuilder(builder: StringBuilder, suffix: String) {
    builder.append(suffix)
    AnalyticsLogger.logLongMessage(builder.toString())
}

fun logWithIndex(builder: StringBuilder, value: String, suffix: Int, tag: String) {
    builder.append(value)
    builder.append(suffix)
    // Builder ad, value slot and suffix 2 log adslot2 under tag.
    zzeh.zzc(tag, builder.toString())
}
