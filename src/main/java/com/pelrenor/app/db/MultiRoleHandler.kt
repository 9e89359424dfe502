/*
 * Puts many unrelated roles into one class: an integer kind and three untyped slots, first, second
 * and third, are filled by whichever constructor is used, and each method casts those slots to the
 * types its own role expects. The roles shown include Room contact and schedule-message queries,
 * Glide drawable transcoding and header parsing over a file descriptor, ViewModel lookup, a
 * MediaCodec adapter, media extractor selection and sample writing, a Firebase notification
 * builder, Retrofit callbacks for sending texts and account summaries, an HTTPS GET client,
 * permission flows and a banner controller. A method is only meaningful on an instance built by
 * the constructor of its role, because on another role its casts meet objects of other types.
 * Several roles need a call order: d before f, an init method before getCurrentPosition, and
 * putValue before executeGetRequest.
 */
@file:Suppress("UNCHECKED_CAST")

package com.pelrenor.app.db

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.IconCompat
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import androidx.core.util.Pools
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.callbacks.AnalyticsComponent
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AppConstants
import app.callbacks.AppDialogs
import app.callbacks.AppPreferences
import app.callbacks.AppUtils
import app.callbacks.ContactUtils
import app.listeners.ServerConnectionCallback
import app.dispatch3.FormatBuilder
import app.dispatch3.Format
import app.camera.TimestampAdjuster
import app.camera.PlatformUtil
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.util.Preconditions as GlidePreconditions
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzlr
import com.google.android.gms.measurement.internal.zzom
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessagingService
import com.pelrenor.app.R
import com.pelrenor.app.models.Contact
import com.pelrenor.app.models.ContactWithTeamMember
import com.pelrenor.app.models.ScheduleSnapshot
import com.pelrenor.app.models.TeamMember
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.UserInfo
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.network.ApiResult
import com.pelrenor.app.network.HttpResponse
import com.pelrenor.app.network.SendMessageCallback
import com.pelrenor.app.network.ServerRequestException
import com.tapr.sdk.PlacementCustomParameters
import com.tapr.sdk.PlacementListener
import com.tapr.sdk.TRPlacement
import app.ui.HideBannersRunnable
import hd.x_2
import i4.w_2
import java.io.BufferedReader
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultiRoleHandler : e1.c_2<Any?>, eu.b, zp.b, ba.t_2, ServerConnectionCallback, Callback<ResponseBody>, i4.o_2,
    ResourceTranscoder<Drawable, ByteArray>, androidx.viewbinding.ViewBinding, h.a_2, Pools.Pool<Any>, sc.b, rd.t_2, td.i_2 {

    /**
     * Role selector set by every constructor. getRoot, onResponse and onFailure branch on it,
     * while the other methods rely on the slot layout alone. Examples are 0 for the contact
     * database, 5 for file-descriptor image parsing, 8 for notifications, 10 for text sending, 13
     * for the audio chain, 15 for subtitles, 17 for banners, 22 for placements, 27 for the
     * fixed-format track, 28 for GET requests and 29 for MediaCodec.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First role slot. Depending on kind it holds a database, activity, codec, store, listener,
     * host string, format or similar object, and most methods read their main collaborator from
     * here.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second role slot. Some roles replace it after construction: the extractor init methods store
     * the chosen extractor here, d stores a timestamp adjuster here, and release clears it.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third role slot. It is often a runnable, adapter, pool or per-track map, and it is
     * reassigned by the init methods, d, n, release and loadOlderScheduledMessages.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fills only kind and first and leaves second and third null, so it suits roles whose methods
     * read nothing but first, such as the MediaCodec-free callback consumers.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.first = value
    }

    /**
     * Stores b, c and d in first, second and third in that order. bind uses it with kind 20 to
     * keep the root layout, the left text view and the title view.
     */
    constructor(b: Any?, c: Any?, d: Any?, kind: Int) {
        this.kind = kind
        this.first = b
        this.second = c
        this.third = d
    }

    /**
     * Uses the same three values but in a different order: a goes to third, b to first and c to
     * second. The flag is not stored.
     */
    constructor(a: Any?, b: Any?, c: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.third = a
        this.first = b
        this.second = c
    }

    /**
     * Placement role, kind 22: a and s read the listener from first and the identifier from
     * second, and placementSource is kept in third. The parameters argument is not stored.
     */
    constructor(
        placementSource: l.b,
        listener: PlacementListener,
        placementIdentifier: String,
        parameters: PlacementCustomParameters
    ) {
        this.kind = 22
        this.third = placementSource
        this.first = listener
        this.second = placementIdentifier
    }

    /**
     * Kind 23 keeps the activity in first and its WindowManager, looked up by the "window" service
     * name, in second. isNightMode and hideLoading cast first to Activity.
     */
    constructor(activity: Activity) {
        this.kind = 23
        this.third = null
        this.first = activity
        this.second = activity.getSystemService("window") as WindowManager
    }

    /**
     * Every kind except 24 starts with an empty string in first and two empty lists in second and
     * third. That is the layout loadOlderScheduledMessages needs: first is the other number,
     * second is the loaded messages and third is the last batch. Kind 24 leaves all three null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> Unit
            else -> {
                this.first = ""
                this.second = ArrayList<Any>()
                this.third = ArrayList<Any>()
            }
        }
    }

    /**
     * Banner role, kind 17. The hide runnable is built with this instance, so
     * showStayConnectedBanner and hideBanners post and cancel the same Runnable object on the
     * handler in second.
     */
    constructor(handler: Handler, binding: im.StayConnectedBanners?) {
        this.kind = 17
        this.third = HideBannersRunnable(this, 21)
        this.second = handler
        this.first = binding
    }

    /**
     * GET request role, kind 28. The params map is turned into the query string by appendQuery,
     * and the empty header map in third is filled through putValue before executeGetRequest sends
     * them.
     */
    constructor(host: String, params: HashMap<String, String?>) {
        this.kind = 28
        this.first = host
        this.second = params
        this.third = HashMap<String, String>()
    }

    /**
     * The served lifecycle (2.3.1) has no creation extras, so defaultCreationExtras is kept as
     * given (null from the owner constructors) and not used.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: Any?) {
        this.kind = 2
        this.first = store
        this.second = factory
        this.third = defaultCreationExtras
    }

    /**
     * Contact database role, kind 0. second is the adapter that insertContact uses to return an
     * id, and third is the adapter whose statement insertContacts reuses for every row. The two
     * AtomicBoolean values are created without being stored.
     */
    constructor(database: AppDatabase) {
        this.kind = 0
        this.first = database
        this.second = InboxItemDao(database, 2)
        this.third = InboxItemDao(database, 1)
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    /**
     * Subtitle wrapping role, kind 15: r_4 wraps the track outputs of type 3 from the output in
     * first, using the parser factory in second, and caches the wrappers by id in the SparseArray
     * in third.
     */
    constructor(output: i4.o_2, subtitleParserFactory: f5.g_2) {
        this.kind = 15
        this.first = output
        this.second = subtitleParserFactory
        this.third = SparseArray<f5.k_2>()
    }

    /**
     * Builds a fixed Format that carries only the given sample MIME type. d sends it to the
     * created track output, and f may replace it with a copy that has a new subsample offset.
     */
    constructor(sampleMimeType: String) {
        this.kind = 27
        val formatBuilder = FormatBuilder()
        formatBuilder.k = sampleMimeType
        this.first = Format(formatBuilder)
    }

    /**
     * Delegates with null extras, so every ViewModel constructor ends in the kind 2 layout: the
     * store in first and the factory in second.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, null)

    /**
     * Notification role, kind 8. showNotification reads the executor from first for the image
     * download, the service from second as Context, and the message from third.
     */
    constructor(service: FirebaseMessagingService, message: r7.c_2, executor: ExecutorService) {
        this.kind = 8
        this.first = executor
        this.second = service
        this.third = message
    }

    /**
     * Both arguments are checked for null before they are stored.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, arrayPool: ArrayPool) {
        // Glide image-source role, kind 5. The descriptor is wrapped in a
        // ParcelFileDescriptorRewinder, so D, y and g can each reread the file from the start.
        this.kind = 5
        GlidePreconditions.checkNotNull(arrayPool, "Argument must not be null")
        this.first = arrayPool
        GlidePreconditions.checkNotNull(parsers, "Argument must not be null")
        this.second = parsers
        this.third = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * MediaCodec adapter, kind 29. Only when PlatformUtil.a is below 21 are the buffer arrays
     * cached in second and third. Otherwise both stay null and the getters ask the codec directly.
     */
    constructor(codec: MediaCodec) {
        this.kind = 29
        this.first = codec
        // Pre-Lollipop codecs only expose their buffers as arrays
        if (PlatformUtil.a < 21) {
            this.second = codec.inputBuffers
            this.third = codec.outputBuffers
        }
    }

    /**
     * The factory comes from the owner when it has a default one, else the shared
     * NewInstanceFactory.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        defaultViewModelProviderFactory(owner),
        null
    )

    /**
     * Uses the given factory instead of the owner's default, keeping the owner's ViewModelStore.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        null
    )

    /**
     * Audio chain role, kind 13. The chain is the given processors followed by the
     * silence-skipping processor and the sonic processor; with two processors p0 and p1 it becomes
     * [p0, p1, silenceSkipping, sonic], four entries. second and third also keep direct references
     * to the last two.
     */
    constructor(audioProcessors: Array<dd.o_2>) {
        this.kind = 13
        val silenceSkipping = dd.m0_2()
        val sonic = dd.o0_2()
        sonic.c = 1.0f
        sonic.d = 1.0f
        val notSet = dd.n_2.e
        sonic.e = notSet
        sonic.f = notSet
        sonic.g = notSet
        sonic.h = notSet
        val emptyBuffer = dd.o_2.a
        sonic.k = emptyBuffer
        sonic.l = emptyBuffer.asShortBuffer()
        sonic.m = emptyBuffer
        sonic.b = -1
        val chain = arrayOfNulls<dd.o_2>(audioProcessors.size + 2)
        this.first = chain
        System.arraycopy(audioProcessors, 0, chain, 0, audioProcessors.size)
        this.second = silenceSkipping
        this.third = sonic
        chain[audioProcessors.size] = silenceSkipping
        chain[audioProcessors.size + 1] = sonic
    }

    /**
     * The runnable in third runs only when every permission is granted (check result 0). The first
     * non-zero result returns without running it.
     */
    override fun A() {
        val activity = first as Activity
        val permissions = second as Array<String>
        // The request is recorded and every permission is marked as asked before any result is
        // checked, so the bookkeeping happens even when the runnable does not run.
        ContactUtils.recordPermissionRequest(activity, permissions)
        for (permission in permissions) {
            ContactUtils.setPermissionAsked(permission)
        }
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                return
            }
        }
        (third as Runnable).run()
    }

    /**
     * BitmapDrawable resources go through second, and GifDrawable resources through third. Any
     * other drawable returns null.
     */
    override fun transcode(resource: Resource<Drawable>, options: Options): Resource<ByteArray>? {
        // resource.get() is checked by runtime type, and the original resource is passed through
        // unchanged for the GIF case.
        val drawable = resource.get()
        if (drawable is BitmapDrawable) {
            // The bitmap is wrapped with the pool in first so the bitmap transcoder can return it
            // to that pool. BitmapResource.obtain gives null for a null bitmap, and the !! then
            // throws NullPointerException.
            return (second as BitmapBytesTranscoder).transcode(BitmapResource.obtain(drawable.bitmap, first as BitmapPool)!!, options)
        }
        if (drawable is GifDrawable) {
            return (third as GifDrawableBytesTranscoder).transcode(resource as Resource<GifDrawable>, options)
        }
        return null
    }

    /** The same as getViewModel; the screens ask for their models under this name. */
    fun createViewModel(modelClass: Class<out ViewModel>): ViewModel = getViewModel(modelClass)

    /**
     * The key is the fixed default-key prefix plus the canonical name, so class Foo in package x
     * maps to "androidx.lifecycle.ViewModelProvider.DefaultKey:x.Foo", and repeated calls for one
     * class share one stored model.
     */
    fun getViewModel(modelClass: Class<out ViewModel>): ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModelForKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * The parsers are tried in list order over fresh streams opened on the rewound descriptor. The
     * first type other than UNKNOWN wins, an empty list or all-UNKNOWN results give UNKNOWN, and
     * an exception from any parser ends the search and is rethrown.
     */
    @Throws(IOException::class)
    override fun D(): ImageHeaderParser.ImageType {
        val parsers = second as List<*>
        val rewinder = third as ParcelFileDescriptorRewinder
        val arrayPool = first as ArrayPool
        val size = parsers.size
        var index = 0
        while (true) {
            if (index >= size) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val parser = parsers[index] as ImageHeaderParser
            var stream: RecyclableBufferedInputStream? = null
            val type = try {
                // Every parser gets its own stream built on the pooled array, so one parser's
                // reads never feed the next one.
                stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), arrayPool)
                parser.getType(stream)
            } catch (e: Throwable) {
                try {
                    stream?.close()
                } catch (ignored: IOException) {
                }
                // rewinder.rewindAndGet() is called after every attempt, whether it succeeded or threw, so
                // the next parser starts from the same position.
                rewinder.rewindAndGet()
                throw e
            }
            try {
                stream?.close()
            } catch (ignored: IOException) {
            }
            rewinder.rewindAndGet()
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
            index++
        }
    }

    /**
     * The model stored under key is returned when it is of modelClass; otherwise the factory
     * creates one, which replaces (and clears) the one stored before. This is the served
     * ViewModelProvider's get(key, modelClass).
     */
    fun getViewModelForKey(modelClass: Class<out ViewModel>, key: String): ViewModel {
        // A new ViewModelProvider is built on every call, but the models live in the store in
        // first, so state carries across calls.
        return ViewModelProvider(first as ViewModelStore, second as ViewModelProvider.Factory).get(key, modelClass)
    }

    /**
     * Reads every row of ContactTable through the database in first. Column positions are found
     * once by name, and a missing column throws IllegalArgumentException from
     * getColumnIndexOrThrow. The cursor is closed and the query released in finally, even when
     * mapping throws.
     */
    fun getAllContacts(): ArrayList<Contact> {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable", 0)
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        try {
            val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
            val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
            val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
            val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
            val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
            val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
            val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
            val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
            val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
            val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
            // cursor.count sizes the list up front. Nullable text and id columns become null
            // fields, and the two flag columns are read with getInt without a null check and
            // become true for any non-zero value.
            val result = ArrayList<Contact>(cursor.count)
            while (cursor.moveToNext()) {
                val contact = Contact()
                contact.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                contact.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                contact.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                contact.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                contact.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                contact.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                // The phone_numbers text, or null, goes to DbConverters.parseMobileNumbers, and
                // the result is cast to the HashMap type the Contact field holds.
                contact.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                contact.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                contact.starred = cursor.getInt(blockedIndex) != 0
                contact.blocked = cursor.getInt(starredIndex) != 0
                contact.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                result.add(contact)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Forwards the seek map unchanged to the output in first; this wrapper only intercepts track
     * creation in r_4.
     */
    override fun G(seekMap: w_2) {
        (first as i4.o_2).G(seekMap)
    }

    /**
     * Same row mapping as getAllContacts, but only rows whose starred column equals 1, sorted by
     * name.
     */
    fun getStarredContacts(): ArrayList<Contact> {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE starred = 1 order by name", 0)
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        try {
            val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
            val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
            val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
            val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
            val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
            val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
            val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
            val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
            val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
            val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
            val result = ArrayList<Contact>(cursor.count)
            while (cursor.moveToNext()) {
                val contact = Contact()
                contact.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                contact.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                contact.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                contact.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                contact.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                contact.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                contact.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                contact.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                contact.starred = cursor.getInt(blockedIndex) != 0
                contact.blocked = cursor.getInt(starredIndex) != 0
                contact.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                result.add(contact)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Only rows with starred equal to 0 are returned, sorted by name. A row whose starred column
     * is NULL matches neither this query nor getStarredContacts.
     */
    fun getUnstarredContacts(): ArrayList<Contact> {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE starred = 0 order by name", 0)
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        try {
            val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
            val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
            val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
            val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
            val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
            val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
            val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
            val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
            val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
            val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
            val result = ArrayList<Contact>(cursor.count)
            while (cursor.moveToNext()) {
                val contact = Contact()
                contact.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                contact.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                contact.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                contact.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                contact.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                contact.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                contact.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                contact.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                contact.starred = cursor.getInt(blockedIndex) != 0
                contact.blocked = cursor.getInt(starredIndex) != 0
                contact.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                result.add(contact)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * A null id binds SQL NULL, and since "contact_id = NULL" is never true in SQLite, that case
     * returns null. When several rows match, only the first row the cursor yields is mapped.
     */
    fun findContactById(contactId: Long?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE contact_id = ?", 1)
        if (contactId == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, contactId)
        }
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        try {
            val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
            val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
            val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
            val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
            val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
            val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
            val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
            val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
            val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
            val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
            var contact: Contact? = null
            if (cursor.moveToFirst()) {
                val found = Contact()
                found.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                found.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.starred = cursor.getInt(blockedIndex) != 0
                found.blocked = cursor.getInt(starredIndex) != 0
                found.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Looks up by the address_book_id column with the same null binding rule, so a null argument
     * finds nothing. A miss returns null rather than throwing.
     */
    fun findContactByAddressBookId(addressBookId: Long?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE address_book_id = ?", 1)
        if (addressBookId == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, addressBookId)
        }
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        try {
            val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
            val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
            val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
            val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
            val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
            val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
            val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
            val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
            val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
            val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
            var contact: Contact? = null
            if (cursor.moveToFirst()) {
                val found = Contact()
                found.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                found.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.starred = cursor.getInt(blockedIndex) != 0
                found.blocked = cursor.getInt(starredIndex) != 0
                found.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Matches the name text exactly and case-sensitively under SQLite's default collation. With
     * duplicate names, only the first row the cursor returns is used.
     */
    fun findContactByName(name: String?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE name = ?", 1)
        if (name == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, name)
        }
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        try {
            val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
            val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
            val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
            val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
            val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
            val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
            val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
            val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
            val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
            val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
            var contact: Contact? = null
            if (cursor.moveToFirst()) {
                val found = Contact()
                found.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                found.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.starred = cursor.getInt(blockedIndex) != 0
                found.blocked = cursor.getInt(starredIndex) != 0
                found.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The argument is compared with the whole stored phone_numbers text, so it must equal the
     * serialized form exactly; a single number that is only part of that text does not match.
     */
    fun findContactByPhoneNumbers(phoneNumbers: String?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE phone_numbers = ?", 1)
        if (phoneNumbers == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, phoneNumbers)
        }
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        try {
            val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
            val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
            val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
            val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
            val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
            val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
            val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
            val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
            val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
            val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
            var contact: Contact? = null
            if (cursor.moveToFirst()) {
                val found = Contact()
                found.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                found.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.starred = cursor.getInt(blockedIndex) != 0
                found.blocked = cursor.getInt(starredIndex) != 0
                found.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Reads every contact together with its team member in two passes over one cursor, all inside
     * one transaction so the contact rows and the team-member lookup see the same data. Without
     * the beginTransaction and endTransaction pair, rows could change between the two queries.
     */
    fun getAllContactsWithTeamMembers(): ArrayList<ContactWithTeamMember> {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable", 0)
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val cursor: Cursor = androidx.room.util.DBUtil.query(db, query, false, null)
            try {
                val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id")
                val addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id")
                val nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name")
                val affiliateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "affiliate")
                val emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email")
                val lookupKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lookup_key")
                val phoneNumbersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_numbers")
                val profileUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile_url")
                val blockedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "blocked")
                val starredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "starred")
                val contactTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_type")
                // First pass collects the contact ids whose team members are loaded in one batch
                val teamMembers = LongSparseArray<TeamMember?>()
                // Every non-null contact_id becomes a key with a null value. Duplicate ids
                // collapse into one key, so each id is queried only once.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(contactIdIndex)) {
                        teamMembers.put(cursor.getLong(contactIdIndex), null)
                    }
                }
                // Rewinds to before the first row, so the second loop's moveToNext starts again at
                // row 0.
                cursor.moveToPosition(-1)
                // Fills in the map values in place. Ids with no team-member row keep their null
                // value.
                fetchTeamMembers(teamMembers)
                val result = ArrayList<ContactWithTeamMember>(cursor.count)
                while (cursor.moveToNext()) {
                    val contact: Contact?
                    if (cursor.isNull(contactIdIndex) && cursor.isNull(addressBookIdIndex) && cursor.isNull(nameIndex)
                        && cursor.isNull(affiliateIndex) && cursor.isNull(emailIndex) && cursor.isNull(lookupKeyIndex)
                        && cursor.isNull(phoneNumbersIndex) && cursor.isNull(profileUrlIndex)
                        && cursor.isNull(blockedIndex) && cursor.isNull(starredIndex) && cursor.isNull(contactTypeIndex)
                    ) {
                        contact = null
                    } else {
                        val found = Contact()
                        found.unifiedId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                        found.contactId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                        found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        found.lookupKey = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                        found.label = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                        found.accountName = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                        found.numbers = DbConverters.parseMobileNumbers(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex)) as HashMap<Int, com.pelrenor.app.models.MobileNumber>
                        found.note = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                        found.starred = cursor.getInt(blockedIndex) != 0
                        found.blocked = cursor.getInt(starredIndex) != 0
                        found.type = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                        contact = found
                    }
                    // The team member is looked up by the same contact_id used as a key in the
                    // first pass. A null id, or an id with no team member, gives null.
                    val member: TeamMember? = if (!cursor.isNull(contactIdIndex)) {
                        teamMembers.get(cursor.getLong(contactIdIndex))
                    } else {
                        null
                    }
                    val item = ContactWithTeamMember()
                    item.contact = contact
                    item.teamMember = member
                    result.add(item)
                }
                // db.setTransactionSuccessful() is reached only after every row is read. An exception skips it, while the
                // finally blocks below still run.
                db.setTransactionSuccessful()
                return result
            } finally {
                cursor.close()
                query.release()
            }
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the d value of the input stored in third by initMedia3Extractor, or -1 before any
     * init call. It casts to i4.i_2, so after initExoPlayerExtractor the cast meets an hd.h_2
     * instead.
     */
    fun getCurrentPosition(): Long {
        val input = third as i4.i_2?
        if (input != null) {
            return input.d
        }
        return -1L
    }

    /**
     * Returns false only when the app is judged to be in the foreground; every other path returns
     * true, whether or not a notification was posted.
     */
    fun showNotification(): Boolean {
        // When the check on gcm.n.noui passes for the message in third, the method returns true
        // without building anything.
        if ((third as r7.c_2).f("gcm.n.noui")) {
            return true
        }
        val context: Context = second as FirebaseMessagingService
        // Stay silent while the app is in the foreground and the screen is unlocked
        if (!(context.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            // Only this process's entry is looked at. Importance 100 is IMPORTANCE_FOREGROUND and
            // makes the method return false, while any other importance stops the scan and
            // continues. With the keyguard showing, this whole check is skipped.
            val myPid = android.os.Process.myPid()
            val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        val imageUrl = (third as r7.c_2).l("gcm.n.image")
        // An empty or missing gcm.n.image value means no download. A malformed URL is logged, and
        // the notification is then shown without an image.
        val imageDownload: com.google.firebase.messaging.n_2? = if (!TextUtils.isEmpty(imageUrl)) {
            try {
                com.google.firebase.messaging.n_2(URL(imageUrl))
            } catch (e: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + imageUrl)
                null
            }
        } else {
            null
        }
        if (imageDownload != null) {
            val executor = first as ExecutorService
            val source = TaskCompletionSource<Bitmap>()
            // The download is submitted before the notification info is built, so the fetch runs
            // on the executor in first while the builder is prepared.
            imageDownload.b_3 = executor.submit(co.c_2(12, imageDownload, source))
            imageDownload.c = source.task
        }
        // The notification info comes from the service and the message. Its a is used as the
        // builder and its b as the tag for notify, with id 0.
        val notificationInfo = com.google.firebase.messaging.e_2.a(second as FirebaseMessagingService, third as r7.c_2)
        val builder = notificationInfo.a
        if (imageDownload != null) {
            try {
                val task = imageDownload.c
                Preconditions.checkNotNull(task)
                // Waits at most 5 seconds for the bitmap. A failure, an interruption or a timeout
                // is logged, and the notification is still posted with no image.
                val bitmap = Tasks.await(task, 5L, TimeUnit.SECONDS) as Bitmap?
                builder.setLargeIcon(bitmap)
                // The picture is shown expanded, with no large icon of its own.
                val style = androidx.core.app.NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null)
                builder.setStyle(style)
            } catch (e: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.cause)
            } catch (e: InterruptedException) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                imageDownload.close()
                // The interrupt flag is set again after catching InterruptedException, so callers
                // up the stack still see that the thread was interrupted.
                Thread.currentThread().interrupt()
            } catch (e: TimeoutException) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it")
                imageDownload.close()
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification")
        }
        ((second as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(notificationInfo.b, 0, notificationInfo.a.build())
        return true
    }

    /**
     * Adds one request header to the map in third. executeGetRequest sends every entry as a
     * request property, and putting a key twice keeps only the last value.
     */
    fun putValue(k: String?, v: String?) {
        (third as HashMap<String?, String?>)[k] = v
    }

    /**
     * Returns at once when the binding is null. Otherwise it hides both panels and cancels any
     * pending delayed hide on the handler in second.
     */
    fun hideBanners() {
        val binding = first as im.StayConnectedBanners? ?: return
        binding.l.b.visibility = View.GONE
        binding.m.b.visibility = View.GONE
        (second as Handler).removeCallbacks(third as Runnable)
    }

    /**
     * Chooses one extractor for the stream and binds it to output; afterwards the chosen extractor
     * is in second and the current input in third. Later calls on the same instance only replace
     * the input and keep the extractor chosen earlier.
     */
    @Throws(UnrecognizedInputFormatException::class)
    fun initExoPlayerExtractor(
        dataReader: bf.l_2,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: hd.m_2
    ) {
        val input = hd.h_2(dataReader, position, length)
        third = input
        if (second != null) {
            return
        }
        val factory = first as hd.i_2
        // The candidate list is built while holding the factory's lock. The file type from the
        // Content-Type header's first value comes first, then the type from the URI when it
        // differs, then the rest of the 16 types in fileTypeOrder, skipping both. A result of -1
        // adds nothing.
        val extractors: Array<hd.k_2> = synchronized(factory) {
            val fileTypeOrder = hd.i_2.b
            val list = ArrayList<hd.k_2>(16)
            val contentTypes = responseHeaders["Content-Type"]
            val contentFileType = cf.a_2.z(if (contentTypes != null && !contentTypes.isEmpty()) contentTypes[0] else null)
            if (contentFileType != -1) {
                factory.a(list, contentFileType)
            }
            val uriFileType = cf.a_2.A(uri)
            if (uriFileType != -1 && uriFileType != contentFileType) {
                factory.a(list, uriFileType)
            }
            for (index in 0 until 16) {
                val fileType = fileTypeOrder[index]
                if (fileType != contentFileType && fileType != uriFileType) {
                    factory.a(list, fileType)
                }
            }
            list.toTypedArray()
        }
        // With exactly one candidate there is no sniffing and it is taken as is. Otherwise each
        // candidate's h is tried on the input in order, and the first that returns true is chosen.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.h(input)) {
                        second = extractor
                        input.f = 0
                        break
                    }
                } catch (e: EOFException) {
                    // Not enough data to sniff; try the next extractor
                } catch (e: Throwable) {
                    // A failed sniff must leave input.d at the start position. The check throws
                    // IllegalStateException if a candidate moved it, and input.f is reset to 0
                    // before the next candidate.
                    check(second != null || input.d == position)
                    input.f = 0
                    throw e
                }
                check(second != null || input.d == position)
                input.f = 0
            }
            // When no candidate accepted the input, the message lists every candidate's simple
            // class name separated by commas, for example "None of the available extractors (A, B)
            // could read the stream.".
            if (second == null) {
                val builder = StringBuilder("None of the available extractors (")
                val names = StringBuilder()
                for (index in extractors.indices) {
                    names.append(extractors[index].javaClass.simpleName)
                    if (index < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                val message = builder.append(names.toString()).append(") could read the stream.").toString()
                throw UnrecognizedInputFormatException(message, null, false, 1)
            }
        } else {
            second = extractors[0]
        }
        (second as hd.k_2).i(output)
    }

    /**
     * Works like initExoPlayerExtractor on the other media stack, but the candidate order comes
     * from the factory in first via b(uri, responseHeaders), and each rejecting candidate's k()
     * result is collected while sniffing.
     */
    fun initMedia3Extractor(
        dataReader: s3.f_2,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: i4.o_2
    ) {
        val input = i4.i_2(dataReader, position, length)
        third = input
        if (second != null) {
            return
        }
        val extractors = (first as i4.p_2).b(uri, responseHeaders)
        val sniffFailures = com.google.common.collect.ImmutableList.builderWithExpectedSize<Any>(extractors.size)
        // A single candidate is used without sniffing. An EOFException while sniffing counts as a
        // rejection, and any other throwable is rethrown after the position check.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.h(input)) {
                        second = extractor
                        input.f = 0
                        break
                    }
                    sniffFailures.add(extractor.k())
                } catch (e: EOFException) {
                    // Not enough data to sniff; try the next extractor
                } catch (e: Throwable) {
                    check(second != null || input.d == position)
                    input.f = 0
                    throw e
                }
                check(second != null || input.d == position)
                input.f = 0
            }
            if (second == null) {
                val builder = StringBuilder("None of the available extractors (")
                val joiner = com.google.common.base.Joiner.on(", ")
                val extractorList = com.google.common.collect.ImmutableList.copyOf(extractors)
                val message = builder
                    .append(joiner.join(com.google.common.collect.Lists.transform(extractorList) { it!!.javaClass.simpleName }))
                    .append(") could read the stream.").toString()
                // The stand-in exception has no slot for the sniff failures, so they are not passed on.
                sniffFailures.build()
                throw androidx.media3.exoplayer.source.UnrecognizedInputFormatException(message, null, false, 1)
            }
        } else {
            second = extractors[0]
        }
        (second as i4.m_2).g(output)
    }

    /**
     * Runs the insert in a transaction and returns the id produced by the adapter in second. When
     * the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
     */
    fun insertContact(contact: Contact): Long {
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        return try {
            // The returned id comes from the adapter, and db.setTransactionSuccessful() is reached only if the insert did
            // not throw.
            val id = (second as InboxItemDao).insertAndReturnId(contact)
            db.setTransactionSuccessful()
            id
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Loads older schedule records for the number in first, page by page, in front of the list in
     * second, and keeps only the newly loaded records, oldest first, in third.
     */
    fun loadOlderScheduledMessages() {
        val messages = second as ArrayList<ScheduleSnapshot>
        val createdTime: String? = if (!messages.isEmpty()) messages[0].label else null
        // The stop date is a week before the oldest loaded message. It falls back to the current
        // time when no message is loaded or its created time is null or empty.
        val stopDate = AppUtils.getDateOneWeekAgo(if (createdTime == null || createdTime == "") AppUtils.getCurrentDateTime(false) else createdTime)
        // third is replaced before loading, so it never holds records from an earlier call.
        third = ArrayList<ScheduleSnapshot>()
        var done = false
        // Page backwards until nothing is left or a message of the stop date was reached
        while (!done) {
            // The oldest loaded record's id bounds each query. An empty list uses 99999999 as the
            // bound, so only rows with smaller ids are read.
            val beforeId = if (!messages.isEmpty()) messages[0].id else 99999999L
            val otherNumber = first as String?
            val pageSize = AppConstants.historyPageSize
            // This query uses PaywallHelper.database, not a database held in a slot of this
            // instance.
            val db = PaywallHelper.database as androidx.room.RoomDatabase
            // The inner query takes the pageSize highest ids below the bound, and the outer query
            // sorts them back to ascending. For a bound of 50 and a page size of 3, it returns ids
            // 47, 48 and 49.
            val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM ScheduleMessageRecords WHERE other_number = ? and id < ? order by id desc limit ?) as topK order by id", 3)
            if (otherNumber == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, otherNumber)
            }
            query.bindLong(2, beforeId)
            query.bindLong(3, pageSize.toLong())
            db.assertNotSuspendingTransaction()
            val cursor: Cursor = db.query(query)
            val page: ArrayList<ScheduleSnapshot>
            try {
                val idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id")
                val messageTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_type")
                val userNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number")
                val phoneNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number")
                val otherNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number")
                val messageContentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_content")
                val createdTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_time")
                val statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status")
                val isDeliveredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered")
                val isReadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read")
                val scheduleTimeUtcIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "schedule_time_utc")
                page = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    val message = ScheduleSnapshot()
                    message.id = cursor.getLong(idIndex)
                    message.contactId = cursor.getInt(serverIdIndex)
                    message.number = if (cursor.isNull(messageTypeIndex)) null else cursor.getString(messageTypeIndex)
                    message.days = if (cursor.isNull(userNumberIndex)) null else cursor.getString(userNumberIndex)
                    message.startTime = if (cursor.isNull(phoneNumberIndex)) null else cursor.getString(phoneNumberIndex)
                    message.endTime = if (cursor.isNull(otherNumberIndex)) null else cursor.getString(otherNumberIndex)
                    message.body = if (cursor.isNull(messageContentIndex)) null else cursor.getString(messageContentIndex)
                    message.label = if (cursor.isNull(createdTimeIndex)) null else cursor.getString(createdTimeIndex)
                    message.description = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex)
                    message.active = cursor.getInt(isDeliveredIndex) != 0
                    val isReadValue: Int? = if (cursor.isNull(isReadIndex)) null else cursor.getInt(isReadIndex)
                    message.active2 = if (isReadValue == null) null else isReadValue != 0
                    message.title = if (cursor.isNull(scheduleTimeUtcIndex)) null else cursor.getString(scheduleTimeUtcIndex)
                    page.add(message)
                }
            } finally {
                cursor.close()
                query.release()
            }
            if (page.isEmpty()) {
                done = true
            }
            // Walking the page from its end and inserting at index 0 keeps ascending order:
            // prepending 49, then 48, then 47 to [50, 51] gives [47, 48, 49, 50, 51].
            for (index in page.size - 1 downTo 0) {
                val message = page[index]
                messages.add(0, message)
                (third as ArrayList<ScheduleSnapshot>).add(0, message)
                // The whole page is added even after the stop test matches; done only stops the
                // next query. The stop date is computed once, from the oldest record as it was
                // before the call.
                if (AppUtils.isTimeAfter(stopDate, message.label)) {
                    done = true
                }
            }
        }
    }

    /**
     * Shows a banner at most once for each preference key. An empty activity type, or an empty key
     * together with an empty number, returns without changing anything.
     */
    fun showStayConnectedBanner(intent: Intent?) {
        if (intent == null) return

        val activityType = intent.getStringExtra("stay_connected_last_activity_type")
        if (TextUtils.isEmpty(activityType)) return

        var activityKey = intent.getStringExtra("stay_connected_banner_shown_key")
        if (TextUtils.isEmpty(activityKey)) {
            val number = intent.getStringExtra("number")
            if (TextUtils.isEmpty(number)) return
            // The fallback key joins number and type; number 123 with type call gives
            // "stay_connected_banner_shown_123_call".
            activityKey = "stay_connected_banner_shown_" + number + "_" + activityType
        }
        if (AppPreferences.getInstance().getBoolean(activityKey)) return

        // The key is marked as shown before the binding is checked, so a null binding still uses
        // up the one showing for that key.
        AppPreferences.getInstance().put(activityKey, java.lang.Boolean.TRUE)

        val hideBanner = third as Runnable
        val handler = second as Handler
        val binding = first as im.StayConnectedBanners? ?: return
        // Both panels are hidden first, so only one of them shows at a time: the m panel for the
        // type "text", and the l panel for any other type.
        hideBanners()

        val panel: View = if ("text" == activityType) {
            binding.m.b
        } else {
            binding.l.b
        }
        panel.visibility = View.VISIBLE

        // Any earlier pending hide is removed before posting, so the banner hides 2000
        // milliseconds after the latest showing.
        handler.removeCallbacks(hideBanner)
        handler.postDelayed(hideBanner, 2000L)
    }

    /**
     * Uses the account's product id when UserInfo has a phone number spec, and the given id
     * otherwise. The id chosen is logged and handed to the fetch callback together with the price
     * state in first, and second must hold a Context.
     */
    fun fetchProductPrice(productId: String) {
        val product = UserInfo.getPhoneNumberSpec()
        val accountProductId = if (product != null) product.productId else productId
        AnalyticsLogger.log("UpgradePlanViewModel: Cache miss, productId=" + productId + ", accountProductId=" + accountProductId)
        val context = second as Context
        val priceState = first
        AnalyticsLogger.log("UpgradePlanViewModel: fetchAndCacheProductPrice - Fetching price for productId=" + accountProductId)
        ServerSideApi.fetchProductDetails(context, accountProductId, com.pelrenor.app.views.BackgroundActionRunnable(5, priceState, accountProductId))
    }

    /**
     * Binds and executes each contact on a single statement acquired from the adapter in third,
     * all inside one transaction. A failing insert skips setTransactionSuccessful, so none of the
     * rows are kept. An empty call commits an empty transaction.
     */
    fun insertContacts(vararg contacts: Contact) {
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val adapter = third as InboxItemDao
            val statement = adapter.acquire()
            try {
                for (contact in contacts) {
                    adapter.bind(statement, contact)
                    statement.executeInsert()
                }
            } finally {
                // The statement goes back to the adapter in finally, so a failed insert still
                // releases it before endTransaction runs.
                adapter.release(statement)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Run by ContactDetailAction kind 21. Nothing in this source builds that action, so which role
     * it refreshed is not known; none of the roles kept here holds state to reload, and it does
     * nothing.
     */
    fun refresh() {
    }

    /**
     * Returns at once when no loading view is stored in third. Otherwise the h7.a_2 runnable is
     * built with this instance, the view and false, and posted to the UI thread of the activity in
     * first.
     */
    fun hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading")
        val loadingView = third as View? ?: return
        (first as Activity).runOnUiThread(h7.a_2(this, loadingView, false, 4))
    }

    /**
     * The listener receives a TRPlacement with PLACEMENT_CODE_SDK_NOT_READY and not-ready state on
     * both paths; only the message differs between a null offer and a present one.
     */
    override fun a(o: Any?) {
        val offer = o
        val placementIdentifier = second as String
        val listener = first as PlacementListener
        if (offer == null) {
            listener.onPlacementReady(TRPlacement(placementIdentifier, TRPlacement.PLACEMENT_CODE_SDK_NOT_READY, false, "Placement initialization failed Empty Offer"))
            return
        }
        val placement = TRPlacement(placementIdentifier, TRPlacement.PLACEMENT_CODE_SDK_NOT_READY, false, "Placement initialization failed identifier not matching ")
        Log.d("TapResearch", "Sending placement " + placementIdentifier)
        listener.onPlacementReady(placement)
        (third as l.b).a
    }

    /**
     * The night bits of uiMode are masked with 0x30, and 32 means night mode is on; for uiMode
     * 0x21, the masked value 0x20 gives true.
     */
    fun isNightMode(): Boolean {
        val uiMode = (first as Activity).resources.configuration.uiMode and 0x30
        return uiMode == 32
    }

    /**
     * Instances that are pa.b get b().a set to true, then the resetter in second resets the
     * instance, and the pool in third decides whether to keep it and returns that answer.
     */
    override fun release(instance: Any): Boolean {
        if (instance is pa.b) {
            instance.b().a = true
        }
        (second as FactoryPools.Resetter<Any>).reset(instance)
        return (third as Pools.Pool<Any>).release(instance)
    }

    /**
     * The pool in third is tried first, and only an empty pool makes the factory in first create a
     * new instance. For pa.b instances b().a is set to false, the opposite of what release sets.
     */
    override fun acquire(): Any? {
        var instance: Any? = (third as Pools.Pool<Any>).acquire()
        if (instance == null) {
            val created: Any = (first as FactoryPools.Factory<*>).create()!!
            instance = created
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass)
            }
        }
        if (instance is pa.b) {
            instance.b().a = false
        }
        return instance
    }

    /**
     * Must run before f. It stores the timestamp adjuster in second, asks extractorOutput for a
     * track with idGenerator.e and type 5, keeps that track in third, and sends it the format in
     * first.
     */
    override fun d(timestampAdjuster: Any, extractorOutput: hd.m_2, idGenerator: o5.g0_2) {
        second = timestampAdjuster
        idGenerator.a()
        idGenerator.b()
        val output = extractorOutput.r(idGenerator.e, 5)
        third = output
        output.b(first as Format)
    }

    /**
     * Fills the given map in place: each key is a contact id, and its value becomes the team
     * member row with that contact_id, or stays null when there is none. An empty map runs no
     * query.
     */
    fun fetchTeamMembers(teamMembers: LongSparseArray<TeamMember?>) {
        if (teamMembers.isEmpty()) {
            return
        }
        if (teamMembers.size() <= 999) {
            // Columns are read by position in this SELECT order, from 0 for id to 6 for
            // serial_number, so changing the column list means changing the getInt and getString
            // indices below.
            val builder = StringBuilder(
                "SELECT `id`,`number`,`state`,`color`,`contact_id`,`transfer_mode`,`serial_number` FROM `TeamMemberTableDao` WHERE `contact_id` IN ("
            )
            val count = teamMembers.size()
            androidx.room.util.StringUtil.appendPlaceholders(builder, count)
            val query = androidx.room.RoomSQLiteQuery.acquire(builder.append(")").toString(), count)
            var argIndex = 1
            for (index in 0 until teamMembers.size()) {
                query.bindLong(argIndex, teamMembers.keyAt(index))
                argIndex++
            }
            val cursor: Cursor = (first as androidx.room.RoomDatabase).query(query)
            try {
                val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "contact_id")
                // A result without a contact_id column leaves every value null. The cursor is
                // still closed by the finally block.
                if (contactIdIndex == -1) {
                    return
                }
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(contactIdIndex)) {
                        val contactId = cursor.getLong(contactIdIndex)
                        if (teamMembers.containsKey(contactId)) {
                            val member = TeamMember()
                            member.accessLevel = cursor.getInt(0)
                            member.phoneNumber = if (cursor.isNull(1)) null else cursor.getString(1)
                            val stateValue = if (cursor.isNull(2)) null else cursor.getString(2)
                            val state = concurrent.PlaybackCounter()
                            // The state column must hold an integer string. A null or non-numeric
                            // value makes Integer.parseInt throw NumberFormatException and ends
                            // the whole fetch.
                            state.value = Integer.parseInt(stateValue)
                            member.state = state
                            member.color = if (cursor.isNull(3)) null else cursor.getString(3)
                            member.memberId = if (cursor.isNull(4)) null else cursor.getLong(4)
                            member.name = if (cursor.isNull(5)) null else cursor.getString(5)
                            member.position = cursor.getInt(6)
                            teamMembers.put(contactId, member)
                        }
                    }
                }
            } finally {
                cursor.close()
            }
            return
        }
        // SQLite limits the number of bound arguments, so larger sets are loaded in chunks
        var batch = LongSparseArray<TeamMember?>(999)
        val size = teamMembers.size()
        var index = 0
        var batchSize = 0
        while (index < size) {
            batch.put(teamMembers.keyAt(index), null)
            index++
            batchSize++
            if (batchSize == 999) {
                fetchTeamMembers(batch)
                teamMembers.putAll(batch)
                batch = LongSparseArray(999)
                batchSize = 0
            }
        }
        if (batchSize > 0) {
            fetchTeamMembers(batch)
            teamMembers.putAll(batch)
        }
    }

    /**
     * Writes the whole of data as one sample with flags 1 on the track in third. It needs d to
     * have run first, since checkNotNull throws when second holds no adjuster.
     */
    override fun f(data: cf.x_2) {
        checkNotNull(second as TimestampAdjuster?)
        val adjuster = second as TimestampAdjuster
        // The sample time is adjuster.c plus adjuster.b when c is not -9223372036854775807
        // (Long.MIN_VALUE + 1), and adjuster.c() otherwise. Both reads run under the adjuster's
        // lock.
        val sampleTimeUs = synchronized(adjuster) {
            val lastAdjusted = adjuster.c
            if (lastAdjusted != -9223372036854775807L) lastAdjusted + adjuster.b else adjuster.c()
        }
        val offsetAdjuster = second as TimestampAdjuster
        val offsetUs = synchronized(offsetAdjuster) {
            offsetAdjuster.b
        }
        // When either value equals that sentinel, nothing is written for this data.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = first as Format
            // A new Format is built and sent to the track only when the offset differs from
            // format.p. It replaces first, so later calls compare against the updated value.
            if (offsetUs != format.p) {
                val formatBuilder = format.a()
                formatBuilder.o = offsetUs
                val updated = Format(formatBuilder)
                first = updated
                (third as x_2).b(updated)
            }
            val sampleSize = data.a()
            (third as x_2).d(sampleSize, data)
            (third as x_2).e(sampleTimeUs, 1, sampleSize, 0, null)
        }
    }

    /**
     * Flushes the codec in first; buffer indices obtained before the flush no longer apply.
     */
    override fun flush() {
        (first as MediaCodec).flush()
    }

    /**
     * Decodes from the descriptor after rewinding it, so the image is decoded from the start even
     * after D or y have read it.
     */
    override fun g(options: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFileDescriptor((third as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options)
    }

    /**
     * Each call asks all three stored sc.b providers for their current objects and builds a new
     * qc.p_2 from them, plus a new vi.a_2 and a new vc.c_2.
     */
    override fun get(): Any {
        return qc.p_2(
            vi.a_2(),
            vc.c_2(),
            (first as sc.b).get(),
            (second as sc.b).get(),
            (third as sc.b).get()
        )
    }

    /**
     * When PlatformUtil.a is 21 or more the codec is asked directly; otherwise the index goes into
     * the array cached in second.
     */
    override fun getInputBuffer(index: Int): ByteBuffer? {
        if (PlatformUtil.a >= 21) {
            return (first as MediaCodec).getInputBuffer(index)
        }
        return (second as Array<ByteBuffer>)[index]
    }

    /**
     * On the array path, this uses the array in third, which n replaces whenever the codec reports
     * changed output buffers.
     */
    override fun getOutputBuffer(index: Int): ByteBuffer? {
        if (PlatformUtil.a >= 21) {
            return (first as MediaCodec).getOutputBuffer(index)
        }
        return (third as Array<ByteBuffer>)[index]
    }

    override fun getOutputFormat(): MediaFormat {
        return (first as MediaCodec).outputFormat
    }

    /**
     * Kinds 18 and anything other than 19, such as kind 20 from bind, treat first as a
     * LinearLayout, and kind 19 treats it as a TextInputLayout.
     */
    override fun getRoot(): View {
        return when (kind) {
            18 -> first as LinearLayout
            19 -> first as TextInputLayout
            else -> first as LinearLayout
        }
    }

    override fun h(scalingMode: Int) {
        (first as MediaCodec).setVideoScalingMode(scalingMode)
    }

    override fun i(surface: Surface) {
        (first as MediaCodec).setOutputSurface(surface)
    }

    /**
     * The codec's frame-rendered callback is wrapped in td.a_2 with this instance and the
     * listener, and it is delivered on the given handler.
     */
    override fun j(listener: df.h_2, handler: Handler) {
        (first as MediaCodec).setOnFrameRenderedListener(td.a_2(this, listener, 1), handler)
    }

    override fun k(index: Int, renderTimeNs: Long) {
        (first as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    /**
     * Timeout 0 makes dequeueInputBuffer return at once, with -1 when no input buffer is free.
     */
    override fun l(): Int {
        return (first as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Acts only while the activity is valid and the progress dialog in second is still showing. It
     * then cancels the dialog and the Retrofit call in third, and shows the failed-to-connect
     * dialog.
     */
    override fun onConnected() {
        val dialog: Dialog = second as ProgressDialog
        val activity = first as Activity
        if (!AppUtils.isActivityInvalid(activity) && dialog.isShowing) {
            try {
                // An exception from cancelling the dialog is reported to AnalyticsLogger and does
                // not stop the call cancel or the dialog that follows.
                dialog.cancel()
            } catch (e: Exception) {
                AnalyticsLogger.getInstance().reportError(e)
            }
            (third as Call<*>).cancel()
            AppDialogs.showSimpleDialogNoCallback(
                activity.getString(R.string.failed_to_connect_to_the_server), activity, "",
                dialog.context.getString(R.string.okay_got_it)
            )
        }
    }

    /**
     * Polls without blocking and loops past -3, MediaCodec's INFO_OUTPUT_BUFFERS_CHANGED, so
     * callers only ever see a buffer index or another status such as -1.
     */
    override fun n(bufferInfo: MediaCodec.BufferInfo): Int {
        val codec = first as MediaCodec
        var index: Int
        do {
            index = codec.dequeueOutputBuffer(bufferInfo, 0L)
            if (index == -3 && PlatformUtil.a < 21) {
                // Below 21 the cached output array must be refreshed here, or getOutputBuffer
                // would index the old array.
                third = codec.outputBuffers
            }
        } while (index == -3)
        return index
    }

    /**
     * Maps an upload's outcome to SUCCESS, BACKOFF or FAILURE for the row in the upload stored in
     * third. It records that outcome through the service client and then publishes it on the
     * AtomicReference in second.
     */
    override fun o(
        appId: String?,
        status: Int,
        error: Throwable?,
        response: ByteArray?,
        headers: Map<String, List<String>>?
    ) {
        val service = first as zzlj
        service.m()
        val upload = third as zzom
        val result: zzlr
        // Status 200, 204 or 304 counts as success only when no error came with it.
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val logger = (service.b_3 as zzic).f
            zzic.m(logger)
            logger.o.b("[sgtm] Upload succeeded for row_id", upload.a)
            result = zzlr.SUCCESS
        } else {
            val logger = (service.b_3 as zzic).f
            zzic.m(logger)
            logger.j.d(upload.a, "[sgtm] Upload failed for row_id. response, exception", status, error)
            // For other results the status is looked up in the comma-separated list returned by
            // zzfy.u.a(null). A status of 500, for example, is BACKOFF only when "500" is one of
            // the list's entries, and FAILURE otherwise.
            result = if (Arrays.asList(*(zzfy.u.a(null) as String).split(",").toTypedArray()).contains(status.toString())) {
                zzlr.BACKOFF
            } else {
                zzlr.FAILURE
            }
        }
        val statusReference = second as AtomicReference<Any?>
        val serviceClient = (service.b_3 as zzic).p()
        val rowId = upload.a
        // The status record carries the row id, the outcome's a value and the upload's f value,
        // and it is sent to the service client on the b1.w_2 task.
        val uploadStatus = zzaf(rowId, result.a, upload.f)
        serviceClient.m()
        serviceClient.o()
        val appInfo = serviceClient.G(true)
        serviceClient.E(b1.w_2(serviceClient, appInfo, uploadStatus, false, 8))
        val logger = (service.b_3 as zzic).f
        zzic.m(logger)
        logger.o.c("[sgtm] Updated status for row_id", rowId, result)
        // The result is set and notifyAll is called while holding the reference's monitor, which
        // wakes any thread waiting on that object for the outcome.
        synchronized(statusReference) {
            statusReference.set(result)
            (statusReference as Object).notifyAll()
        }
    }

    /**
     * Cancellation fails the completer with an OperationCanceledException named after the
     * operation in third, for example "zoom cancelled.", with the original as its cause. Any other
     * failure completes it with null.
     */
    override fun onFailure(t: Throwable) {
        val completer = second as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
        if (t is CancellationException) {
            val message = StringBuilder().append(third as String).append(" cancelled.").toString()
            completer.setException(androidx.camera.core.CameraControl.OperationCanceledException(message).apply { initCause(t) })
            return
        }
        completer.set(null)
    }

    /**
     * Kind 10 handles the send-text response; every other kind handles the account summary
     * response and reports through the Consumer in first.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (kind) {
            10 -> {
                val recipient = first as String
                val messageId = second as String
                val callback = third as SendMessageCallback
                // The in-flight counter is decremented before the response is looked at, so every
                // response, successful or not, lowers it once.
                ServerSideApi.sendTextRequests.decrementAndGet()
                val successful = response.isSuccessful
                val level = AnalyticsComponent.SERVER_SIDE_API
                if (!successful) {
                    ServerSideApi.logger.logEventWithLabel(level, AnalyticsEvent.sendTextMessageFailed, "Tag: sendTextMessage. Response is not successful")
                    ServerSideApi.reportSendTextFailure(messageId, recipient, "api_http_error", null, null)
                    callback.onError("failed", ServerRequestException("sendTextMessage: Response is not successful"))
                } else {
                    try {
                        val body = response.body()
                        // use closes the body even when parsing throws. A body without a result
                        // key makes getString throw JSONException, which the outer catch reports
                        // as unknown.
                        body.use {
                            if (body != null) {
                                val json = JSONObject(body.string())
                                val result = json.getString("result")
                                // Only "success" and "queued" count as accepted. Any other result
                                // is reported as server_rejected when it starts with "failed", and
                                // as unknown otherwise.
                                if (result != "success" && result != "queued") {
                                    ServerSideApi.logger.logEventWithLabel(level, AnalyticsEvent.sendTextMessageFailed, "Tag: sendTextMessage. Result: " + result)
                                    ServerSideApi.reportSendTextFailure(
                                        messageId, recipient,
                                        if (result.startsWith("failed")) "server_rejected" else "unknown", result, json
                                    )
                                    // A rejected result triggers both onRejected and onError on
                                    // the callback, in that order.
                                    callback.onRejected(result, json, ServerRequestException("sendTextMessage: Server responds other status"))
                                    callback.onError(result, ServerRequestException("sendTextMessage: Server responds 'failed'"))
                                } else {
                                    callback.onSuccess(json)
                                }
                            } else {
                                ServerSideApi.logger.logEventWithLabel(level, AnalyticsEvent.sendTextMessageFailed, "Tag: sendTextMessage. Response body is null")
                                ServerSideApi.reportSendTextFailure(messageId, recipient, "api_null_body", null, null)
                                callback.onError("failed", ServerRequestException("sendTextMessage: Response body is null"))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ServerSideApi.reportSendTextFailure(messageId, recipient, "unknown", null, null)
                        callback.onError("failed", ServerRequestException("sendTextMessage: Response throws exception", e))
                    }
                }
            }
            else -> {
                val resultConsumer = first as Consumer<Any?>
                // A non-2xx response goes to the consumer as an HTTP error that carries the status
                // code, without reading the body.
                if (!response.isSuccessful) {
                    resultConsumer.accept(ApiResult.httpError(response.code()))
                } else {
                    try {
                        val body = response.body()
                        body.use {
                            if (body != null) {
                                val json = JSONObject(body.string())
                                val result = json.getString("result")
                                if ("success" == result) {
                                    // Only apply the summary if the signed-in account did not change meanwhile
                                    if (Objects.equals(second as String?, UserInfo.getAccountId())
                                        && Objects.equals(third as String?, UserInfo.getAccountToken())
                                    ) {
                                        val accounts = JSONArray()
                                        // At most one account object is saved, taken from the
                                        // "account" key. When that key is absent, the success
                                        // result is still delivered but nothing is stored.
                                        val accountJson = json.optJSONObject("account")
                                        if (accountJson != null) {
                                            accounts.put(accountJson)
                                        }
                                        if (accounts.length() != 0) {
                                            val firstAccount = accounts.optJSONObject(0)
                                            if (firstAccount != null) {
                                                UserInfo.saveAccounts(accounts)
                                                UserInfo.instance.persistAccountFields(firstAccount)
                                            }
                                        }
                                        resultConsumer.accept(ApiResult.success(json))
                                    } else {
                                        resultConsumer.accept(ApiResult.withResult("account_changed", null))
                                    }
                                } else {
                                    ServerSideApi.logger.logEventWithLabel(
                                        AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                                        "tag:user_account_summary_v2. Business failure. result:" + result
                                    )
                                    resultConsumer.accept(ApiResult.withResult(result, json))
                                }
                            } else {
                                resultConsumer.accept(ApiResult.empty())
                            }
                        }
                    } catch (e: Exception) {
                        resultConsumer.accept(ApiResult.fromException(e))
                    }
                }
            }
        }
    }

    /**
     * Ignores result and passes the future in first, the completer in second and a direct executor
     * to e1.f_2.d with true.
     */
    override fun onSuccess(result: Any?) {
        e1.f_2.d(
            true, first as com.google.common.util.concurrent.ListenableFuture<Any?>,
            second as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>,
            com.google.common.util.concurrent.MoreExecutors.directExecutor()
        )
    }

    /**
     * Forwards to the output in first, as G does.
     */
    override fun p() {
        (first as i4.o_2).p()
    }

    override fun q() {}

    /**
     * Only tracks of type 3 are wrapped. Other types come straight from the output in first, and
     * repeated calls for the same id return the same cached wrapper.
     */
    override fun r_4(id: Int, type: Int): i4.c0_2 {
        val trackOutputs = third as SparseArray<f5.k_2>
        val output = first as i4.o_2
        if (type != 3) {
            return output.r_4(id, type)
        }
        val existing = trackOutputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = f5.k_2(output.r_4(id, type), second as f5.g_2)
        trackOutputs.put(id, created)
        return created
    }

    /**
     * The cached buffer arrays are dropped before the codec is released, and no codec method can
     * be used on this instance afterwards.
     */
    override fun release() {
        second = null
        third = null
        (first as MediaCodec).release()
    }

    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        (first as MediaCodec).releaseOutputBuffer(index, render)
    }

    /**
     * A failed placement request reports the identifier in second to the listener in first as not
     * ready.
     */
    override fun s(error: TR.i.h_2) {
        val listener = first as PlacementListener
        Log.e("TapResearch", "Failed creating a placement")
        listener.onPlacementReady(TRPlacement(second as String, TRPlacement.PLACEMENT_CODE_SDK_NOT_READY, false, "Placement initialization network request failed"))
    }

    override fun setParameters(bundle: Bundle) {
        (first as MediaCodec).setParameters(bundle)
    }

    /**
     * Queues a secure input buffer at offset 0 with flags 0, using cryptoInfo.i as the crypto
     * info.
     */
    override fun t(index: Int, cryptoInfo: fd.c_2, presentationTimeUs: Long) {
        (first as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.i, presentationTimeUs, 0)
    }

    /**
     * Blocks the calling thread for 20 seconds. An interrupt ends the wait early and prints the
     * stack trace, without setting the interrupt flag again.
     */
    override fun runInBackground() {
        try {
            Thread.sleep(20000L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first permission with a non-zero result is reported as denied. The loop stops after
     * it.
     */
    override fun v() {
        val activity = first as Activity
        val permissions = second as Array<String>
        ContactUtils.recordPermissionRequest(activity, permissions)
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                ContactUtils.showPermissionDenied(activity, permission)
                return
            }
        }
    }

    /**
     * Follows the same order and rewind rule as D, but asks each parser for the orientation. -1
     * means a parser could not tell, so the next one is tried, and -1 is returned when none can.
     */
    @Throws(IOException::class)
    override fun y(): Int {
        val parsers = second as List<*>
        val rewinder = third as ParcelFileDescriptorRewinder
        val arrayPool = first as ArrayPool
        val size = parsers.size
        var index = 0
        while (true) {
            if (index >= size) {
                return -1
            }
            val parser = parsers[index] as ImageHeaderParser
            var stream: RecyclableBufferedInputStream? = null
            val orientation = try {
                stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), arrayPool)
                parser.getOrientation(stream, arrayPool)
            } catch (e: Throwable) {
                try {
                    stream?.close()
                } catch (ignored: IOException) {
                }
                rewinder.rewindAndGet()
                throw e
            }
            try {
                stream?.close()
            } catch (ignored: IOException) {
            }
            rewinder.rewindAndGet()
            if (orientation != -1) {
                return orientation
            }
            index++
        }
    }

    /**
     * Sends a GET to the host in first with the params in second as its query and the headers in
     * third, and returns the status code and the body text. Any exception closes the stream,
     * disconnects and is rethrown.
     */
    @Throws(IOException::class)
    fun executeGetRequest(): HttpResponse {
        // oi.e_2.b() runs before any URL is built.
        oi.e_2.b()
        var responseString: String? = null
        var inputStream: InputStream? = null
        val completeUrl = appendQuery(first as String, second as HashMap<String, String?>)
        val message = "GET Request URL: " + completeUrl
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val httpsURLConnection = URL(completeUrl).openConnection() as HttpsURLConnection
        var responseCode = 0
        try {
            // Both connect and read are bounded at 10000 milliseconds.
            httpsURLConnection.readTimeout = 10000
            httpsURLConnection.connectTimeout = 10000
            httpsURLConnection.requestMethod = "GET"
            for (entry in (third as HashMap<String, String>).entries) {
                httpsURLConnection.addRequestProperty(entry.key, entry.value)
            }

            httpsURLConnection.connect()
            responseCode = httpsURLConnection.responseCode
            // HttpURLConnection throws from getInputStream for status codes of 400 and above, so
            // such responses end in the catch block rather than in a returned HttpResponse.
            inputStream = httpsURLConnection.inputStream

            if (inputStream != null) {
                // The body is decoded as UTF-8 and read in 8192-char chunks until read returns -1.
                val bufferedReader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val charBuffer = CharArray(8192)
                val stringBuilder = StringBuilder()
                while (true) {
                    val charsRead = bufferedReader.read(charBuffer)
                    if (charsRead == -1) {
                        break
                    }
                    stringBuilder.append(charBuffer, 0, charsRead)
                }
                responseString = stringBuilder.toString()
            }
        } catch (e: Throwable) {
            inputStream?.close()
            httpsURLConnection.disconnect()
            throw e
        }

        inputStream?.close()
        httpsURLConnection.disconnect()

        return HttpResponse(responseCode, responseString)
    }

    /**
     * Queues the filled input buffer at offset 0 with the given size, time and flags.
     */
    override fun a(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (first as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Kind 10 lowers the in-flight counter, logs, and reports a network error for the message id
     * in second and the recipient in first before calling onError. Other kinds pass the throwable
     * to the Consumer in first.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        when (kind) {
            10 -> {
                ServerSideApi.sendTextRequests.decrementAndGet()
                val logger = ServerSideApi.logger
                val sendTextMessageFailed = AnalyticsEvent.sendTextMessageFailed
                logger.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, sendTextMessageFailed, "Tag: sendTextMessage. Request failed")
                ServerSideApi.reportSendTextFailure(second as String, first as String, "api_network_error", null, null)
                (third as SendMessageCallback).onError("failed", ServerRequestException("sendTextMessage: Request failed", t))
            }
            else -> (first as Consumer<Any?>).accept(ApiResult.fromThrowable(t))
        }
    }

    companion object {

        /**
         * Checks the toolbar, toolbar_left, toolbar_right and toolbar_title children in that order
         * and names the first one missing in a NullPointerException. Only the root, the left view
         * and the title are kept, as first, second and third of a kind 20 instance.
         */
        @JvmStatic
        fun bind(view: View): MultiRoleHandler {
            var missingId = R.id.toolbar
            val toolbar: Toolbar? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.toolbar_left
                val toolbarLeft: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar_left)
                if (toolbarLeft != null) {
                    missingId = R.id.toolbar_right
                    val toolbarRight: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar_right)
                    if (toolbarRight != null) {
                        missingId = R.id.toolbar_title
                        val toolbarTitle: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar_title)
                        if (toolbarTitle != null) {
                            return MultiRoleHandler(view as LinearLayout, toolbarLeft, toolbarTitle, 20)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * Appends params to endpoint in the map's iteration order, URL-encoding each value as
         * UTF-8 and writing null values as empty. An empty map throws NoSuchElementException from
         * keys.next().
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQuery(endpoint: String, params: HashMap<String, String?>): String {
            val keys = params.keys.iterator()
            val queryBuilder = StringBuilder()
            val firstKey = keys.next()
            queryBuilder
                .append(firstKey)
                .append("=")
                .append(params[firstKey]?.let { URLEncoder.encode(it, "UTF-8") } ?: "")
            while (keys.hasNext()) {
                val k = keys.next()
                queryBuilder.append("&")
                    .append(k)
                    .append("=")
                    .append(params[k]?.let { URLEncoder.encode(it, "UTF-8") } ?: "")
            }
            val query = queryBuilder.toString()
            if (query.isEmpty()) return endpoint
            // With query a=1, "/p" becomes "/p?a=1", "/p?z=2" becomes "/p?z=2&a=1", and "/p?z=2&"
            // becomes "/p?z=2&a=1".
            return if (endpoint.contains("?")) {
                if (endpoint.endsWith("&")) endpoint + query else "$endpoint&$query"
            } else {
                "$endpoint?$query"
            }
        }

        /**
         * Prefers the owner's own default factory. Otherwise one NewInstanceFactory is created on
         * first use and reused for every later owner without a default.
         */
        private fun defaultViewModelProviderFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory {
            if (owner is HasDefaultViewModelProviderFactory) {
                return owner.defaultViewModelProviderFactory
            }
            if (sharedFactory == null) {
                sharedFactory = ViewModelProvider.NewInstanceFactory()
            }
            return sharedFactory!!
        }

        /**
         * Starts as null and is set by defaultViewModelProviderFactory the first time an owner
         * without a default factory asks for one.
         */
        private var sharedFactory: ViewModelProvider.NewInstanceFactory? = null
    }
}
