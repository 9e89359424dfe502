/*
 * Supplies the concrete Room database. It opens the SQLite file through the configured open-helper
 * factory, tracks changes on thirteen named tables and hands out one lazily created data-access
 * object per accessor. The onDatabaseCreated, onDatabaseOpened and onTablesDropped hooks forward
 * to the builder's callbacks, and onDatabaseOpened also stores the open handle in mDatabase and
 * starts the invalidation tracker. Each accessor uses double-checked locking on this instance with
 * a volatile field, so concurrent first calls build a single object. clearAllTables empties every
 * table in OpenHelperFactory.TABLES inside one transaction and then compacts the file.
 */
package com.pelrenor.app.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Silences warnings from the raw HashMap, List and Set types used in the methods below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for phoneCallRecordDao. It is volatile so that a thread reading it outside the lock sees
  // a fully built object once another thread has stored it; the other underscore fields serve
  // their accessors the same way.
  public volatile CameraRepository _phoneCallRecordDao;

  public volatile MessageRecordDao _internationalRateDao;

  public volatile ContactInboxDao _textMessageDao;

  public volatile SolneToDao _contactDao;

  public volatile MultiRoleHandler _inboxItemDao;

  public volatile BenefitListBinding _teamMemberDao;

  public volatile WelcomeFaqItemBinding _reminderMessageDao;

  public volatile ItemBinding _scheduleMessageDao;

  public volatile DataSubScreen _contactPhoneNumberDao;

  public volatile PurchaseRepository _scheduleDao;

  public volatile ChooseAppItemBinding _greetingMenuDao;

  public volatile TeamMemberDaoImpl _verifyCodeChannelDao;

  // Kept apart from _contactDao even though both hold SolneToDao, so the two accessors each build
  // and return their own instance.
  public volatile SolneToDao _solneToDao;

  public volatile MultiRoleAdapter _profileDao;

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // No shadow-table or view mappings are registered, so only the tables named on the next line
    // are tracked.
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    // Observers are told about changes only for the tables named here, so any new table has to be
    // added to this list as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PhoneCallRecords","TextMessageRecords","InboxItems","ContactTable","ScheduleTable","ReminderMessageRecords","ScheduleMessageRecords","ContactPhoneNumberTable","TeamMemberTableDao","GreetingMenu","InternationalRateItem","VerifyCodeChannelMessages","ChatStreaks");
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper receives an OpenHelperFactory bound to this instance, which gives that
    // factory access to the package-private hooks further down.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new OpenHelperFactory(this), "9462e1a94943d95bdffdccca6312be38", "7f7b8ce90e1c915b1fa4dcd6fa047773");
    final Context _context = config.context;
    final String _name = config.name;
    // Fails with IllegalArgumentException before anything is opened when the configuration has no
    // context, because the helper configuration builder is started from it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The database file is kept in the normal (backed-up) databases directory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The helper comes from the factory in the configuration, while the create, open and migrate
    // steps are driven by _openCallback.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // There are no auto-migrations: every schema step is a hand-written Migration.
  public final List getAutoMigrations() {
    return Arrays.asList(new Migration[0]);
  }

  // Empty for the same reason the auto-migration list above is empty: there are no specs to
  // supply.
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  /** Called by OpenHelperFactory once the file is open: keeps the handle and starts change tracking. */
  final void onDatabaseOpened(SupportSQLiteDatabase _db) {
    // The handle is stored and the tracker set up before any onOpen callback runs, so callbacks
    // see a fully initialised database.
    mDatabase = _db;
    internalInitInvalidationTracker(_db);
    // mCallbacks is null when the builder registered none; otherwise callbacks run in list order,
    // with the size read once before the loop.
    if (mCallbacks != null) {
      for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
        mCallbacks.get(_i).onOpen(_db);
      }
    }
  }

  /** Runs the builder's onCreate callbacks after a fresh schema is made. */
  final void onDatabaseCreated(SupportSQLiteDatabase _db) {
    if (mCallbacks != null) {
      for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
        mCallbacks.get(_i).onCreate(_db);
      }
    }
  }

  /** Runs the builder's onDestructiveMigration callbacks after the tables were dropped. */
  final void onTablesDropped(SupportSQLiteDatabase _db) {
    // Same null check and list order as the other hooks, but the destructive-migration callback is
    // invoked instead.
    if (mCallbacks != null) {
      for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
        mCallbacks.get(_i).onDestructiveMigration(_db);
      }
    }
  }

  @Override
  public final void clearAllTables() {
    // The deletes and VACUUM block, so calling this on the main thread throws instead of running.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls everything back.
      super.beginTransaction();
      for (String _table : OpenHelperFactory.TABLES) {
        // DELETE removes rows but keeps each table and its schema; names are quoted with
        // backticks.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens after a rollback too; the checkpoint writes the write-ahead
      // log into the main file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller still holds an
      // outer transaction that keeps the database in one after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every listed type maps to an empty list, meaning none needs type converters. SolneToDao is
    // put twice; the second put replaces the first with the same list, leaving twelve keys.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    final List<Class<?>> _noConverters = Collections.emptyList();
    _typeConvertersMap.put(CameraRepository.class, _noConverters);
    _typeConvertersMap.put(MessageRecordDao.class, _noConverters);
    _typeConvertersMap.put(ContactInboxDao.class, _noConverters);
    _typeConvertersMap.put(SolneToDao.class, _noConverters);
    _typeConvertersMap.put(MultiRoleHandler.class, _noConverters);
    _typeConvertersMap.put(BenefitListBinding.class, _noConverters);
    _typeConvertersMap.put(WelcomeFaqItemBinding.class, _noConverters);
    _typeConvertersMap.put(ItemBinding.class, _noConverters);
    _typeConvertersMap.put(ChooseAppItemBinding.class, _noConverters);
    _typeConvertersMap.put(TeamMemberDaoImpl.class, _noConverters);
    _typeConvertersMap.put(PurchaseRepository.class, _noConverters);
    _typeConvertersMap.put(DataSubScreen.class, _noConverters);
    _typeConvertersMap.put(SolneToDao.class, _noConverters);
    return _typeConvertersMap;
  }

  @Override
  public final SolneToDao contactDao() {
    // Fast path without locking. The null test is repeated inside synchronized so that two threads
    // that both saw null here still create only one object; the same pattern is used by every
    // accessor below.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new SolneToDao(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public final ChooseAppItemBinding greetingMenuDao() {
    if (_greetingMenuDao != null) {
      return _greetingMenuDao;
    } else {
      synchronized(this) {
        if(_greetingMenuDao == null) {
          _greetingMenuDao = new ChooseAppItemBinding(this);
        }
        return _greetingMenuDao;
      }
    }
  }

  @Override
  public final MultiRoleHandler inboxItemDao() {
    if (_inboxItemDao != null) {
      return _inboxItemDao;
    } else {
      synchronized(this) {
        if(_inboxItemDao == null) {
          _inboxItemDao = new MultiRoleHandler(this);
        }
        return _inboxItemDao;
      }
    }
  }

  @Override
  public final PurchaseRepository scheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new PurchaseRepository(this);
        }
        return _scheduleDao;
      }
    }
  }

  @Override
  public final ContactInboxDao textMessageDao() {
    if (_textMessageDao != null) {
      return _textMessageDao;
    } else {
      synchronized(this) {
        if(_textMessageDao == null) {
          _textMessageDao = new ContactInboxDao(this);
        }
        return _textMessageDao;
      }
    }
  }

  @Override
  public final DataSubScreen contactPhoneNumberDao() {
    if (_contactPhoneNumberDao != null) {
      return _contactPhoneNumberDao;
    } else {
      synchronized(this) {
        if(_contactPhoneNumberDao == null) {
          _contactPhoneNumberDao = new DataSubScreen(this);
        }
        return _contactPhoneNumberDao;
      }
    }
  }

  @Override
  public final CameraRepository phoneCallRecordDao() {
    if (_phoneCallRecordDao != null) {
      return _phoneCallRecordDao;
    } else {
      synchronized(this) {
        if(_phoneCallRecordDao == null) {
          _phoneCallRecordDao = new CameraRepository(this);
        }
        return _phoneCallRecordDao;
      }
    }
  }

  @Override
  public final WelcomeFaqItemBinding reminderMessageDao() {
    if (_reminderMessageDao != null) {
      return _reminderMessageDao;
    } else {
      synchronized(this) {
        if(_reminderMessageDao == null) {
          _reminderMessageDao = new WelcomeFaqItemBinding(this);
        }
        return _reminderMessageDao;
      }
    }
  }

  @Override
  public final ItemBinding scheduleMessageDao() {
    if (_scheduleMessageDao != null) {
      return _scheduleMessageDao;
    } else {
      synchronized(this) {
        if(_scheduleMessageDao == null) {
          _scheduleMessageDao = new ItemBinding(this);
        }
        return _scheduleMessageDao;
      }
    }
  }

  @Override
  public final BenefitListBinding teamMemberDao() {
    if (_teamMemberDao != null) {
      return _teamMemberDao;
    } else {
      synchronized(this) {
        if(_teamMemberDao == null) {
          _teamMemberDao = new BenefitListBinding(this);
        }
        return _teamMemberDao;
      }
    }
  }

  @Override
  public final TeamMemberDaoImpl verifyCodeChannelDao() {
    if (_verifyCodeChannelDao != null) {
      return _verifyCodeChannelDao;
    } else {
      synchronized(this) {
        if(_verifyCodeChannelDao == null) {
          _verifyCodeChannelDao = new TeamMemberDaoImpl(this);
        }
        return _verifyCodeChannelDao;
      }
    }
  }

  @Override
  public final MessageRecordDao internationalRateDao() {
    if (_internationalRateDao != null) {
      return _internationalRateDao;
    } else {
      synchronized(this) {
        if(_internationalRateDao == null) {
          _internationalRateDao = new MessageRecordDao(this);
        }
        return _internationalRateDao;
      }
    }
  }

  @Override
  public final SolneToDao solneToDao() {
    if (_solneToDao != null) {
      return _solneToDao;
    } else {
      synchronized(this) {
        if(_solneToDao == null) {
          // A separate field from _contactDao, so calling contactDao and then solneToDao yields
          // two different SolneToDao objects, each built with this database.
          _solneToDao = new SolneToDao(this);
        }
        return _solneToDao;
      }
    }
  }

  @Override
  public final MultiRoleAdapter profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          // Nothing in this class resets the field afterwards, so every later call returns this
          // first MultiRoleAdapter.
          _profileDao = new MultiRoleAdapter(this);
        }
        return _profileDao;
      }
    }
  }
}
