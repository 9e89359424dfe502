/*
 * Static helpers with no shared state, so they can be called in any order. The parse*Status
 * methods turn the RequestStatus names of several in-app purchase responses into 1-based integer
 * codes, and the codeTo*Name methods turn those codes back into names. The remaining helpers fill
 * maps and lists, build a Bundle or a BillingResult, and join strings, where a null part is
 * written as the text null.
 */
package amazon

import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import billing.BillingCallbacks
import checks.Preconditions2
import com.android.billingclient.api.BillingResult
import kotlin.jvm.internal.Intrinsics
import com.pelrenor.app.models.MessageType
import strings.StringChecks
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

object AmazonIapUtils {

    /**
     * Both entries are written in order, so when k1 equals k2 the map keeps v2.
     */
    @JvmStatic
    fun putCharPair(k1: Char, map: HashMap<Char, Char?>, v1: Char?, k2: Char, v2: Char?) {
        map[k1] = v1
        map[k2] = v2
    }

    @JvmStatic
    fun checkFiveValues(a: Int, b: Int, c: Int, d: Int, e: Int) {
        Preconditions2.checkValue(a)
        Preconditions2.checkValue(b)
        Preconditions2.checkValue(c)
        Preconditions2.checkValue(d)
        Preconditions2.checkValue(e)
    }

    @JvmStatic
    fun concatThree(a: String?, b: String?, c: String?): String {
        // Kotlin renders a null operand as the text null, so concatThree("a", null, "c") gives
        // "anullc".
        return (a + b) + c
    }

    @JvmStatic
    fun concatFour(a: String?, b: String?, c: String?, d: String?): String {
        return ((a + b) + c) + d
    }

    // Returns 0 for an empty status, otherwise the 1-based purchase status code.
    @JvmStatic
    fun parsePurchaseStatus(status: String?): Int {
        if (StringChecks.isEmptyString(status)) {
            return 0
        }
        // This check runs before the table below, so ALREADY_ENTITLED shares code 4 with
        // ALREADY_PURCHASED, and codeToPurchaseName(4) later yields ALREADY_PURCHASED.
        if ("ALREADY_ENTITLED".equals(status, ignoreCase = true)) {
            return 4
        }
        // Status is non-null and non-empty here. Upper-casing with the default locale makes the
        // match ignore case, so "pending" becomes PENDING and returns 5, while an unknown name
        // throws with the upper-cased text in the message.
        val upper = status!!.uppercase(Locale.getDefault())
        return when (upper) {
            "SUCCESSFUL" -> 1
            "FAILED" -> 2
            "INVALID_SKU" -> 3
            "ALREADY_PURCHASED" -> 4
            "PENDING" -> 5
            "NOT_SUPPORTED" -> 6
            "INACTIVE_BASE_SUBSCRIPTION" -> 7
            else -> throw IllegalArgumentException(
                "No enum constant com.amazon.device.iap.model.PurchaseResponse.RequestStatus." + upper
            )
        }
    }

    @JvmStatic
    fun putColor(r: Int, g: Int, b: Int, map: HashMap<String, Int>, hex: String) {
        // Color.rgb packs the channels with full alpha, so (255, 0, 0) is stored as 0xFFFF0000
        // under the hex key. The key is not compared with the channels.
        map[hex] = Color.rgb(r, g, b)
    }

    @JvmStatic
    fun addPair(list: ArrayList<Pair<String, String>>, a: String, b: String) {
        list.add(Pair(a, b))
    }

    @JvmStatic
    fun codeToProductName(code: Int): Int {
        // Codes 1 to 4 come back unchanged, and any other code throws NullPointerException.
        return when (code) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun checkAndCall(
        callback: BillingCallbacks?,
        callbackName: String,
        type: MessageType?,
        typeName: String,
        other: MessageType?
    ): Boolean {
        // Each check throws NullPointerException naming the given label if its value is null. Only
        // callback and type are checked, so other may be null and is passed to accepts as it is.
        Intrinsics.checkNotNullParameter(callback, callbackName)
        Intrinsics.checkNotNullParameter(type, typeName)
        return callback!!.accepts(other)
    }

    @JvmStatic
    fun appendAll(block: String?, stem: String?, sb: StringBuilder, term: String?) {
        // Parts are appended in the order block, stem, term, and a null part is written as the
        // text null.
        sb.append(block)
        sb.append(stem)
        sb.append(term)
    }

    @JvmStatic
    fun concat2(a: String?, b: String?): String {
        return a + b
    }

    @JvmStatic
    fun describeContactType(data: Int): String {
        // Only 1 and 2 are known, and any other value throws NullPointerException.
        return when (data) {
            1 -> "call"
            2 -> "text"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun parseUserDataStatus(status: String?): Int {
        // Unlike parsePurchaseStatus, null throws and the match is exact and case-sensitive, so
        // "successful" throws IllegalArgumentException, and empty text also throws instead of
        // returning 0.
        if (status == null) {
            throw NullPointerException("Name is null")
        }
        return when (status) {
            "SUCCESSFUL" -> 1
            "FAILED" -> 2
            "NOT_SUPPORTED" -> 3
            else -> throw IllegalArgumentException(
                "No enum constant com.amazon.device.iap.model.UserDataResponse.RequestStatus." + status
            )
        }
    }

    @JvmStatic
    fun bundleOf(key: String?, value: String?): Bundle {
        return Bundle().apply { putString(key, value) }
    }

    @JvmStatic
    fun describeRequestType(data: Int): String {
        // Any code outside 1 to 3 throws NullPointerException.
        return when (data) {
            1 -> "purchase"
            2 -> "reactivate"
            3 -> "change"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun parseUserProfileStatus(status: String?): Int {
        // The same exact-match rules and three codes as parseUserDataStatus apply here.
        if (status == null) {
            throw NullPointerException("Name is null")
        }
        return when (status) {
            "SUCCESSFUL" -> 1
            "FAILED" -> 2
            "NOT_SUPPORTED" -> 3
            else -> throw IllegalArgumentException(
                "No enum constant com.amazon.device.iap.model.UserProfileAccessResponse.RequestStatus." + status
            )
        }
    }

    @JvmStatic
    fun parseModifyStatus(status: String?): Int {
        if (status == null) {
            throw NullPointerException("Name is null")
        }
        // Codes here run from 1 to 5, and codeToModifyName reverses them.
        return when (status) {
            "SUCCESSFUL" -> 1
            "FAILED" -> 2
            "INVALID_SKU" -> 3
            "INVALID_REQUEST" -> 4
            "NOT_SUPPORTED" -> 5
            else -> throw IllegalArgumentException(
                "No enum constant com.amazon.device.iap.model.ModifySubscriptionResponse.RequestStatus." + status
            )
        }
    }

    @JvmStatic
    fun parsePurchaseUpdatesStatus(status: String?): Int {
        if (status == null) {
            throw NullPointerException("Name is null")
        }
        // These codes map back through codeToStatusName or codeToUserName, which hold the same
        // three names.
        return when (status) {
            "SUCCESSFUL" -> 1
            "FAILED" -> 2
            "NOT_SUPPORTED" -> 3
            else -> throw IllegalArgumentException(
                "No enum constant com.amazon.device.iap.model.PurchaseUpdatesResponse.RequestStatus." + status
            )
        }
    }

    @JvmStatic
    fun parseProductDataStatus(status: String?): Int {
        if (status == null) {
            throw NullPointerException("Name is null")
        }
        return when (status) {
            "SUCCESSFUL" -> 1
            "FAILED" -> 2
            "NOT_SUPPORTED" -> 3
            else -> throw IllegalArgumentException(
                "No enum constant com.amazon.device.iap.model.ProductDataResponse.RequestStatus." + status
            )
        }
    }

    @JvmStatic
    fun buildBillingResult(code: Int, message: String): BillingResult {
        // Packs a response code and a debug message into a billing-library result for callers that
        // expect that type.
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()
    }

    @JvmStatic
    fun getFromEnd(index: Int, list: List<*>?): Any? {
        // Counts from the end, with index 1 as the last element. For a list of size 3, index 2
        // reads element 1. Index 0, or an index above the size, throws IndexOutOfBoundsException.
        return list!![list.size - index]
    }

    @JvmStatic
    fun concatWithLong(id: Long, middle1: String, middle2: String?): String {
        // Builds middle1, then id, then middle2, so (42, "id=", ";") gives "id=42;".
        return StringBuilder(middle1).append(id).append(middle2).toString()
    }

    @JvmStatic
    fun requireNonZero(ref: Int, label: String?) {
        // Only zero is rejected, and the message is the label followed by " must not be null".
        if (ref == 0) {
            throw IllegalArgumentException(concat2(label, " must not be null"))
        }
    }

    @JvmStatic
    fun codeToModifyName(code: Int): String {
        return when (code) {
            1 -> "SUCCESSFUL"
            2 -> "FAILED"
            3 -> "INVALID_SKU"
            4 -> "INVALID_REQUEST"
            5 -> "NOT_SUPPORTED"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun codeToPurchaseName(code: Int): String {
        // Reverses parsePurchaseStatus for codes 1 to 7. Code 0, which that method returns for
        // empty input, throws NullPointerException here.
        return when (code) {
            1 -> "SUCCESSFUL"
            2 -> "FAILED"
            3 -> "INVALID_SKU"
            4 -> "ALREADY_PURCHASED"
            5 -> "PENDING"
            6 -> "NOT_SUPPORTED"
            7 -> "INACTIVE_BASE_SUBSCRIPTION"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun codeToUserName(code: Int): String {
        return when (code) {
            1 -> "SUCCESSFUL"
            2 -> "FAILED"
            3 -> "NOT_SUPPORTED"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun codeToStatusName(code: Int): String {
        return when (code) {
            1 -> "SUCCESSFUL"
            2 -> "FAILED"
            3 -> "NOT_SUPPORTED"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun concatBuilder(b: StringBuilder?, prefix: String): String {
        // The prefix comes first, followed by the contents of b.
        return StringBuilder(prefix).append(b).toString()
    }

    @JvmStatic
    fun codeToPhoneSource(code: Int): String {
        // Unlike the other code tables, an unknown code returns the text "null" instead of
        // throwing.
        return when (code) {
            1 -> "FROM_NUMBER_WITH_PLUS_SIGN"
            2 -> "FROM_NUMBER_WITH_IDD"
            3 -> "FROM_NUMBER_WITHOUT_PLUS_SIGN"
            4 -> "FROM_DEFAULT_COUNTRY"
            5 -> "UNSPECIFIED"
            else -> "null"
        }
    }
}
