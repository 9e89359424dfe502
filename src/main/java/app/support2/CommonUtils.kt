package app.support2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.InputEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import com.google.firebase.messaging.d_2
import com.unity3d.ads.core.domain.attribution.a_2
import app.core2.TypeSwitchHolder
import coroutines.ProduceFileConfig
import datastore.CorruptionHandler
import datastore.FileStorage
import datastore.ProduceFileSupplier
import datastore.Store
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.text.ParseException
import java.util.ArrayDeque
import java.util.Date
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import com.nimbusds.jose.Algorithm as JwkAlgorithm
import com.nimbusds.jose.util.JSONObjectUtils
import com.nimbusds.jose.util.X509CertChainUtils
import com.nimbusds.jose.jwk.KeyOperation as JwkKeyOperation
import com.nimbusds.jose.jwk.KeyType as JwkKeyType
import com.nimbusds.jose.jwk.KeyUse as JwkKeyUse
import prefdata.DataStoreStorage
import prefdata.DataStoreWrapper
import requests.ActionRequest
import requests.RegistrationRequest
import requests.SourceRequest
import requests.TriggerRequest
import kotlinx.coroutines.CoroutineScope as CoroutineScopeProvider
import transforms.DefaultSettingsTransform

abstract class CommonUtils {
    abstract suspend fun handleAction(action: ActionRequest): Any

    abstract suspend fun handleUri(uri: Uri): Any

    abstract suspend fun handleRegistration(request: RegistrationRequest): Any?

    abstract suspend fun handleSource(request: SourceRequest): Any?

    abstract suspend fun handleTrigger(request: TriggerRequest): Any?

    abstract suspend fun handleEvent(): Any?

    abstract suspend fun handleUriEvent(uri: Uri, event: InputEvent): Any

    companion object {
        @JvmStatic
        @Throws(IOException::class) fun readAllBytes(input: d_2): ByteArray {
            // Buffers grow geometrically: 128, then ×4 while under 4096 (128, 512, 2048, 8192),
            // then ×2. Each buffer is filled completely before the next one is allocated, so only
            // the last buffer can be partly filled.
            val bufs = ArrayDeque<ByteArray>(20)
            var bufferSize = 128
            var totalRead = 0
            while (totalRead < MAX_ARRAY_SIZE) {
                // The last buffer is clamped so the total never exceeds MAX_ARRAY_SIZE.
                val buf = ByteArray(Math.min(bufferSize, MAX_ARRAY_SIZE - totalRead))
                bufs.add(buf)
                var read = 0
                while (read < buf.size) {
                    val count = input.read(buf, read, buf.size - read)
                    // At end of stream totalRead is the exact byte count, so drainQueue copies
                    // only the filled part of the last buffer.
                    if (count == -1) return drainQueue(totalRead, bufs)
                    read += count
                    totalRead += count
                }
                // The growth is computed in Long and clamped, so doubling a large size cannot
                // overflow Int.
                bufferSize = bufferSize.toLong().times(
                    if (bufferSize < 4096) 4
                    else 2
                ).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            }
            // Probing one more byte tells an input that fits exactly at MAX_ARRAY_SIZE apart from
            // one that is too large.
            if (input.read() != -1) throw OutOfMemoryError("input is too large to fit in a byte array")
            return drainQueue(MAX_ARRAY_SIZE, bufs)
        }

        @JvmStatic
        fun drainQueue(sizeEstimate: Int, bufs: ArrayDeque<ByteArray>): ByteArray {
            if (bufs.isEmpty()) {
                // With no buffers queued, the result is empty whatever sizeEstimate is.
                return ByteArray(0)
            }

            val firstBuf = bufs.remove()
            if (firstBuf.size == sizeEstimate) {
                // An exact fit returns the first buffer itself, without copying.
                return firstBuf
            }

            var remaining = sizeEstimate - firstBuf.size
            // copyOf pads or truncates to sizeEstimate. With a sizeEstimate of 0 and one 128-byte
            // buffer, it yields an empty array and the loop is skipped.
            val result = firstBuf.copyOf(sizeEstimate)
            while (remaining > 0) {
                val buf = bufs.remove()
                val bytesToCopy = minOf(remaining, buf.size)
                System.arraycopy(buf, 0, result, sizeEstimate - remaining, bytesToCopy)
                remaining -= bytesToCopy
            }
            return result
        }

        /**
         * Builds a file-backed data store with the given migrations and corruption handler; a
         * default handler is used when none is given.
         */
        @JvmStatic
        fun createDataStore(
            corruptionHandler: TypeSwitchHolder?,
            migrations: List<*>,
            scope: CoroutineScopeProvider,
            produceFile: a_2,
        ): DataStoreWrapper {
            val produceFileSupplier = ProduceFileSupplier(produceFile, 4)
            val coordinatorProducer = ProduceFileConfig(27)
            val storage = FileStorage(DataStoreStorage.INSTANCE, coordinatorProducer, produceFileSupplier)
            val handler: CorruptionHandler = corruptionHandler as CorruptionHandler? ?: DefaultSettingsTransform()
            val store = Store(storage, migrations, handler, scope)
            return DataStoreWrapper(DataStoreWrapper(store))
        }

        /**
         * Decompresses bytes that were compressed using Deflate compression. Returns decompressed
         * bytes.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun inflate(input: ByteArray): ByteArray {
            var decompressedBytes = ByteArray(0)
            var `is`: InflaterInputStream? = null
            var inflater: Inflater? = null
            try {
                // nowrap mode expects raw Deflate data with no zlib header or checksum. Input that
                // has a zlib header fails with a ZipException.
                inflater = Inflater(true)
                `is` =
                    InflaterInputStream(java.io.ByteArrayInputStream(input), inflater)
                val os = java.io.ByteArrayOutputStream()
                val buff = ByteArray(1024)
                var inflatedBytesLength: Int
                while ((`is`.read(buff).also { inflatedBytesLength = it }) > 0) {
                    os.write(buff, 0, inflatedBytesLength)
                }
                decompressedBytes = os.toByteArray()
            } finally {
                `is`?.close()
                inflater?.end()
            }
            return decompressedBytes
        }

        /**
         * Looks up a view with the given id in the subtrees of a view group's children, returns
         * null if not found.
         */
        /** The same lookup, under the name the view bindings use. */
        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? = findViewByIdRecursive(id, view)

        @JvmStatic
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            // Only the children's subtrees are searched, so a match on the view itself is ignored.
            // Children are tried in index order and the first hit wins.
            if (view is ViewGroup) {
                val group: ViewGroup = view as ViewGroup
                val childCount: Int = group.getChildCount()
                for (i in 0 until childCount) {
                    val child: View = group.getChildAt(i)
                    val found: View? = child.findViewById(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        /**
         * Detects content URIs coming from the "media" authority, which are returned from
         * MediaStore.
         *
         * @param uri the URI to check.
         * @return {@code true} if it is a MediaStore content URI or {@code false} otherwise.
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return (uri != null
                    && ContentResolver.SCHEME_CONTENT == uri.getScheme()
                    && MediaStore.AUTHORITY == uri.getAuthority())
        }

        /**
         * Retrieves the embedded time at which a JWT or JWK expires.
         *
         * @param jsonObject a JSON object containing JWT or JWK claims.
         * @return the time at which the JWT or JWK expires, or null if no expiration time is set.
         * @throws ParseException if the expiration time (exp) cannot be parsed.
         *
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseExpiration(jsonObject: Map<String?, Any?>): Date? {
            // A key that is present but holds null also yields null. The value is read as seconds
            // and scaled to milliseconds, so exp=1000 gives a Date of 1,000,000 ms.
            return if (jsonObject.get("exp") == null) {
                null
            } else Date(JSONObjectUtils.getLong(jsonObject, "exp") * 1000)
        }

        /**
         * Retrieves the JWK algorithm.
         *
         * @param jsonObject a JSON object containing JWK claims.
         * @return the JWK algorithm, or null if not specified.
         * @throws ParseException if the algorithm cannot be parsed.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseAlgorithm(jsonObject: Map<String?, Any?>): JwkAlgorithm? {
            val algString: String? = JSONObjectUtils.getString(jsonObject, "alg")
            return if (algString == null) {
                null
            } else JwkAlgorithm(algString)
        }

        /**
         * Retrieves the JWK type.
         *
         * @param jsonObject a JSON object containing JWK claims.
         * @return the JWK type.
         * @throws ParseException if the key type is invalid.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseKeyType(jsonObject: Map<String?, Any?>): JwkKeyType {
            try {
                // An IllegalArgumentException is rethrown as a ParseException at offset 0, so
                // callers handle a single exception type.
                return JwkKeyType.parse(JSONObjectUtils.getString(jsonObject, "kty"))
            } catch (e: IllegalArgumentException) {
                throw ParseException(e.message, 0)
            }
        }

        /**
         * Retrieves the JWK intended use.
         *
         * @param jsonObject a JSON object containing JWK claims.
         * @return the JWK intended use, or null if not specified.
         * @throws ParseException if the JWK use cannot be parsed or is blank.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseKeyUse(jsonObject: Map<String?, Any?>): JwkKeyUse? {
            val useString: String? = JSONObjectUtils.getString(jsonObject, "use")
            if (useString == null) {
                return null
            }

            // Known identifiers return the shared constants, and only other values are wrapped in
            // a new JwkKeyUse.
            if (useString == JwkKeyUse.SIGNATURE.identifier()) {
                return JwkKeyUse.SIGNATURE
            }

            if (useString == JwkKeyUse.ENCRYPTION.identifier()) {
                return JwkKeyUse.ENCRYPTION
            }

            // Blank means every char is at most a space, e.g. " \t". This check runs only after
            // the known identifiers have failed to match.
            return if (useString.trim({ it <= ' ' }).isEmpty()) {
                throw ParseException("JWK use value must not be empty or blank", 0)
            } else JwkKeyUse(useString)
        }

        /**
         * Retrieves the JWK operations.
         *
         * @param jsonObject a JSON object that might contain JWK operations.
         * @return its JWK operations, or null if not specified.
         * @throws ParseException if the list of JWK operations contains an unknown operation.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseKeyOps(jsonObject: Map<String?, Any?>): LinkedHashSet<JwkKeyOperation?>? {
            val opNames: MutableList<String?> = JSONObjectUtils.getStringList(jsonObject, "key_ops")
                ?: return null
            val ops: LinkedHashSet<JwkKeyOperation?> = LinkedHashSet<JwkKeyOperation?>()
            val iterator: MutableIterator<String?> = opNames.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    return ops
                }
                // Null entries in the list are skipped instead of rejected.
                val opName: String? = iterator.next() ?: continue
                var matchedOperation: JwkKeyOperation? = null
                val operations: Array<JwkKeyOperation> = JwkKeyOperation.values()
                var index = 0
                val count: Int = operations.size
                while (index < count) {
                    val operation: JwkKeyOperation = operations[index]
                    if (opName == operation.identifier()) {
                        matchedOperation = operation
                        break
                    }
                    ++index
                }
                if (matchedOperation == null) {
                    // A single unknown name fails the whole parse, with no partial result.
                    throw ParseException("Invalid JWK operation: $opName", 0)
                }
                // LinkedHashSet keeps first-seen order and drops repeats, so [a, b, a] gives {a,
                // b}.
                ops.add(matchedOperation)
            }
        }

        /**
         * Retrieves the JWK X.509 certificate chain.
         *
         * @param jsonObject a JSON object containing JWK claims.
         * @return the JWK X.509 certificate chain, or null if not specified or empty.
         * @throws ParseException if the X.509 certificate chain cannot be parsed.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseX5c(jsonObject: Map<String?, Any?>): LinkedList<*>? {
            val base64List: List<*>? =
                JSONObjectUtils.getJSONArray(jsonObject, "x5c")
            val certChain: LinkedList<*>? = X509CertChainUtils.toBase64List(base64List as List<Any?>?) as LinkedList<*>?
            // An empty chain is normalized to null, so callers only need to check for null.
            return if (certChain != null && certChain.isEmpty()) {
                null
            } else certChain
        }

        /**
         * Retrieves the time at which a JWT or JWK was issued.
         *
         * @param jsonObject a JSON object containing JWT or JWK claims.
         * @return the time when the JWT or JWK were issued, or null is not specified.
         * @throws ParseException if the issuance time (iat) cannot be parsed.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseIssuedAt(jsonObject: Map<String?, Any?>): Date? {
            return if (jsonObject.get("iat") == null) {
                null
            } else Date(JSONObjectUtils.getLong(jsonObject, "iat") * 1000)
        }

        /**
         * Retrieves the time before which a JWT or JWK must not be accepted.
         *
         * @param jsonObject a JSON object containing JWT or JWK claims.
         * @return the not-before time of the JWT or JWK, or null if not specified.
         * @throws ParseException if the not-before time (nbf) cannot be parsed.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseNotBefore(jsonObject: Map<String?, Any?>): Date? {
            return if (jsonObject.get("nbf") == null) {
                null
            } else Date(JSONObjectUtils.getLong(jsonObject, "nbf") * 1000)
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, @AttrRes attributeRes: Int): TypedValue? {
            val out = TypedValue()
            // Passing true follows references to the final value. The result is null when the
            // theme does not define the attribute.
            val resolved = context.getTheme().resolveAttribute(attributeRes, out, true)
            return if (resolved) out else null
        }

        @JvmStatic
        fun resolveThemeBoolean(
            context: Context, @AttrRes attributeRes: Int, defaultValue: Boolean
        ): Boolean {
            val resolvedValue = resolveThemeAttribute(context, attributeRes)
            // A value of any type other than boolean also falls back to defaultValue.
            return if ((resolvedValue != null) && (resolvedValue.type == TypedValue.TYPE_INT_BOOLEAN))
                (resolvedValue.data != 0)
            else
                defaultValue
        }

        @JvmStatic
        fun requireThemeAttribute(
            context: Context, caller: String, @AttrRes attributeResId: Int
        ): TypedValue {
            val value = resolveThemeAttribute(context, attributeResId)
            // Throws IllegalArgumentException naming the caller and the attribute's resource name.
            require(!(value == null)) {
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can "
                            + "either set the attribute in your theme or update your theme to inherit from "
                            + "Theme.MaterialComponents (or a descendant).",
                    caller,
                    context.getResources().getResourceName(attributeResId)
                )
            }
            // This cannot be null once the require above has passed.
            return value!!
        }

        /**
         * Resolves referenceUri against baseUri (RFC 3986); an absolute reference is returned as is.
         */
        @JvmStatic
        fun resolveUri(baseUri: String?, referenceUri: String?): Uri {
            val base = baseUri ?: ""
            val reference = referenceUri ?: ""
            return Uri.parse(if (base.isEmpty()) reference else java.net.URI(base).resolve(reference).toString())
        }

        /**
         * Throws IllegalStateException with message when value is null, else returns it.
         */
        @JvmStatic
        fun <T> checkStateNotNull(value: T?, message: Any): T {
            if (value == null) {
                throw IllegalStateException(message.toString())
            }
            return value
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // From API 28 the async Handler is built through public API. Below that, the hidden
            // Handler(Looper, Callback, boolean) constructor is reached by reflection.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler.createAsync(looper)
            }

            try {
                val constructor: Constructor<Handler> =
                    Handler::class.java
                        .getDeclaredConstructor(
                            *arrayOf<Class<*>>(
                                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType!!
                            )
                        )
                return constructor.newInstance(looper, null, true)
            } catch (e: InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw RuntimeException(cause)
            } catch (e: ReflectiveOperationException) {
                // If the constructor is missing or inaccessible, this only logs, and the plain
                // Handler below is returned; its messages are not async.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            }
            return Handler(looper)
        }

        /**
         * The cap is kept 8 below Int.MAX_VALUE because some VMs refuse array sizes closer to the
         * limit.
         */
        private const val MAX_ARRAY_SIZE: Int = (Int.Companion.MAX_VALUE - 8)
    }
}
