/*
 * Bundles several unrelated roles into one class whose six fields are reinterpreted by whichever
 * constructor built the instance, so a method works only on an instance from the matching
 * constructor and otherwise fails at its cast. The six-argument constructor serves getRoot as a
 * view binding and also the Retrofit callbacks, which dismiss a progress dialog, log
 * device-registration analytics and run a success or failure Runnable. The component constructor
 * sorts declared dependencies into read-only sets that a through h check before forwarding to a
 * delegate. The database constructor backs Room reads and writes on InboxItems and ContactTable,
 * and the resolver constructor backs saveContact, which writes number links.
 */
package com.pelrenor.app.db

import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentResolver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.AppUtils
import app.callbacks.AnalyticsEvent
import app.callbacks.AnalyticsLogger
import app.callbacks.AnalyticsComponent
import app.callbacks.AppPreferences
import app.callbacks.ContactUtils
import com.google.firebase.components.DependencyException
import com.pelrenor.app.models.Contact
import com.pelrenor.app.models.InboxItem
import com.pelrenor.app.models.Conversation
import com.pelrenor.app.models.MobileNumber
import com.pelrenor.app.models.ContactLink
import com.pelrenor.app.network.ServerSideApi
import com.pelrenor.app.network.ApiService
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.tasks7.ContactLookup

/**
 * Shared holder: each field takes a different role depending on which constructor built the instance.
 */
class ContactInboxDao : Callback<ResponseBody>, hi.b, androidx.viewbinding.ViewBinding {
  /**
   * Depending on the constructor this is the root view or progress dialog, a single-thread
   * executor, the direct-injection set, the Room database or the MediatorLiveData; getRoot, a, d,
   * the DAO methods and the callbacks each cast it to the type their constructor stored.
   */
  @JvmField
  val __db: Any?

  @JvmField
  val __dbConverters: Any?

  @JvmField
  val __insertionAdapterOfInboxItem: Any?

  @JvmField
  var __preparedStmtOfDeleteInboxItem: Any? = null

  /**
   * Holds the failure Runnable for the callbacks, the contact id for saveContact, the set-direct
   * injection set for b, the update statement for updateInboxItem, or onDone.
   */
  @JvmField
  val __preparedStmtOfUpdateInboxItem: Any?

  @JvmField
  var __preparedStmtOfDependencymultimap: Any? = null

  /**
   * Stores arguments by position, but not in field order: child goes to
   * __insertionAdapterOfInboxItem and secondChild to __dbConverters. For the Retrofit callbacks,
   * root is the progress dialog, child the Activity checked before dismissing it, secondChild the
   * label logged on failure, thirdChild the failure Runnable, fourthChild the success label and
   * fifthChild the success Runnable.
   */
  constructor(
    root: KeyEvent.Callback?,
    child: KeyEvent.Callback?,
    secondChild: Any?,
    thirdChild: Any?,
    fourthChild: Any?,
    fifthChild: Any?,
  ) {
    __db = root
    __insertionAdapterOfInboxItem = child
    __dbConverters = secondChild
    __preparedStmtOfUpdateInboxItem = thirdChild
    __preparedStmtOfDeleteInboxItem = fourthChild
    __preparedStmtOfDependencymultimap = fifthChild
  }

  /**
   * Sets up the state saveContact reads: the resolver, contactId and unifiedId; it also places a
   * single-thread executor and a main-looper Handler in the first two fields.
   */
  constructor(resolver: ContentResolver?, contactId: Long?, unifiedId: Long?, listener: Any?) {
    __dbConverters = resolver
    __preparedStmtOfUpdateInboxItem = contactId
    __preparedStmtOfDeleteInboxItem = unifiedId
    __preparedStmtOfDependencymultimap = listener
    __db = Executors.newSingleThreadExecutor()
    __insertionAdapterOfInboxItem = Handler(Looper.getMainLooper())
  }

  /**
   * Splits the component's dependencies into five sets by two ints: injection 0 with kind 2 goes
   * to the set-direct set, injection 0 otherwise to the direct set, injection 2 to the deferred
   * set, any other injection with kind 2 to the set-provider set, and everything else to the
   * provider set. For example, injection 1 and kind 1 lands in the provider set, while injection 2
   * lands in the deferred set whatever its kind.
   */
  constructor(component: hi.a_2, delegate: hi.b?) {
    val directInjections = HashSet<hi.o_2>()
    val providerInjections = HashSet<hi.o_2>()
    val deferredInjections = HashSet<hi.o_2>()
    val setDirectInjections = HashSet<hi.o_2>()
    val setProviderInjections = HashSet<hi.o_2>()
    val dependencies = component.c
    val publishedEvents = component.g
    // The cast fails at runtime if component.c is not a Set of hi.i_2; each dependency lands in
    // exactly one set because every branch ends in continue.
    for (dependency in dependencies as Set<hi.i_2>) {
      val injection: Int = dependency.c
      val kind: Int = dependency.b_3
      val qualified: hi.o_2 = dependency.a
      if (injection == 0) {
        if (kind == 2) {
          setDirectInjections.add(qualified)
          continue
        }
        directInjections.add(qualified)
        continue
      }
      if (injection == 2) {
        deferredInjections.add(qualified)
        continue
      }
      if (kind == 2) {
        setProviderInjections.add(qualified)
        continue
      }
      providerInjections.add(qualified)
    }
    // When component.g is non-empty, the key for ej.b is added to the direct set so that
    // a(ej.b::class.java) passes its check even though no dependency declared it.
    if (!publishedEvents.isEmpty()) {
      directInjections.add(hi.o_2.a(ej.b::class.java))
    }
    // Wrapping each set read-only means the checks in a through f see a fixed declaration list;
    // the delegate that answers allowed requests is kept in the last field.
    __db = Collections.unmodifiableSet(directInjections)
    __insertionAdapterOfInboxItem = Collections.unmodifiableSet(providerInjections)
    __dbConverters = Collections.unmodifiableSet(deferredInjections)
    __preparedStmtOfUpdateInboxItem = Collections.unmodifiableSet(setDirectInjections)
    __preparedStmtOfDeleteInboxItem = Collections.unmodifiableSet(setProviderInjections)
    __preparedStmtOfDependencymultimap = delegate
  }

  /**
   * Builds the DAO state: converters, the database, an InboxItemDao tied to this instance, and
   * three MessageDataStatement objects built with distinct ints, of which deleteInboxItem uses the
   * one in __preparedStmtOfDeleteInboxItem and updateInboxItem the one in
   * __preparedStmtOfUpdateInboxItem.
   */
  constructor(db: AppDatabase) {
    __dbConverters = DbConverters()
    __db = db
    __insertionAdapterOfInboxItem = InboxItemDao(this, db, 4)
    AtomicBoolean(false)
    __preparedStmtOfUpdateInboxItem = MessageDataStatement(db, 5)
    __preparedStmtOfDeleteInboxItem = MessageDataStatement(db, 6)
    __preparedStmtOfDependencymultimap = MessageDataStatement(db, 7)
  }

  /**
   * Fills only four fields; __preparedStmtOfDeleteInboxItem and __preparedStmtOfDependencymultimap
   * keep their null initial values.
   */
  constructor(
    liveData: androidx.lifecycle.MediatorLiveData<*>,
    block: Any?,
    scope: kotlinx.coroutines.CoroutineScope,
    onDone: () -> Unit,
  ) {
    __db = liveData
    __insertionAdapterOfInboxItem = block
    __dbConverters = scope
    __preparedStmtOfUpdateInboxItem = onDone
  }

  /**
   * Rejects a type whose key is missing from the direct set, then asks the delegate. For ej.b the
   * delegate's value is cast, which throws if it is not an ej.b, and a new hi.p_2 is returned in
   * its place; every other type gets the delegate's value unchanged.
   */
  override fun a(type: Class<*>): Any? {
    if (!(__db as Set<*>).contains(hi.o_2.a(type))) {
      val message = "Attempting to request an undeclared dependency $type."
      throw DependencyException(message)
    }
    val value = (__preparedStmtOfDependencymultimap as hi.b).a(type)
    if (type != ej.b::class.java) {
      return value
    }
    value as ej.b
    return hi.p_2()
  }

  /**
   * Allowed only for keys in the set-direct set built from injection 0 with kind 2; otherwise
   * throws DependencyException before the delegate is asked.
   */
  override fun b(qualified: hi.o_2): Set<*> {
    if (!(__preparedStmtOfUpdateInboxItem as Set<*>).contains(qualified)) {
      throw DependencyException("Attempting to request an undeclared dependency Set<$qualified>.")
    }
    return (__preparedStmtOfDependencymultimap as hi.b).b(qualified)
  }

  /**
   * Checks the provider set, so a key declared with injection 0 is refused here even though d
   * would accept it.
   */
  override fun c(qualified: hi.o_2): jj.b {
    if (!(__insertionAdapterOfInboxItem as Set<*>).contains(qualified)) {
      throw DependencyException("Attempting to request an undeclared dependency Provider<$qualified>.")
    }
    return (__preparedStmtOfDependencymultimap as hi.b).c(qualified)
  }

  /**
   * Same direct-set check as a, but takes an already built key and returns the delegate's value
   * with no ej.b substitution.
   */
  override fun d(qualified: hi.o_2): Any? {
    if (!(__db as Set<*>).contains(qualified)) {
      throw DependencyException("Attempting to request an undeclared dependency $qualified.")
    }
    return (__preparedStmtOfDependencymultimap as hi.b).d(qualified)
  }

  /**
   * Checks the set-provider set, filled from dependencies with an injection other than 0 or 2 and
   * kind 2.
   */
  override fun e(qualified: hi.o_2): jj.b {
    if (!(__preparedStmtOfDeleteInboxItem as Set<*>).contains(qualified)) {
      throw DependencyException("Attempting to request an undeclared dependency Provider<Set<$qualified>>.")
    }
    return (__preparedStmtOfDependencymultimap as hi.b).e(qualified)
  }

  /**
   * Checks the deferred set, which holds every dependency with injection 2.
   */
  override fun f(qualified: hi.o_2): hi.m_2 {
    if (!(__dbConverters as Set<*>).contains(qualified)) {
      throw DependencyException("Attempting to request an undeclared dependency Deferred<$qualified>.")
    }
    return (__preparedStmtOfDependencymultimap as hi.b).f(qualified)
  }

  /**
   * Converts the class to a key and routes through c, so the provider-set check still applies.
   */
  override fun g(type: Class<*>): jj.b {
    return c(hi.o_2.a(type))
  }

  /**
   * Valid only when the instance was built by the six-argument constructor with a ConstraintLayout
   * as root; any other root fails the cast.
   */
  override fun getRoot(): View {
    return __db as ConstraintLayout
  }

  /**
   * Converts the class to a key and routes through f, so the deferred-set check still applies.
   */
  override fun h(type: Class<*>): hi.m_2 {
    return f(hi.o_2.a(type))
  }

  /**
   * Fills the values of contactMap in place: each key is a contact_id, and a matching ContactTable
   * row replaces its value with a new Contact, while keys with no matching row keep whatever value
   * they had. An empty map returns at once with no query.
   */
  fun loadContactsByIds(contactMap: androidx.collection.LongSparseArray<Contact?>) {
    if (contactMap.isEmpty()) {
      return
    }
    // SQLite limits bound arguments, so larger key sets are loaded in chunks of 999.
    if (contactMap.size() > 999) {
      // Walks the keys into chunks; with 2500 keys the recursive calls receive 999, 999 and then
      // 502 keys, each small enough to take the direct query path below.
      var contactMapBridge: androidx.collection.LongSparseArray<Contact?> = androidx.collection.LongSparseArray(999)
      var contactMapBridgeCount: Int
      contactMapBridgeCount = 0
      val tmpKeySize: Int = contactMap.size()
      var tmpIndex: Int = 0
      while (tmpIndex < tmpKeySize) {
        val tmpKey: Long = contactMap.keyAt(tmpIndex)
        contactMapBridge.put(tmpKey, null)
        contactMapBridgeCount++
        if (contactMapBridgeCount == 999) {
          loadContactsByIds(contactMapBridge)
          // Copies the chunk's loaded contacts back, since the recursive call filled only the
          // chunk map.
          contactMap.putAll(contactMapBridge)
          contactMapBridge = androidx.collection.LongSparseArray(999)
          contactMapBridgeCount = 0
        }
        tmpIndex++
      }
      // Loads the leftover partial chunk that never reached 999 keys.
      if (contactMapBridgeCount > 0) {
        loadContactsByIds(contactMapBridge)
        contactMap.putAll(contactMapBridge)
      }
      return
    }
    // Builds the IN list with one placeholder per key, so three keys give IN (?,?,?) and the
    // statement is acquired with three arguments.
    val _stringBuilder: StringBuilder = e0.ToStringAndHashHelpers.o("SELECT `contact_id`,`address_book_id`,`name`,`affiliate`,`email`,`lookup_key`,`phone_numbers`,`profile_url`,`blocked`,`starred`,`contact_type` FROM `ContactTable` WHERE `contact_id` IN (")
    val _inputSize: Int = contactMap.size()
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize)
    var _argIndex: Int = 1
    val tmpKeySize_1: Int = contactMap.size()
    var tmpIndex_1: Int = 0
    while (tmpIndex_1 < tmpKeySize_1) {
      val tmpKey_1: Long = contactMap.keyAt(tmpIndex_1)
      // Binding is 1-based, so the first key goes to argument 1 and the last to argument
      // _inputSize.
      _statement.bindLong(_argIndex, tmpKey_1)
      _argIndex++
      tmpIndex_1++
    }
    val _cursor: Cursor = (__db as androidx.room.RoomDatabase).query(_statement)
    try {
      val _columnIndexOfContactId: Int = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "contact_id")
      // If the cursor lacks a contact_id column the method returns with the map unchanged; the
      // finally block still closes the cursor.
      if (_columnIndexOfContactId == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey_2: Long
        if (_cursor.isNull(_columnIndexOfContactId)) {
          continue
        }
        _tmpKey_2 = _cursor.getLong(_columnIndexOfContactId)
        // Rows whose id was not requested are ignored, so only requested keys are ever
        // overwritten.
        if (!contactMap.containsKey(_tmpKey_2)) {
          continue
        }
        val _item_1: Contact?
        _item_1 = Contact()
        val _tmpUnifiedId: Long?
        if (_cursor.isNull(0)) {
          _tmpUnifiedId = null
        } else {
          _tmpUnifiedId = _cursor.getLong(0)
        }
        _item_1.unifiedId = _tmpUnifiedId
        val _tmpContactId: Long?
        if (_cursor.isNull(1)) {
          _tmpContactId = null
        } else {
          _tmpContactId = _cursor.getLong(1)
        }
        _item_1.contactId = _tmpContactId
        val _tmpName: String?
        if (_cursor.isNull(2)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(2)
        }
        _item_1.name = _tmpName
        val _tmpLookupKey: String?
        if (_cursor.isNull(3)) {
          _tmpLookupKey = null
        } else {
          _tmpLookupKey = _cursor.getString(3)
        }
        _item_1.lookupKey = _tmpLookupKey
        val _tmpLabel: String?
        if (_cursor.isNull(4)) {
          _tmpLabel = null
        } else {
          _tmpLabel = _cursor.getString(4)
        }
        _item_1.label = _tmpLabel
        val _tmpAccountName: String?
        if (_cursor.isNull(5)) {
          _tmpAccountName = null
        } else {
          _tmpAccountName = _cursor.getString(5)
        }
        _item_1.accountName = _tmpAccountName
        val _tmpNumbers: HashMap<Int, MobileNumber>
        val _tmp: String?
        if (_cursor.isNull(6)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(6)
        }
        // The phone_numbers text, possibly null, is turned into a number map by
        // DbConverters.parseMobileNumbers; the cast throws if the result is not a HashMap.
        _tmpNumbers = DbConverters.parseMobileNumbers(_tmp) as HashMap<Int, MobileNumber>
        _item_1.numbers = _tmpNumbers
        val _tmpNote: String?
        if (_cursor.isNull(7)) {
          _tmpNote = null
        } else {
          _tmpNote = _cursor.getString(7)
        }
        _item_1.note = _tmpNote
        val _tmpStarred: Boolean
        val _tmp_1: Int
        // Stored integers become booleans by comparing with zero, so 1 or any other nonzero value
        // means true.
        _tmp_1 = _cursor.getInt(8)
        _tmpStarred = _tmp_1 != 0
        _item_1.starred = _tmpStarred
        val _tmpBlocked: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(9)
        _tmpBlocked = _tmp_2 != 0
        _item_1.blocked = _tmpBlocked
        val _tmpType: String?
        if (_cursor.isNull(10)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(10)
        }
        _item_1.type = _tmpType
        // Replaces the requested key's current value with the freshly built Contact.
        contactMap.put(_tmpKey_2, _item_1)
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Runs the shared delete statement with otherNumber as its only argument inside a transaction; a
   * null number is bound as SQL NULL.
   */
  fun deleteInboxItem(otherNumber: String?) {
    val _db = __db as androidx.room.RoomDatabase
    // Room asserts here so this blocking call is not made inside a suspending transaction.
    _db.assertNotSuspendingTransaction()
    val _statements: androidx.room.SharedSQLiteStatement = __preparedStmtOfDeleteInboxItem as MessageDataStatement
    val _stmt: androidx.sqlite.db.SupportSQLiteStatement = _statements.acquire()
    var _argIndex: Int = 1
    if (otherNumber == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, otherNumber)
    }
    _db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      _db.setTransactionSuccessful()
    } finally {
      // Ending the transaction without setTransactionSuccessful rolls the delete back if
      // executeUpdateDelete threw, and the statement is released for reuse in every case.
      _db.endTransaction()
      _statements.release(_stmt)
    }
  }

  /**
   * Returns the first InboxItems row whose other_number equals the argument, or null when none
   * does. A null argument binds NULL, and because other_number = NULL is never true in SQL, that
   * call always returns null.
   */
  fun getInboxItemByNumber(otherNumber: String?): InboxItem? {
    val _db = __db as androidx.room.RoomDatabase
    val _sql: String = "SELECT * FROM InboxItems WHERE other_number = ?"
    val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (otherNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, otherNumber)
    }
    _db.assertNotSuspendingTransaction()
    val _cursor: Cursor = _db.query(_statement)
    try {
      // getColumnIndexOrThrow throws if the table lacks any of these columns, so a schema change
      // surfaces here as an exception rather than as missing data.
      val _cursorIndexOfId: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfContactId: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
      val _cursorIndexOfOtherNumber: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_number")
      val _cursorIndexOfUpdatedTime: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time")
      val _cursorIndexOfLastAction: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_action")
      val _cursorIndexOfLastMessage: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_message")
      val _cursorIndexOfActivitiesJson: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "activities_json")
      val _cursorIndexOfPhoneCallRecords: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone_call_records")
      val _cursorIndexOfTextMessageRecords: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text_message_records")
      val _result: InboxItem?
      if (_cursor.moveToFirst()) {
        val _tmpOtherNumber: String?
        if (_cursor.isNull(_cursorIndexOfOtherNumber)) {
          _tmpOtherNumber = null
        } else {
          _tmpOtherNumber = _cursor.getString(_cursorIndexOfOtherNumber)
        }
        // The item is built from the number, and the remaining fields are set from nullable
        // columns, with SQL NULL mapping to a Kotlin null.
        _result = InboxItem(_tmpOtherNumber)
        val _tmp: Long
        _tmp = _cursor.getLong(_cursorIndexOfId)
        _result.rowId = _tmp
        val _tmpLastActivity: Long?
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpLastActivity = null
        } else {
          _tmpLastActivity = _cursor.getLong(_cursorIndexOfContactId)
        }
        _result.lastActivity = _tmpLastActivity
        val _tmpLatestTime: String?
        if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
          _tmpLatestTime = null
        } else {
          _tmpLatestTime = _cursor.getString(_cursorIndexOfUpdatedTime)
        }
        _result.latestTime = _tmpLatestTime
        val _tmpLastType: String?
        if (_cursor.isNull(_cursorIndexOfLastAction)) {
          _tmpLastType = null
        } else {
          _tmpLastType = _cursor.getString(_cursorIndexOfLastAction)
        }
        _result.lastType = _tmpLastType
        val _tmpPreview: String?
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _tmpPreview = null
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfLastMessage)
        }
        _result.preview = _tmpPreview
        if (!_cursor.isNull(_cursorIndexOfActivitiesJson)) {
          _cursor.getString(_cursorIndexOfActivitiesJson)
        }
        _result.entries = ArrayList<Any?>()
        if (!_cursor.isNull(_cursorIndexOfPhoneCallRecords)) {
          _cursor.getString(_cursorIndexOfPhoneCallRecords)
        }
        _result.callRecords = Conversation(0)
        if (!_cursor.isNull(_cursorIndexOfTextMessageRecords)) {
          _cursor.getString(_cursorIndexOfTextMessageRecords)
        }
        _result.textRecords = Conversation(1)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      // The cursor is closed and the query released whether the method returns a row, null, or
      // throws.
      _statement.release()
    }
  }

  /**
   * Returns at most 20 inbox rows ordered by updated_time descending, mapped the same way as
   * getInboxItemByNumber; an empty table yields an empty list.
   */
  fun getRecentInboxItems(): ArrayList<InboxItem> {
    val _sql: String = "SELECT * FROM InboxItems ORDER BY updated_time DESC LIMIT 20"
    val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(_sql, 0)
    val _db = __db as androidx.room.RoomDatabase
    _db.assertNotSuspendingTransaction()
    val _cursor: Cursor = _db.query(_statement)
    try {
      val _cursorIndexOfId: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfContactId: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id")
      val _cursorIndexOfOtherNumber: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_number")
      val _cursorIndexOfUpdatedTime: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time")
      val _cursorIndexOfLastAction: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_action")
      val _cursorIndexOfLastMessage: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_message")
      val _cursorIndexOfActivitiesJson: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "activities_json")
      val _cursorIndexOfPhoneCallRecords: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone_call_records")
      val _cursorIndexOfTextMessageRecords: Int = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text_message_records")
      // The list is sized to the cursor's row count, which is at most 20 because of the LIMIT.
      val _result: ArrayList<InboxItem> = ArrayList<InboxItem>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: InboxItem
        val _tmpOtherNumber: String?
        if (_cursor.isNull(_cursorIndexOfOtherNumber)) {
          _tmpOtherNumber = null
        } else {
          _tmpOtherNumber = _cursor.getString(_cursorIndexOfOtherNumber)
        }
        _item = InboxItem(_tmpOtherNumber)
        val _tmp: Long
        _tmp = _cursor.getLong(_cursorIndexOfId)
        _item.rowId = _tmp
        val _tmpLastActivity: Long?
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpLastActivity = null
        } else {
          _tmpLastActivity = _cursor.getLong(_cursorIndexOfContactId)
        }
        _item.lastActivity = _tmpLastActivity
        val _tmpLatestTime: String?
        if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
          _tmpLatestTime = null
        } else {
          _tmpLatestTime = _cursor.getString(_cursorIndexOfUpdatedTime)
        }
        _item.latestTime = _tmpLatestTime
        val _tmpLastType: String?
        if (_cursor.isNull(_cursorIndexOfLastAction)) {
          _tmpLastType = null
        } else {
          _tmpLastType = _cursor.getString(_cursorIndexOfLastAction)
        }
        _item.lastType = _tmpLastType
        val _tmpPreview: String?
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _tmpPreview = null
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfLastMessage)
        }
        _item.preview = _tmpPreview
        if (!_cursor.isNull(_cursorIndexOfActivitiesJson)) {
          _cursor.getString(_cursorIndexOfActivitiesJson)
        }
        _item.entries = ArrayList<Any?>()
        if (!_cursor.isNull(_cursorIndexOfPhoneCallRecords)) {
          _cursor.getString(_cursorIndexOfPhoneCallRecords)
        }
        _item.callRecords = Conversation(0)
        if (!_cursor.isNull(_cursorIndexOfTextMessageRecords)) {
          _cursor.getString(_cursorIndexOfTextMessageRecords)
        }
        _item.textRecords = Conversation(1)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Reads the contact through the resolver and ids stored by the resolver constructor and returns
   * CONTACT_SAVED or CONTACT_SAVE_FAILED. When the read succeeds it sets the unified id, links the
   * contact, and writes one ContactLink per non-null number, inserting when findByNumber finds
   * nothing for that number and updating otherwise.
   */
  fun saveContact(): String {
    val unifiedId = __preparedStmtOfDeleteInboxItem as Long?
    val contactId = __preparedStmtOfUpdateInboxItem as Long?
    val contactResult: Contact? = ContactUtils.readContact(__dbConverters as ContentResolver?, contactId)
    if (contactResult != null) {
      contactResult.unifiedId = unifiedId
      contactResult.linkContacts()
      val numbers: HashMap<Int, MobileNumber> = contactResult.numbers
      val iterator: MutableIterator<Int> = numbers.keys.iterator()
      while (iterator.hasNext()) {
        val key: Int = iterator.next()
        val mobileNumber: MobileNumber? = numbers.get(key)
        if (mobileNumber != null) {
          val mNumber: String? = mobileNumber.number
          // The not-null assertion throws if PaywallHelper.notificationDao has not been set before
          // a contact with numbers is saved.
          val numberLinkDao: ChooseAppItemBinding = PaywallHelper.notificationDao!!
          val newLink: ContactLink = ContactLink(mNumber, unifiedId, contactId)
          if (numberLinkDao.findByNumber(mNumber) == null) {
            numberLinkDao.insert(newLink)
          } else {
            numberLinkDao.update(newLink)
          }
        }
      }
      return "CONTACT_SAVED"
    }
    return "CONTACT_SAVE_FAILED"
  }

  /**
   * Binds the five values by position into the shared update statement, in this order:
   * othernumber, prev, latest, conversation, lastType. The parameter order differs from the
   * binding order, so the statement's placeholders must follow the binding order shown here.
   */
  fun updateInboxItem(
    lastType: String?,
    prev: String?,
    latest: String?,
    conversation: String?,
    othernumber: Long?,
  ) {
    val _db = __db as androidx.room.RoomDatabase
    _db.assertNotSuspendingTransaction()
    val _statements: androidx.room.SharedSQLiteStatement = __preparedStmtOfUpdateInboxItem as MessageDataStatement
    val _stmt: androidx.sqlite.db.SupportSQLiteStatement = _statements.acquire()
    var _argIndex: Int = 1
    if (othernumber == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, othernumber)
    }
    _argIndex = 2
    if (prev == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, prev)
    }
    _argIndex = 3
    if (latest == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, latest)
    }
    _argIndex = 4
    if (conversation == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, conversation)
    }
    _argIndex = 5
    if (lastType == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lastType)
    }
    // Like the delete, the update commits only if executeUpdateDelete returns, and the statement
    // is released afterwards in every case.
    _db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      _db.setTransactionSuccessful()
    } finally {
      _db.endTransaction()
      _statements.release(_stmt)
    }
  }

  /**
   * A network failure dismisses the dialog if one was given, logs the failure with the throwable's
   * message, reassigns ServerSideApi.service from apiHelper, and finally runs the failure
   * Runnable.
   */
  override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    val progressDialog = __db as ProgressDialog?
    if (progressDialog != null) {
      ContactLookup.dismissSafely(progressDialog)
    }
    val analytics = AnalyticsLogger.getInstance()
    val event = AnalyticsEvent.registerDeviceIdNetworkFailure
    val message = t.message
    analytics.logEventWithLabel(AnalyticsComponent.DEVICE, event, message)
    ServerSideApi.service = ServerSideApi.apiHelper.get()
    (__preparedStmtOfUpdateInboxItem as Runnable).run()
  }

  /**
   * Handles the device-registration reply; every outcome other than a body whose result is
   * "success" logs a distinct analytics event and runs the failure Runnable.
   */
  override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
    val requestLabel = __dbConverters as String?
    val onFailure = __preparedStmtOfUpdateInboxItem as Runnable
    val progressDialog = __db as ProgressDialog?
    if (progressDialog != null && !AppUtils.isActivityUnavailable(__insertionAdapterOfInboxItem as Activity?)) {
      ContactLookup.dismissSafely(progressDialog)
    }
    val successful = response.isSuccessful
    val category = AnalyticsComponent.DEVICE
    // A non-2xx response is logged with the request label and stops here without reading the body.
    if (!successful) {
      ServerSideApi.analytics.logEventWithLabel(category, AnalyticsEvent.registerDeviceIdResponseNotSuccessful, requestLabel)
      onFailure.run()
      return
    }
    try {
      // use closes the response body after reading, including when parsing throws.
      response.body().use { body ->
        if (body != null) {
          // A body that is not valid JSON, or lacks a result key, makes JSONObject or getString
          // throw, which the catch below turns into a reportException event and a failure run.
          val json = JSONObject(body.string())
          Log.d("asdf register_device_id", json.toString())
          val result = json.getString("result")
          if (result == "success") {
            // previously_registered defaults to false when missing, so a reply of result success
            // with no flag stores false and sets the user property to "false".
            val previouslyRegistered = json.optBoolean("previously_registered", false)
            AppPreferences.getInstance().put("previously_registered", previouslyRegistered)
            AnalyticsLogger.getInstance().setUserProperty("prev_device_reg", previouslyRegistered.toString())
            AppPreferences.getInstance().put("device_register", true)
            AnalyticsLogger.getInstance().logEventWithLabel(category, AnalyticsEvent.registerDeviceIdBusinessSuccess, __preparedStmtOfDeleteInboxItem as String?)
            (__preparedStmtOfDependencymultimap as Runnable).run()
          } else {
            // For a reply such as result "error", the logged detail is the request label followed
            // by ": result=error".
            val detail = "$requestLabel: result=$result"
            AnalyticsLogger.getInstance().logEventWithLabel(category, AnalyticsEvent.registerDeviceIdBusinessNonSuccess, detail)
            onFailure.run()
          }
        } else {
          ServerSideApi.analytics.logEventWithLabel(category, AnalyticsEvent.registerDeviceIdEmptyResponseBody, requestLabel)
          onFailure.run()
        }
      }
    } catch (e: Exception) {
      // The exception message is prefixed so these reports can be told apart in the
      // reportException event stream.
      val message = StringBuilder("register_device_id__3_").append(e.message).toString()
      AnalyticsLogger.getInstance().logEventWithLabel(category, AnalyticsEvent.reportException, message)
      onFailure.run()
    }
  }
}
