/*
 * Backs DslDatabase with Room's runtime: it builds the SQLite open helper that creates, drops and
 * checks the three tables, tracks changes to them, empties them on request and hands out a single
 * lazily built instance of each DAO. On a new file RoomOpenHelper runs createAllTables, checks the
 * result with onValidateSchema and calls onCreate; after a migration it checks again; each open
 * checks the stored identity hash and then calls onOpen, which stores the connection and starts
 * the invalidation tracker. The CREATE statements and the expected TableInfo must describe the
 * same tables, or validation fails.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchDAO;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchDAO_Impl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.ConfigDAO;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.ConfigDAO_Impl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration.RegistrationDAO;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration.RegistrationDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DslDatabase_Impl extends DslDatabase {
  // Volatile, so a thread that reads a non-null DAO outside the lock in registrationDAO also sees
  // it fully built; the same holds for the two fields below.
  private volatile RegistrationDAO _registrationDAO;

  private volatile ConfigDAO _configDAO;

  private volatile BatchDAO _batchDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version and must equal version in DslDatabase's @Database; the hash
    // string given after the delegate is what RoomOpenHelper compares with room_master_table on
    // open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The text primary keys of RoomRegistration and RoomConfig have no NOT NULL, so a row with
        // a null token or viewer link can be stored, as the DAOs' null binds expect.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomRegistration` (`authToken` TEXT, PRIMARY KEY(`authToken`))");
        // viewerURL is the key, so a second insert with the same link collides with the first
        // rather than adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomConfig` (`viewerURL` TEXT, `recipients` TEXT, `behavior` TEXT, PRIMARY KEY(`viewerURL`))");
        // Only id, size and the two timestamps carry NOT NULL; the notNull flags in
        // onValidateSchema must say the same or an existing file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomBatch` (`id` TEXT NOT NULL, `fleetId` TEXT, `path` TEXT, `email` TEXT, `state` TEXT, `size` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `attemptUploadTimestamp` INTEGER NOT NULL, `uploadReport` TEXT, `documents` TEXT, `fleetFieldMap` TEXT, `metadataMap` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row however often this runs, holding the same hash
        // string that is passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87f057ec78027fecd07d7b78a6c8f049')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `RoomRegistration`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomBatch`");
        // mCallbacks may be null, so each loop over it checks first; callbacks learn here that all
        // data was dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, only when the file was newly created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is started on this connection, so both
        // are ready before any callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's full-text sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, notNull, position in the primary key (0 for none) and
        // default; authToken is TEXT, nullable and the first key column.
        final HashMap<String, TableInfo.Column> _columnsRoomRegistration = new HashMap<String, TableInfo.Column>(1);
        _columnsRoomRegistration.put("authToken", new TableInfo.Column("authToken", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomRegistration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomRegistration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomRegistration = new TableInfo("RoomRegistration", _columnsRoomRegistration, _foreignKeysRoomRegistration, _indicesRoomRegistration);
        // Reads the table as it exists in the file; any difference in columns, keys or indices
        // makes validation fail with both shapes in the message, and RoomOpenHelper then refuses
        // the database.
        final TableInfo _existingRoomRegistration = TableInfo.read(_db, "RoomRegistration");
        if (! _infoRoomRegistration.equals(_existingRoomRegistration)) {
          return new RoomOpenHelper.ValidationResult(false, "RoomRegistration(com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration.RoomRegistration).\n"
                  + " Expected:\n" + _infoRoomRegistration + "\n"
                  + " Found:\n" + _existingRoomRegistration);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomConfig = new HashMap<String, TableInfo.Column>(3);
        // Key position 1 marks viewerURL as the sole key column; recipients and behavior have 0.
        _columnsRoomConfig.put("viewerURL", new TableInfo.Column("viewerURL", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomConfig.put("recipients", new TableInfo.Column("recipients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomConfig.put("behavior", new TableInfo.Column("behavior", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomConfig = new TableInfo("RoomConfig", _columnsRoomConfig, _foreignKeysRoomConfig, _indicesRoomConfig);
        final TableInfo _existingRoomConfig = TableInfo.read(_db, "RoomConfig");
        if (! _infoRoomConfig.equals(_existingRoomConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "RoomConfig(com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.RoomConfig).\n"
                  + " Expected:\n" + _infoRoomConfig + "\n"
                  + " Found:\n" + _existingRoomConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomBatch = new HashMap<String, TableInfo.Column>(12);
        // Only id is the key; it, size and the two timestamps are the notNull columns, mirroring
        // the CREATE statement above.
        _columnsRoomBatch.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("fleetId", new TableInfo.Column("fleetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("attemptUploadTimestamp", new TableInfo.Column("attemptUploadTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("uploadReport", new TableInfo.Column("uploadReport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("documents", new TableInfo.Column("documents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("fleetFieldMap", new TableInfo.Column("fleetFieldMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomBatch.put("metadataMap", new TableInfo.Column("metadataMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomBatch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomBatch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomBatch = new TableInfo("RoomBatch", _columnsRoomBatch, _foreignKeysRoomBatch, _indicesRoomBatch);
        final TableInfo _existingRoomBatch = TableInfo.read(_db, "RoomBatch");
        if (! _infoRoomBatch.equals(_existingRoomBatch)) {
          return new RoomOpenHelper.ValidationResult(false, "RoomBatch(com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.RoomBatch).\n"
                  + " Expected:\n" + _infoRoomBatch + "\n"
                  + " Found:\n" + _existingRoomBatch);
        }
        // All three tables matched, so the file is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "87f057ec78027fecd07d7b78a6c8f049", "87f057ec78027fecd07d7b78a6c8f049");
    // The database file name comes from the builder's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory creates the actual helper, so the SQLite backend is whatever the
    // builder chose.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty; changes to the
    // three named tables notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RoomRegistration","RoomConfig","RoomBatch");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RoomRegistration`");
      _db.execSQL("DELETE FROM `RoomConfig`");
      _db.execSQL("DELETE FROM `RoomBatch`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally so a failed delete still closes the transaction.
      super.endTransaction();
      // The checkpoint copies the write-ahead log into the main file, and VACUUM then shrinks it;
      // SQLite refuses VACUUM inside a transaction, hence the check for an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RegistrationDAO registrationDAO() {
    // Fast path without locking once the DAO exists.
    if (_registrationDAO != null) {
      return _registrationDAO;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing here build only one instance.
        if(_registrationDAO == null) {
          _registrationDAO = new RegistrationDAO_Impl(this);
        }
        return _registrationDAO;
      }
    }
  }

  @Override
  public ConfigDAO configDAO() {
    // Same double-checked creation as registrationDAO.
    if (_configDAO != null) {
      return _configDAO;
    } else {
      synchronized(this) {
        if(_configDAO == null) {
          _configDAO = new ConfigDAO_Impl(this);
        }
        return _configDAO;
      }
    }
  }

  @Override
  public BatchDAO batchDAO() {
    // Same double-checked creation, for the batch DAO.
    if (_batchDAO != null) {
      return _batchDAO;
    } else {
      synchronized(this) {
        if(_batchDAO == null) {
          _batchDAO = new BatchDAO_Impl(this);
        }
        return _batchDAO;
      }
    }
  }
}
