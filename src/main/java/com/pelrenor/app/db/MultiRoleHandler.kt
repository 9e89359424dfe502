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
import androidx.lifecycle.b1_2
import androidx.lifecycle.e1_2
import androidx.lifecycle.h1_2
import androidx.lifecycle.i1_2
import androidx.lifecycle.k1_2
import androidx.lifecycle.l1_2
import androidx.lifecycle.m1_2
import androidx.lifecycle.n1_2
import app.callbacks.m2_2
import app.callbacks.r2_2
import app.callbacks.y1_2
import app.callbacks.y_2
import app.dispatch3.n0_2
import app.dispatch3.o0_2
import app.dispatch3.y0
import app.tasks2.c1_2
import app.core.p0_2
import app.camera.e0_2
import app.camera.g0_2
import com.bumptech.glide.load.ImageHeaderParser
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
import com.pelrenor.app.models.UserAccount
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.network.ApiResult
import com.pelrenor.app.network.HttpResponse
import com.pelrenor.app.network.SendMessageCallback
import com.pelrenor.app.network.ServerRequestException
import com.pelrenor.app.views.PriceCallback
import com.tapr.sdk.PlacementCustomParameters
import ee.l0
import app.ui.u0_2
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
import sh.a1_2
import sh.i0
import sh.m0_2
import app.util.payload.c0_2

class MultiRoleHandler : e1.c_2<Any?>, eu.b, zp.b, ba.t_2, c1_2, Callback<ResponseBody>, i4.o_2,
    ga.a_2<Drawable, ByteArray>, androidx.viewbinding.ViewBinding, h.a_2, j2.c_2<Any>, sc.b, rd.t_2, td.i_2 {

    @JvmField
    var kind: Int = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.first = value
    }

    constructor(b: Any?, c: Any?, d: Any?, kind: Int) {
        this.kind = kind
        this.first = b
        this.second = c
        this.third = d
    }

    /**
     * This constructor stores a in third, b in first and c in second. flag is not stored.
     */
    constructor(a: Any?, b: Any?, c: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.third = a
        this.first = b
        this.second = c
    }

    constructor(
        placementSource: l.b,
        listener: c.i_2,
        placementIdentifier: String,
        parameters: PlacementCustomParameters
    ) {
        // Kind 22 stores the listener in first, the identifier in second and the source in third.
        // parameters is not stored.
        this.kind = 22
        this.third = placementSource
        this.first = listener
        this.second = placementIdentifier
    }

    constructor(activity: Activity) {
        this.kind = 23
        this.third = null
        this.first = activity
        this.second = activity.getSystemService("window") as WindowManager
    }

    /**
     * Kind 24 leaves all three fields null. Every other kind starts with an empty string and two
     * empty lists.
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

    constructor(handler: Handler, binding: im.f_2?) {
        this.kind = 17
        this.third = u0_2(this, 21)
        this.second = handler
        this.first = binding
    }

    /**
     * Kind 28 starts with no request headers. putValue adds them to third.
     */
    constructor(host: String, params: HashMap<String, String?>) {
        this.kind = 28
        this.first = host
        this.second = params
        this.third = HashMap<String, String>()
    }

    constructor(store: m1_2, factory: k1_2, defaultCreationExtras: j3.c_2) {
        this.kind = 2
        this.first = store
        this.second = factory
        this.third = defaultCreationExtras
    }

    constructor(database: AppDatabase) {
        this.kind = 0
        this.first = database
        this.second = InboxItemDao(database, 2)
        this.third = InboxItemDao(database, 1)
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    constructor(output: i4.o_2, subtitleParserFactory: f5.g_2) {
        this.kind = 15
        this.first = output
        this.second = subtitleParserFactory
        this.third = SparseArray<f5.k_2>()
    }

    constructor(sampleMimeType: String) {
        this.kind = 27
        val formatBuilder = n0_2()
        formatBuilder.k = sampleMimeType
        this.first = o0_2(formatBuilder)
    }

    constructor(store: m1_2, factory: k1_2) : this(store, factory, j3.a_2.b)

    constructor(service: FirebaseMessagingService, message: r7.c_2, executor: ExecutorService) {
        this.kind = 8
        this.first = executor
        this.second = service
        this.third = message
    }

    /**
     * Both arguments are checked with d1.f_2.j before they are stored.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, arrayPool: v9.f_2) {
        this.kind = 5
        d1.f_2.j(arrayPool, "Argument must not be null")
        this.first = arrayPool
        d1.f_2.j(parsers, "Argument must not be null")
        this.second = parsers
        this.third = s9.h_2(descriptor)
    }

    constructor(codec: MediaCodec) {
        this.kind = 29
        this.first = codec
        // Pre-Lollipop codecs only expose their buffers as arrays
        if (g0_2.a < 21) {
            this.second = codec.inputBuffers
            this.third = codec.outputBuffers
        }
    }

    /**
     * Creation extras come from the owner when it is an androidx.lifecycle.p_2. Otherwise j3.a_2.b
     * is used.
     */
    constructor(owner: n1_2) : this(
        owner.viewModelStore,
        defaultViewModelProviderFactory(owner),
        if (owner is androidx.lifecycle.p_2) owner.defaultViewModelCreationExtras else j3.a_2.b
    )

    constructor(owner: n1_2, factory: k1_2) : this(
        owner.viewModelStore,
        factory,
        if (owner is androidx.lifecycle.p_2) owner.defaultViewModelCreationExtras else j3.a_2.b
    )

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
        // The chain holds the caller's processors in their given order, then the silence-skipping
        // processor, then sonic last. For 2 processors the array has 4 slots, with the two added
        // processors at indexes 2 and 3.
        val chain = arrayOfNulls<dd.o_2>(audioProcessors.size + 2)
        this.first = chain
        System.arraycopy(audioProcessors, 0, chain, 0, audioProcessors.size)
        this.second = silenceSkipping
        this.third = sonic
        chain[audioProcessors.size] = silenceSkipping
        chain[audioProcessors.size + 1] = sonic
    }

    /**
     * The runnable in third runs only when every permission passes y1.c_2.a with 0. The first
     * non-zero result returns without running it.
     */
    override fun A() {
        val activity = first as Activity
        val permissions = second as Array<String>
        m2_2.a(activity, permissions)
        for (permission in permissions) {
            m2_2.D0(permission)
        }
        for (permission in permissions) {
            if (y1.c_2.a(activity, permission) != 0) {
                return
            }
        }
        (third as Runnable).run()
    }

    /**
     * BitmapDrawable resources go through second, and fa.c_2 resources through third. Any other
     * drawable returns null.
     */
    override fun B(resource: c0_2<Drawable>, options: r9.g_2): c0_2<ByteArray>? {
        val drawable = resource.get()
        if (drawable is BitmapDrawable) {
            return (second as a5.e_2).B(ba.c_2.b(drawable.bitmap, first as v9.a_2), options)
        }
        if (drawable is fa.c_2) {
            return (third as ga.c_2).B(resource as c0_2<fa.c_2>, options)
        }
        return null
    }

    fun getViewModel(modelClass: Class<out h1_2>): h1_2 {
        // Local and anonymous classes have no canonical name, so they are rejected here.
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // A class p.Q is stored under "androidx.lifecycle.ViewModelProvider.DefaultKey:p.Q". Two
        // classes with the same canonical name would share one entry.
        return getViewModelForKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * Parsers are tried in list order, each on a fresh stream over the file descriptor. The first
     * result other than UNKNOWN wins, and an empty list gives UNKNOWN.
     */
    @Throws(IOException::class)
    override fun D(): ImageHeaderParser.ImageType {
        val parsers = second as List<*>
        val rewinder = third as s9.h_2
        val arrayPool = first as v9.f_2
        val size = parsers.size
        var index = 0
        while (true) {
            if (index >= size) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val parser = parsers[index] as r9.c_2
            var stream: ba.v_2? = null
            val type = try {
                stream = ba.v_2(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                parser.b(stream)
            } catch (e: Throwable) {
                try {
                    // A failure while closing is ignored so the parser's own exception is the one
                    // that propagates.
                    stream?.close()
                } catch (ignored: IOException) {
                }
                // rewinder.e() is called after every attempt, whether it succeeded or threw, so
                // the next parser starts from the same position.
                rewinder.e()
                throw e
            }
            try {
                stream?.close()
            } catch (ignored: IOException) {
            }
            rewinder.e()
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
            index++
        }
    }

    fun getViewModelForKey(modelClass: Class<out h1_2>, key: String): h1_2 {
        val factory = second as k1_2
        val store = first as m1_2
        val viewModels = store.a
        val viewModel = viewModels[key] as h1_2?
        if (modelClass.isInstance(viewModel)) {
            val keyedFactory = factory as? e1_2
            if (keyedFactory != null) {
                val lifecycle = keyedFactory.d
                if (lifecycle != null) {
                    val registry = keyedFactory.e!!
                    b1_2.a(viewModel!!, registry, lifecycle)
                }
            }
            return viewModel as h1_2
        }
        val extras = j3.d_2(third as j3.c_2)
        extras.b(i1_2.b, key)
        val created: h1_2 = try {
            factory.a(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.b(modelClass)
        }
        // The instance that was replaced, if there was one, has b() called on it once the new one
        // is stored.
        val previous = viewModels.put(key, created) as h1_2?
        previous?.b()
        return created
    }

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
            // The list is sized to the row count up front.
            val result = ArrayList<Contact>(cursor.count)
            while (cursor.moveToNext()) {
                val contact = Contact()
                contact.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                contact.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                contact.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                contact.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                contact.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                contact.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                contact.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                contact.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                contact.blocked = cursor.getInt(blockedIndex) != 0
                contact.starred = cursor.getInt(starredIndex) != 0
                contact.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                result.add(contact)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun G(seekMap: w_2) {
        (first as i4.o_2).G(seekMap)
    }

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
                contact.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                contact.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                contact.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                contact.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                contact.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                contact.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                contact.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                contact.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                contact.blocked = cursor.getInt(blockedIndex) != 0
                contact.starred = cursor.getInt(starredIndex) != 0
                contact.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                result.add(contact)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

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
                contact.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                contact.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                contact.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                contact.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                contact.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                contact.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                contact.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                contact.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                contact.blocked = cursor.getInt(blockedIndex) != 0
                contact.starred = cursor.getInt(starredIndex) != 0
                contact.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                result.add(contact)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun findContactById(contactId: Long?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE contact_id = ?", 1)
        if (contactId == null) {
            query.w(1)
        } else {
            query.q(1, contactId)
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
            // Only the first matching row is returned. Further matches are ignored, and no match
            // gives null.
            if (cursor.moveToFirst()) {
                val found = Contact()
                found.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                found.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.blocked = cursor.getInt(blockedIndex) != 0
                found.starred = cursor.getInt(starredIndex) != 0
                found.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun findContactByAddressBookId(addressBookId: Long?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE address_book_id = ?", 1)
        if (addressBookId == null) {
            query.w(1)
        } else {
            query.q(1, addressBookId)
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
                found.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                found.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.blocked = cursor.getInt(blockedIndex) != 0
                found.starred = cursor.getInt(starredIndex) != 0
                found.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun findContactByName(name: String?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE name = ?", 1)
        if (name == null) {
            query.w(1)
        } else {
            query.m(1, name)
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
                found.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                found.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.blocked = cursor.getInt(blockedIndex) != 0
                found.starred = cursor.getInt(starredIndex) != 0
                found.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun findContactByPhoneNumbers(phoneNumbers: String?): Contact? {
        val db = first as androidx.room.RoomDatabase
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable WHERE phone_numbers = ?", 1)
        if (phoneNumbers == null) {
            query.w(1)
        } else {
            query.m(1, phoneNumbers)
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
                found.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                found.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                found.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                found.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                found.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                found.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                found.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                found.blocked = cursor.getInt(blockedIndex) != 0
                found.starred = cursor.getInt(starredIndex) != 0
                found.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                contact = found
            }
            return contact
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun getAllContactsWithTeamMembers(): ArrayList<ContactWithTeamMember> {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactTable", 0)
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val cursor: Cursor = wh.a_2.p(db, query)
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
                val teamMembers = l1.g_2<TeamMember?>()
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(contactIdIndex)) {
                        teamMembers.j(cursor.getLong(contactIdIndex), null)
                    }
                }
                // Rewinds to before the first row, so the second loop reads every row again after
                // team members are loaded.
                cursor.moveToPosition(-1)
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
                        found.contactId = if (cursor.isNull(contactIdIndex)) null else cursor.getLong(contactIdIndex)
                        found.addressBookId = if (cursor.isNull(addressBookIdIndex)) null else cursor.getLong(addressBookIdIndex)
                        found.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        found.affiliate = if (cursor.isNull(affiliateIndex)) null else cursor.getString(affiliateIndex)
                        found.email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex)
                        found.lookupKey = if (cursor.isNull(lookupKeyIndex)) null else cursor.getString(lookupKeyIndex)
                        found.phoneNumbers = Converters.stringToList(if (cursor.isNull(phoneNumbersIndex)) null else cursor.getString(phoneNumbersIndex))
                        found.profileUrl = if (cursor.isNull(profileUrlIndex)) null else cursor.getString(profileUrlIndex)
                        found.blocked = cursor.getInt(blockedIndex) != 0
                        found.starred = cursor.getInt(starredIndex) != 0
                        found.contactType = if (cursor.isNull(contactTypeIndex)) null else cursor.getString(contactTypeIndex)
                        contact = found
                    }
                    // A contact with a null contact_id never gets a team member. Ids with no
                    // matching team member row stay null.
                    val member: TeamMember? = if (!cursor.isNull(contactIdIndex)) {
                        teamMembers.e(cursor.getLong(contactIdIndex))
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
            // Runs on every exit from the method, including when the query or mapping throws.
            db.endTransaction()
        }
    }

    /**
     * Returns -1 until one of the init methods has stored an input in third.
     */
    fun getCurrentPosition(): Long {
        val input = third as i4.i_2?
        if (input != null) {
            return input.d
        }
        return -1L
    }

    fun showNotification(): Boolean {
        // With "gcm.n.noui" set, nothing is shown and true is still returned.
        if ((third as r7.c_2).f("gcm.n.noui")) {
            return true
        }
        val context: Context = second as FirebaseMessagingService
        // Stay silent while the app is in the foreground and the screen is unlocked
        if (!(context.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            val myPid = android.os.Process.myPid()
            val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only
                        // this process's own entry is checked, and the loop stops at it either
                        // way.
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        val imageUrl = (third as r7.c_2).l("gcm.n.image")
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
            // The download is started on the executor before the notification is built, so the two
            // run in parallel until the wait below.
            imageDownload.b_3 = executor.submit(co.c_2(12, imageDownload, source))
            imageDownload.c = source.task
        }
        val notificationInfo = com.google.firebase.messaging.e_2.a(second as FirebaseMessagingService, third as r7.c_2)
        val builder = notificationInfo.a as x1.r_2
        if (imageDownload != null) {
            try {
                val task = imageDownload.c
                Preconditions.h(task)
                // This waits at most 5 seconds for the image. A timeout or interrupt closes the
                // download, and the notification is shown without the image.
                val bitmap = Tasks.await(task, 5L, TimeUnit.SECONDS) as Bitmap?
                builder.d(bitmap)
                val style = x1.o_2(9)
                val icon: IconCompat?
                if (bitmap == null) {
                    icon = null
                } else {
                    icon = IconCompat(1)
                    icon.b_3 = bitmap
                }
                style.c = icon
                style.d = null
                style.e = true
                builder.f(style)
            } catch (e: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.cause)
            } catch (e: InterruptedException) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                imageDownload.close()
                // Restores the interrupt flag that Tasks.await cleared, so callers further up
                // still see the interrupt.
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
            .notify(notificationInfo.b as String, 0, (notificationInfo.a as x1.r_2).a())
        return true
    }

    fun putValue(k: String?, v: String?) {
        (third as HashMap<String?, String?>)[k] = v
    }

    /**
     * A null binding returns early. Otherwise both panels are hidden and any pending hide is
     * cancelled.
     */
    fun hideBanners() {
        val binding = first as im.f_2? ?: return
        binding.l.b.visibility = View.GONE
        binding.m.b.visibility = View.GONE
        (second as Handler).removeCallbacks(third as Runnable)
    }

    @Throws(UnrecognizedInputFormatException::class)
    fun initExoPlayerExtractor(
        dataReader: bf.l_2,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: l0
    ) {
        // third is replaced with a fresh input on every call. When an extractor was already chosen
        // on an earlier call, it is kept and nothing is sniffed.
        val input = hd.h_2(dataReader, position, length)
        third = input
        if (second != null) {
            return
        }
        val factory = first as hd.i_2
        // Candidates are ordered as follows: first the type from the Content-Type header, then the
        // type from the URI if it differs, then the remaining types of the fixed 16-entry order,
        // without repeats.
        val extractors: Array<hd.k_2> = synchronized(factory) {
            val fileTypeOrder = hd.i_2.b
            val list = ArrayList<hd.k_2>(16)
            val contentTypes = responseHeaders["Content-Type"]
            // Only the first Content-Type value counts. A missing or empty header gives null.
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
        // With exactly one candidate, it is used without sniffing, so a mismatched stream fails
        // later instead of here.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    // The first extractor that accepts the input wins. Later extractors are not
                    // tried.
                    if (extractor.h(input)) {
                        second = extractor
                        input.f = 0
                        break
                    }
                } catch (e: EOFException) {
                    // Not enough data to sniff; try the next extractor
                } catch (e: Throwable) {
                    cf.a_2.k(second != null || input.d == position)
                    input.f = 0
                    throw e
                }
                cf.a_2.k(second != null || input.d == position)
                input.f = 0
            }
            if (second == null) {
                // Builds a message like "None of the available extractors (A, B) could read the
                // stream." Extractor class names are separated by ", " with nothing after the last
                // one.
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

    fun initMedia3Extractor(
        dataReader: s3.f_2,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: p0_2
    ) {
        val input = i4.i_2(dataReader, position, length)
        third = input
        if (second != null) {
            return
        }
        // The candidate list comes from i4.p_2 for this URI and these headers, and it is tried in
        // that order.
        val extractors = (first as i4.p_2).b(uri, responseHeaders)
        sh.u_2.d(extractors.size, "expectedSize")
        val sniffFailures = i0(extractors.size)
        if (extractors.size != 1) {
            // This follows the same sniffing rules as initExoPlayerExtractor: first acceptance
            // wins, EOF skips the extractor, and other errors propagate.
            for (extractor in extractors) {
                try {
                    if (extractor.h(input)) {
                        second = extractor
                        input.f = 0
                        break
                    }
                    sniffFailures.d(extractor.k())
                } catch (e: EOFException) {
                    // Not enough data to sniff; try the next extractor
                } catch (e: Throwable) {
                    p3.b.h(second != null || input.d == position)
                    input.f = 0
                    throw e
                }
                p3.b.h(second != null || input.d == position)
                input.f = 0
            }
            if (second == null) {
                val builder = StringBuilder("None of the available extractors (")
                val joiner = e6.a_2(", ")
                val extractorList = m0_2.p(extractors)
                val toName = y0(16)
                val message = builder
                    .append(joiner.c(if (extractorList != null) a1_2(extractorList, toName) else sh.b1_2(extractorList, toName)))
                    .append(") could read the stream.").toString()
                val failures = sniffFailures.g()
                val exception = androidx.media3.exoplayer.source.UnrecognizedInputFormatException(message, null, false, 1)
                m0_2.n(failures)
                throw exception
            }
        } else {
            second = extractors[0]
        }
        (second as i4.m_2).g(output)
    }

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

    fun loadOlderScheduledMessages() {
        val messages = second as ArrayList<ScheduleSnapshot>
        val createdTime: String? = if (!messages.isEmpty()) messages[0].createdTime else null
        // The stop date comes from the oldest loaded message. It falls back to y_2.v(false) when
        // no message is loaded or its created time is null or empty.
        val stopDate = y_2.z(if (createdTime == null || createdTime == "") y_2.v(false) else createdTime)
        val dao = DatabaseManager.scheduleMessageDao
        // third receives only the rows loaded by this call, in ascending id order. messages
        // receives the same rows in front of what it already held.
        third = ArrayList<ScheduleSnapshot>()
        var done = false
        // Page backwards until nothing is left or a message of the stop date was reached
        while (!done) {
            // Once rows are loaded, the oldest loaded id bounds the next page. With nothing loaded
            // yet, 99999999 is the bound, so the first page starts just below it.
            val beforeId = if (!messages.isEmpty()) messages[0].id else 99999999L
            val otherNumber = first as String?
            val pageSize = r2_2.d
            val db = dao.database as androidx.room.RoomDatabase
            val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM ScheduleMessageRecords WHERE other_number = ? and id < ? order by id desc limit ?) as topK order by id", 3)
            if (otherNumber == null) {
                query.w(1)
            } else {
                query.m(1, otherNumber)
            }
            query.q(2, beforeId)
            query.q(3, pageSize.toLong())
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
                    message.serverId = cursor.getInt(serverIdIndex)
                    message.messageType = if (cursor.isNull(messageTypeIndex)) null else cursor.getString(messageTypeIndex)
                    message.userNumber = if (cursor.isNull(userNumberIndex)) null else cursor.getString(userNumberIndex)
                    message.phoneNumber = if (cursor.isNull(phoneNumberIndex)) null else cursor.getString(phoneNumberIndex)
                    message.otherNumber = if (cursor.isNull(otherNumberIndex)) null else cursor.getString(otherNumberIndex)
                    message.messageContent = if (cursor.isNull(messageContentIndex)) null else cursor.getString(messageContentIndex)
                    message.createdTime = if (cursor.isNull(createdTimeIndex)) null else cursor.getString(createdTimeIndex)
                    message.status = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex)
                    message.isDelivered = cursor.getInt(isDeliveredIndex) != 0
                    val isReadValue: Int? = if (cursor.isNull(isReadIndex)) null else cursor.getInt(isReadIndex)
                    message.isRead = if (isReadValue == null) null else isReadValue != 0
                    message.scheduleTimeUtc = if (cursor.isNull(scheduleTimeUtcIndex)) null else cursor.getString(scheduleTimeUtcIndex)
                    page.add(message)
                }
            } finally {
                cursor.close()
                query.release()
            }
            // An empty page ends the loop, so a conversation with no older rows costs one query.
            if (page.isEmpty()) {
                done = true
            }
            // Walking the page from its end and inserting each row at index 0 keeps both lists in
            // ascending id order. For a page of ids 97, 98, 99 the inserts are 99, then 98, then
            // 97, giving 97, 98, 99 ahead of the rows already held.
            for (index in page.size - 1 downTo 0) {
                val message = page[index]
                messages.add(0, message)
                (third as ArrayList<ScheduleSnapshot>).add(0, message)
                // When a row matches the stop date, the loop ends after this page, but the rest of
                // the page is still prepended. So the result can reach back further than stopDate.
                if (y_2.H(stopDate, message.createdTime)) {
                    done = true
                }
            }
        }
    }

    /**
     * The banner is shown at most once per key. When the intent gives no key, one is built as
     * "stay_connected_banner_shown_" + number + "_" + type, for example
     * "stay_connected_banner_shown_42_call".
     */
    fun showStayConnectedBanner(intent: Intent?) {
        if (intent == null) return

        val activityType = intent.getStringExtra("stay_connected_last_activity_type")
        if (TextUtils.isEmpty(activityType)) return

        var activityKey = intent.getStringExtra("stay_connected_banner_shown_key")
        if (TextUtils.isEmpty(activityKey)) {
            val number = intent.getStringExtra("number")
            if (TextUtils.isEmpty(number)) return
            activityKey = "stay_connected_banner_shown_" + number + "_" + activityType
        }
        if (aq.i_2.h().f(activityKey)) return

        // The key is written before the panel appears, so a repeated intent with the same key
        // stops at the check above.
        aq.i_2.h().p(activityKey, java.lang.Boolean.TRUE)

        val hideBanner = third as Runnable
        val handler = second as Handler
        val binding = first as im.f_2? ?: return
        // Hides both panels first, so only one is visible at a time.
        hideBanners()

        // Type "text" shows the m panel, and every other type shows the l panel.
        val panel: View = if ("text" == activityType) {
            binding.m.b
        } else {
            binding.l.b
        }
        panel.visibility = View.VISIBLE

        // Removing the pending hide first means a new banner gets its full 2000 ms instead of
        // being cut short by an earlier post.
        handler.removeCallbacks(hideBanner)
        handler.postDelayed(hideBanner, 2000L)
    }

    fun fetchProductPrice(productId: String) {
        val product = UserAccount.getAccountProduct()
        // The account's own product id takes precedence over the argument whenever the account has
        // a product.
        val accountProductId = if (product != null) product.productId else productId
        aq.f_2.n("UpgradePlanViewModel: Cache miss, productId=" + productId + ", accountProductId=" + accountProductId)
        val context = second as Context
        val priceState = first as a1.w_2
        aq.f_2.n("UpgradePlanViewModel: fetchAndCacheProductPrice - Fetching price for productId=" + accountProductId)
        ServerSideApi.fetchProductPrice(context, accountProductId, PriceCallback(accountProductId, priceState, 5))
    }

    fun insertContacts(vararg contacts: Contact) {
        val db = first as androidx.room.RoomDatabase
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        // One statement is reused for every contact, and adapter.c runs in finally even when an
        // insert throws. An empty argument inserts nothing.
        try {
            val adapter = third as InboxItemDao
            val statement = adapter.acquire()
            try {
                for (contact in contacts) {
                    adapter.bind(statement, contact)
                    statement.executeInsert()
                }
            } finally {
                adapter.release(statement)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading")
        val loadingView = third as View? ?: return
        (first as Activity).runOnUiThread(h7.a_2(this, loadingView, false, 4))
    }

    override fun a(o: Any?) {
        val offer = o as j.b?
        val placementIdentifier = second as String
        val listener = first as c.i_2
        // A null offer reports failure to the listener and returns before anything else runs.
        if (offer == null) {
            listener.onPlacementReady(j.d_2("Placement initialization failed Empty Offer", placementIdentifier))
            return
        }
        val placement = j.d_2("Placement initialization failed identifier not matching ", placementIdentifier)
        m.c_2.b("Sending placement " + placementIdentifier)
        listener.onPlacementReady(placement)
        (third as l.b).a
    }

    fun isNightMode(): Boolean {
        // 0x30 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so only an
        // explicit night setting returns true.
        val uiMode = (first as Activity).resources.configuration.uiMode and 0x30
        return uiMode == 32
    }

    override fun b(instance: Any): Boolean {
        if (instance is pa.b) {
            instance.b().a = true
        }
        when ((second as l7.b).a) {
            8 -> Unit
            else -> (instance as MutableList<*>).clear()
        }
        return (third as j2.e_2<Any>).b(instance)
    }

    /**
     * A pooled instance is reused when one is available. Otherwise a new one is created, with a
     * VERBOSE-level log (level 2).
     */
    override fun c(): Any? {
        var instance: Any? = (third as j2.e_2<Any>).c()
        if (instance == null) {
            val created: Any = (first as pa.a_2<*>).create()
            instance = created
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass)
            }
        }
        // Pooled pa.b instances are marked with a = false on the way out. b() marks them with a =
        // true on the way back in.
        if (instance is pa.b) {
            instance.b().a = false
        }
        return instance
    }

    override fun d(timestampAdjuster: e0_2, extractorOutput: hd.m_2, idGenerator: o5.g0_2) {
        second = timestampAdjuster
        idGenerator.a()
        idGenerator.b()
        val output = extractorOutput.r(idGenerator.e, 5)
        third = output
        output.b(first as o0_2)
    }

    fun fetchTeamMembers(teamMembers: l1.g_2<TeamMember?>) {
        if (teamMembers.h()) {
            return
        }
        // Up to 999 ids go into a single IN list, with one bound argument per id. Larger sets are
        // split below and passed back through this method.
        if (teamMembers.m() <= 999) {
            val builder = StringBuilder(
                "SELECT `id`,`number`,`state`,`color`,`contact_id`,`transfer_mode`,`serial_number` FROM `TeamMemberTableDao` WHERE `contact_id` IN ("
            )
            val count = teamMembers.m()
            wh.b.c(count, builder)
            val query = androidx.room.RoomSQLiteQuery.acquire(builder.append(")").toString(), count)
            var argIndex = 1
            for (index in 0 until teamMembers.m()) {
                // Arguments are bound from index 1, in the order the ids sit in the map.
                query.q(argIndex, teamMembers.i(index))
                argIndex++
            }
            val cursor: Cursor = (first as androidx.room.RoomDatabase).k(query)
            try {
                val contactIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "contact_id")
                // If the result has no contact_id column, nothing is filled in and every entry
                // stays null.
                if (contactIdIndex == -1) {
                    return
                }
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(contactIdIndex)) {
                        val contactId = cursor.getLong(contactIdIndex)
                        if (teamMembers.d(contactId)) {
                            val member = TeamMember()
                            // Columns are read by position. Positions 0 to 6 follow the column
                            // order of the SELECT above, so both must change together.
                            member.id = cursor.getInt(0)
                            member.number = if (cursor.isNull(1)) null else cursor.getString(1)
                            val stateValue = if (cursor.isNull(2)) null else cursor.getString(2)
                            val state = u6.q_2()
                            // The state column must hold a decimal integer. A null or non-numeric
                            // value makes parseInt throw NumberFormatException.
                            state.a = Integer.parseInt(stateValue)
                            member.state = state
                            member.color = if (cursor.isNull(3)) null else cursor.getString(3)
                            member.contactId = if (cursor.isNull(4)) null else cursor.getLong(4)
                            member.transferMode = if (cursor.isNull(5)) null else cursor.getString(5)
                            member.serialNumber = cursor.getInt(6)
                            teamMembers.j(contactId, member)
                        }
                    }
                }
            } finally {
                cursor.close()
            }
            return
        }
        // SQLite limits the number of bound arguments, so larger sets are loaded in chunks
        var batch = l1.g_2<TeamMember?>(999)
        val size = teamMembers.m()
        var index = 0
        var batchSize = 0
        while (index < size) {
            batch.j(teamMembers.i(index), null)
            index++
            batchSize++
            if (batchSize == 999) {
                fetchTeamMembers(batch)
                teamMembers.k(batch)
                batch = l1.g_2(999)
                batchSize = 0
            }
        }
        if (batchSize > 0) {
            fetchTeamMembers(batch)
            teamMembers.k(batch)
        }
    }

    override fun f(data: cf.x_2) {
        cf.a_2.l(second as e0_2)
        val adjuster = second as e0_2
        val sampleTimeUs = synchronized(adjuster) {
            val lastAdjusted = adjuster.c
            // -9223372036854775807 (Long.MIN_VALUE + 1) is the sentinel for no value. A stored c
            // has b added to it. Otherwise adjuster.c() supplies the time.
            if (lastAdjusted != -9223372036854775807L) lastAdjusted + adjuster.b else adjuster.c()
        }
        val offsetAdjuster = second as e0_2
        val offsetUs = synchronized(offsetAdjuster) {
            offsetAdjuster.b
        }
        // Nothing is written until both the sample time and the offset are known, so early data is
        // dropped.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = first as o0_2
            // The format is rebuilt and republished only when the offset differs from format.p. An
            // unchanged offset does not resend the format for each sample.
            if (offsetUs != format.p) {
                val formatBuilder = format.a()
                formatBuilder.o = offsetUs
                val updated = o0_2(formatBuilder)
                first = updated
                (third as x_2).b(updated)
            }
            // All remaining bytes of data are written as a single sample at sampleTimeUs, with
            // flags 1 and offset 0.
            val sampleSize = data.a()
            (third as x_2).d(sampleSize, data)
            (third as x_2).e(sampleTimeUs, 1, sampleSize, 0, null)
        }
    }

    override fun flush() {
        (first as MediaCodec).flush()
    }

    override fun g(options: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFileDescriptor((third as s9.h_2).e().fileDescriptor, null, options)
    }

    override fun get(): Any {
        return qc.p_2(
            vi.a_2(),
            vc.c_2(),
            (first as s_2).get() as vc.b,
            (second as ti.c_2).get() as d7.i_2,
            (third as g_2).get() as e_2
        )
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        // From API 21 buffers are fetched from the codec on each call. Below that, the arrays
        // cached in the constructor or refreshed in n() are indexed.
        if (g0_2.a >= 21) {
            return (first as MediaCodec).getInputBuffer(index)
        }
        return (second as Array<ByteBuffer>)[index]
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        if (g0_2.a >= 21) {
            return (first as MediaCodec).getOutputBuffer(index)
        }
        return (third as Array<ByteBuffer>)[index]
    }

    override fun getOutputFormat(): MediaFormat {
        return (first as MediaCodec).outputFormat
    }

    override fun getRoot(): View {
        // Kind 19 wraps a TextInputLayout, and every other kind a LinearLayout.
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

    override fun j(listener: df.h_2, handler: Handler) {
        (first as MediaCodec).setOnFrameRenderedListener(td.a_2(this, listener, 1), handler)
    }

    override fun k(index: Int, renderTimeNs: Long) {
        (first as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    override fun l(): Int {
        // A timeout of 0 does not wait. When no input buffer is free, MediaCodec returns
        // INFO_TRY_AGAIN_LATER (-1).
        return (first as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun m() {
        val dialog: Dialog = second as ProgressDialog
        val activity = first as Activity
        // Only acts while the dialog is showing. An exception from cancel is reported and does not
        // stop the call from being cancelled or the message from being shown.
        if (!y_2.F(activity) && dialog.isShowing) {
            try {
                dialog.cancel()
            } catch (e: Exception) {
                aq.f_2.d().p(e)
            }
            (third as Call<*>).cancel()
            y1_2.Q(
                activity.getString(R.string.failed_to_connect_to_the_server), activity, "",
                dialog.context.getString(R.string.okay_got_it)
            )
        }
    }

    override fun n(bufferInfo: MediaCodec.BufferInfo): Int {
        val codec = first as MediaCodec
        var index: Int
        do {
            index = codec.dequeueOutputBuffer(bufferInfo, 0L)
            // -3 is MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED. Before API 21 the cached output array
            // is replaced, and the loop dequeues again. The caller never sees -3.
            if (index == -3 && g0_2.a < 21) {
                third = codec.outputBuffers
            }
        } while (index == -3)
        return index
    }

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
        // Only 200, 204 and 304 with no error count as success. Any error object makes the upload
        // fail, whatever the status.
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val logger = (service.b_3 as zzic).f
            zzic.m(logger)
            logger.o.b("[sgtm] Upload succeeded for row_id", upload.a)
            result = zzlr.SUCCESS
        } else {
            val logger = (service.b_3 as zzic).f
            zzic.m(logger)
            logger.j.d(upload.a, "[sgtm] Upload failed for row_id. response, exception", status, error)
            // The flag value is a comma-separated list. The status is compared as its decimal
            // string, so a listed code gives BACKOFF and any other failure gives FAILURE.
            result = if (Arrays.asList(*(zzfy.u.a(null) as String).split(",").toTypedArray()).contains(status.toString())) {
                zzlr.BACKOFF
            } else {
                zzlr.FAILURE
            }
        }
        val statusReference = second as AtomicReference<Any?>
        val serviceClient = (service.b_3 as zzic).p()
        val rowId = upload.a
        val uploadStatus = zzaf(rowId, result.a, upload.f)
        serviceClient.m()
        serviceClient.o()
        val appInfo = serviceClient.G(true)
        serviceClient.E(b1.w_2(serviceClient, appInfo, uploadStatus, false, 8))
        val logger = (service.b_3 as zzic).f
        zzic.m(logger)
        logger.o.c("[sgtm] Updated status for row_id", rowId, result)
        // The result is set and notifyAll is called under the reference's own monitor, so a thread
        // waiting on statusReference wakes and sees the new value.
        synchronized(statusReference) {
            statusReference.set(result)
            (statusReference as Object).notifyAll()
        }
    }

    /**
     * A CancellationException completes with a message of the form "<third> cancelled.". Every
     * other failure calls completer.a(null).
     */
    override fun onFailure(t: Throwable) {
        val completer = second as n1.h_2
        if (t is CancellationException) {
            val message = StringBuilder().append(third as String).append(" cancelled.").toString()
            d1.f_2.k(null, completer.b(a1.y0(message, t)))
            return
        }
        completer.a(null)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (kind) {
            10 -> {
                val recipient = first as String
                val messageId = second as String
                val callback = third as SendMessageCallback
                yp.g_2.b(ServerSideApi.sendTextRequests)
                val successful = response.isSuccessful
                val level = aq.d_2.i
                if (!successful) {
                    ServerSideApi.logger.u(level, aq.b.sendTextMessageFailed, "Tag: sendTextMessage. Response is not successful")
                    ServerSideApi.reportSendTextFailure(messageId, recipient, "api_http_error", null, null)
                    // Every failure path reports the failure first and then calls onError, so the
                    // callback always runs after the report.
                    callback.onError("failed", ServerRequestException("sendTextMessage: Response is not successful"))
                } else {
                    try {
                        val body = response.body()
                        // use closes the body on every path. A body without a "result" key makes
                        // getString throw JSONException, which the catch below turns into an
                        // "unknown" failure.
                        body.use {
                            if (body != null) {
                                val json = JSONObject(body.string())
                                val result = json.getString("result")
                                // Both "success" and "queued" count as sent. Any other result is
                                // reported as "server_rejected" when it starts with "failed", and
                                // as "unknown" otherwise.
                                if (result != "success" && result != "queued") {
                                    ServerSideApi.logger.u(level, aq.b.sendTextMessageFailed, "Tag: sendTextMessage. Result: " + result)
                                    ServerSideApi.reportSendTextFailure(
                                        messageId, recipient,
                                        if (result.startsWith("failed")) "server_rejected" else "unknown", result, json
                                    )
                                    // A rejected send calls onRejected and then onError. Callbacks
                                    // must cope with both arriving.
                                    callback.onRejected(result, json, ServerRequestException("sendTextMessage: Server responds other status"))
                                    callback.onError(result, ServerRequestException("sendTextMessage: Server responds 'failed'"))
                                } else {
                                    callback.onSuccess(json)
                                }
                            } else {
                                ServerSideApi.logger.u(level, aq.b.sendTextMessageFailed, "Tag: sendTextMessage. Response body is null")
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
                if (!response.isSuccessful) {
                    // A non-2xx status is passed on with its code, and the body is not read.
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
                                    if (Objects.equals(second as String?, UserAccount.getAccountId())
                                        && Objects.equals(third as String?, UserAccount.getAccountToken())
                                    ) {
                                        val accounts = JSONArray()
                                        // The "account" object is optional. Without it nothing is
                                        // saved, but the call still reports success.
                                        val accountJson = json.optJSONObject("account")
                                        if (accountJson != null) {
                                            accounts.put(accountJson)
                                        }
                                        if (accounts.length() != 0) {
                                            val firstAccount = accounts.optJSONObject(0)
                                            if (firstAccount != null) {
                                                UserAccount.saveAccounts(accounts)
                                                UserAccount.updateAccount(firstAccount)
                                            }
                                        }
                                        resultConsumer.accept(ApiResult.success(json))
                                    } else {
                                        // The response is discarded when the account id or token
                                        // changed while the request was in flight.
                                        resultConsumer.accept(ApiResult.failure("account_changed", null))
                                    }
                                } else {
                                    ServerSideApi.logger.u(
                                        aq.d_2.i, aq.b.callbackOnResponse,
                                        "tag:user_account_summary_v2. Business failure. result:" + result
                                    )
                                    resultConsumer.accept(ApiResult.failure(result, json))
                                }
                            } else {
                                resultConsumer.accept(ApiResult.nullBody())
                            }
                        }
                    } catch (e: Exception) {
                        resultConsumer.accept(ApiResult.exception(e))
                    }
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        e1.f_2.d(true, first as wh.d_2, second as n1.h_2, d1.f_2.n())
    }

    override fun p() {
        (first as i4.o_2).p()
    }

    override fun q() {}

    /**
     * Only type 3 tracks are wrapped, with one wrapper per id reused on later calls. All other
     * types go straight to the output.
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

    override fun release() {
        // The cached buffer arrays are dropped before the codec is released.
        second = null
        third = null
        (first as MediaCodec).release()
    }

    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        (first as MediaCodec).releaseOutputBuffer(index, render)
    }

    override fun s(error: TR.i.h_2) {
        val listener = first as c.i_2
        m.c_2.g("Failed creating a placement")
        listener.onPlacementReady(j.d_2("Placement initialization network request failed", second as String))
    }

    override fun setParameters(bundle: Bundle) {
        (first as MediaCodec).setParameters(bundle)
    }

    override fun t(index: Int, cryptoInfo: fd.c_2, presentationTimeUs: Long) {
        (first as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.i, presentationTimeUs, 0)
    }

    /**
     * Blocks the calling thread for 20 seconds. An interrupt ends the wait early and is only
     * printed.
     */
    override fun u() {
        try {
            Thread.sleep(20000L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first permission with a non-zero result is passed to m2_2.x0. The loop stops after
     * it.
     */
    override fun v() {
        val activity = first as Activity
        val permissions = second as Array<String>
        m2_2.a(activity, permissions)
        for (permission in permissions) {
            if (y1.c_2.a(activity, permission) != 0) {
                m2_2.x0(activity, permission)
                return
            }
        }
    }

    /**
     * This follows the same scheme as D(): parsers are tried in order, and the first result other
     * than -1 is returned. -1 means no parser produced a value.
     */
    @Throws(IOException::class)
    override fun y(): Int {
        val parsers = second as List<*>
        val rewinder = third as s9.h_2
        val arrayPool = first as v9.f_2
        val size = parsers.size
        var index = 0
        while (true) {
            if (index >= size) {
                return -1
            }
            val parser = parsers[index] as r9.c_2
            var stream: ba.v_2? = null
            val orientation = try {
                stream = ba.v_2(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                parser.c(stream, arrayPool)
            } catch (e: Throwable) {
                try {
                    stream?.close()
                } catch (ignored: IOException) {
                }
                rewinder.e()
                throw e
            }
            try {
                stream?.close()
            } catch (ignored: IOException) {
            }
            rewinder.e()
            if (orientation != -1) {
                return orientation
            }
            index++
        }
    }

    @Throws(IOException::class)
    fun executeGetRequest(): HttpResponse {
        oi.e_2.b()
        var responseString: String? = null
        var inputStream: InputStream? = null
        // Query values are URL-encoded as UTF-8, and parameter order follows HashMap iteration.
        val completeUrl = appendQuery(first as String, second as HashMap<String, String?>)
        val message = "GET Request URL: " + completeUrl
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        // The URL must be https. openConnection on an http URL returns a connection that fails
        // this cast.
        val httpsURLConnection = URL(completeUrl).openConnection() as HttpsURLConnection
        var responseCode = 0
        try {
            // Both the read and connect timeouts are 10 seconds.
            httpsURLConnection.readTimeout = 10000
            httpsURLConnection.connectTimeout = 10000
            httpsURLConnection.requestMethod = "GET"
            for (entry in (third as HashMap<String, String>).entries) {
                httpsURLConnection.addRequestProperty(entry.key, entry.value)
            }

            httpsURLConnection.connect()
            responseCode = httpsURLConnection.responseCode
            // For HTTP error statuses, HttpURLConnection.getInputStream throws IOException, so
            // those responses propagate as an exception instead of an HttpResponse.
            inputStream = httpsURLConnection.inputStream

            if (inputStream != null) {
                val bufferedReader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                // The body is read as UTF-8 in chunks of up to 8192 chars, until read returns -1.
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
            // The stream is closed and the connection disconnected on both the failure path and
            // the normal path.
            inputStream?.close()
            httpsURLConnection.disconnect()
            throw e
        }

        inputStream?.close()
        httpsURLConnection.disconnect()

        return HttpResponse(responseCode, responseString)
    }

    override fun a(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (first as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Kind 10 carries the send-text state: recipient in first, message id in second, callback
        // in third. Every other kind expects a Consumer in first.
        when (kind) {
            10 -> {
                yp.g_2.b(ServerSideApi.sendTextRequests)
                val logger = ServerSideApi.logger
                val sendTextMessageFailed = aq.b.sendTextMessageFailed
                logger.u(aq.d_2.i, sendTextMessageFailed, "Tag: sendTextMessage. Request failed")
                ServerSideApi.reportSendTextFailure(second as String, first as String, "api_network_error", null, null)
                (third as SendMessageCallback).onError("failed", ServerRequestException("sendTextMessage: Request failed", t))
            }
            else -> (first as Consumer<Any?>).accept(ApiResult.networkError(t))
        }
    }

    companion object {

        /**
         * Ids are checked in the order toolbar, left, right, title. The exception names the first
         * one missing. Only the root, left and title views end up in the result, as kind 20.
         */
        @JvmStatic
        fun bind(view: View): MultiRoleHandler {
            var missingId = R.id.toolbar
            val toolbar: Toolbar? = xh.b.f(R.id.toolbar, view)
            if (toolbar != null) {
                missingId = R.id.toolbar_left
                val toolbarLeft: TextView? = xh.b.f(R.id.toolbar_left, view)
                if (toolbarLeft != null) {
                    missingId = R.id.toolbar_right
                    val toolbarRight: TextView? = xh.b.f(R.id.toolbar_right, view)
                    if (toolbarRight != null) {
                        missingId = R.id.toolbar_title
                        val toolbarTitle: TextView? = xh.b.f(R.id.toolbar_title, view)
                        if (toolbarTitle != null) {
                            return MultiRoleHandler(view as LinearLayout, toolbarLeft, toolbarTitle, 20)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQuery(endpoint: String, params: HashMap<String, String?>): String {
            val keys = params.keys.iterator()
            val queryBuilder = StringBuilder()
            // params must hold at least one key, because keys.next() throws NoSuchElementException
            // on an empty map.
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
            // For endpoint "/p" and params {a: "x y", b: null}, the result is "/p?a=x+y&b=". If
            // the endpoint already has a "?", the query joins with "&", and an endpoint ending in
            // "&" is appended to directly.
            return if (endpoint.contains("?")) {
                if (endpoint.endsWith("&")) endpoint + query else "$endpoint&$query"
            } else {
                "$endpoint?$query"
            }
        }

        private fun defaultViewModelProviderFactory(owner: n1_2): k1_2 {
            if (owner is androidx.lifecycle.p_2) {
                return owner.defaultViewModelProviderFactory
            }
            // The shared fallback factory is created on first use and reused after that.
            if (l1_2.a == null) {
                l1_2.a = l1_2()
            }
            return l1_2.a!!
        }
    }
}
