/*
 * Implements the key-value database with five tables for float, int, string, byte blob and long
 * values, each mapping a unique text key to a nullable value. createOpenHelper wraps a delegate
 * that creates, drops and validates those tables in a RoomOpenHelper, then passes that callback to
 * the configured open-helper factory. createInvalidationTracker registers the same five table
 * names so change observers follow them, and clearAllTables empties all five in one transaction.
 * The DAO is built lazily on first request and the same instance is returned to every later
 * caller.
 */
package com.ys.lib_persistence.keyValue.sql;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ys.lib_persistence.keyValue.sql.dao.KeyValueDao;
import com.ys.lib_persistence.keyValue.sql.dao.KeyValueDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyValueDatabase_Impl extends KeyValueDatabase {
  // Volatile so that the unsynchronized first read in getKeyValueDao sees a fully constructed
  // instance written by another thread inside the synchronized block.
  private volatile KeyValueDao _keyValueDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 1, and the two hash strings passed after it are
    // compared with the identity stored in the file to decide whether the on-disk schema matches
    // this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table pairs an autoincrement id with a NOT NULL key and a nullable value, and the
        // unique index on key allows at most one row per key in each table, so the same key can
        // still exist once in each of the five tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kv_float` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` REAL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_float_key` ON `kv_float` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kv_int` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` INTEGER)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_int_key` ON `kv_int` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kv_str` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_str_key` ON `kv_str` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kv_byte` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` BLOB)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_byte_key` ON `kv_byte` (`key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kv_long` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` INTEGER)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_long_key` ON `kv_long` (`key`)");
        // The master table records the identity hash; INSERT OR REPLACE on a fixed id keeps a
        // single row there even if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2cd7b2a8acc9fe197d5b410f270384fc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five data tables are dropped; the master table stays, and registered callbacks
        // are then told a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `kv_float`");
        _db.execSQL("DROP TABLE IF EXISTS `kv_int`");
        _db.execSQL("DROP TABLE IF EXISTS `kv_str`");
        _db.execSQL("DROP TABLE IF EXISTS `kv_byte`");
        _db.execSQL("DROP TABLE IF EXISTS `kv_long`");
        // mCallbacks is null when no callbacks were registered, so each loop over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is set up on this connection before
        // user callbacks run, so those callbacks already see a tracked database.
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
        // Library helper that removes full-text-search sync triggers before any migration step
        // changes the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected kv_float layout: id is not null and primary key position 1, key is not null
        // with position 0 (not part of the key), and value may be null.
        final HashMap<String, TableInfo.Column> _columnsKvFloat = new HashMap<String, TableInfo.Column>(3);
        _columnsKvFloat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKvFloat.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsKvFloat.put("value", new TableInfo.Column("value", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKvFloat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKvFloat = new HashSet<TableInfo.Index>(1);
        _indicesKvFloat.add(new TableInfo.Index("index_kv_float_key", true, Arrays.asList("key")));
        final TableInfo _infoKvFloat = new TableInfo("kv_float", _columnsKvFloat, _foreignKeysKvFloat, _indicesKvFloat);
        // TableInfo.read reads the real schema from the open database, and equals compares
        // columns, foreign keys and indices; for example, if value were TEXT on disk instead of
        // REAL, the check fails and the message shows both descriptions.
        final TableInfo _existingKvFloat = TableInfo.read(_db, "kv_float");
        if (! _infoKvFloat.equals(_existingKvFloat)) {
          return new RoomOpenHelper.ValidationResult(false, "kv_float(com.ys.lib_persistence.keyValue.sql.entity.KV_Float).\n"
                  + " Expected:\n" + _infoKvFloat + "\n"
                  + " Found:\n" + _existingKvFloat);
        }
        // Each table check returns on the first mismatch, so a broken kv_float is reported without
        // kv_int or later tables being read.
        final HashMap<String, TableInfo.Column> _columnsKvInt = new HashMap<String, TableInfo.Column>(3);
        _columnsKvInt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKvInt.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        // kv_int and kv_long both store INTEGER, so their checks differ only in table and index
        // names.
        _columnsKvInt.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKvInt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKvInt = new HashSet<TableInfo.Index>(1);
        _indicesKvInt.add(new TableInfo.Index("index_kv_int_key", true, Arrays.asList("key")));
        final TableInfo _infoKvInt = new TableInfo("kv_int", _columnsKvInt, _foreignKeysKvInt, _indicesKvInt);
        final TableInfo _existingKvInt = TableInfo.read(_db, "kv_int");
        if (! _infoKvInt.equals(_existingKvInt)) {
          return new RoomOpenHelper.ValidationResult(false, "kv_int(com.ys.lib_persistence.keyValue.sql.entity.KV_INT).\n"
                  + " Expected:\n" + _infoKvInt + "\n"
                  + " Found:\n" + _existingKvInt);
        }
        final HashMap<String, TableInfo.Column> _columnsKvStr = new HashMap<String, TableInfo.Column>(3);
        _columnsKvStr.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKvStr.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsKvStr.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKvStr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKvStr = new HashSet<TableInfo.Index>(1);
        _indicesKvStr.add(new TableInfo.Index("index_kv_str_key", true, Arrays.asList("key")));
        final TableInfo _infoKvStr = new TableInfo("kv_str", _columnsKvStr, _foreignKeysKvStr, _indicesKvStr);
        final TableInfo _existingKvStr = TableInfo.read(_db, "kv_str");
        if (! _infoKvStr.equals(_existingKvStr)) {
          return new RoomOpenHelper.ValidationResult(false, "kv_str(com.ys.lib_persistence.keyValue.sql.entity.KV_String).\n"
                  + " Expected:\n" + _infoKvStr + "\n"
                  + " Found:\n" + _existingKvStr);
        }
        final HashMap<String, TableInfo.Column> _columnsKvByte = new HashMap<String, TableInfo.Column>(3);
        _columnsKvByte.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKvByte.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        // BLOB affinity here matches the kv_byte table created above; changing either one alone
        // makes validation fail on open.
        _columnsKvByte.put("value", new TableInfo.Column("value", "BLOB", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKvByte = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKvByte = new HashSet<TableInfo.Index>(1);
        _indicesKvByte.add(new TableInfo.Index("index_kv_byte_key", true, Arrays.asList("key")));
        final TableInfo _infoKvByte = new TableInfo("kv_byte", _columnsKvByte, _foreignKeysKvByte, _indicesKvByte);
        final TableInfo _existingKvByte = TableInfo.read(_db, "kv_byte");
        if (! _infoKvByte.equals(_existingKvByte)) {
          return new RoomOpenHelper.ValidationResult(false, "kv_byte(com.ys.lib_persistence.keyValue.sql.entity.KV_Byte).\n"
                  + " Expected:\n" + _infoKvByte + "\n"
                  + " Found:\n" + _existingKvByte);
        }
        final HashMap<String, TableInfo.Column> _columnsKvLong = new HashMap<String, TableInfo.Column>(3);
        _columnsKvLong.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKvLong.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsKvLong.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKvLong = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKvLong = new HashSet<TableInfo.Index>(1);
        _indicesKvLong.add(new TableInfo.Index("index_kv_long_key", true, Arrays.asList("key")));
        final TableInfo _infoKvLong = new TableInfo("kv_long", _columnsKvLong, _foreignKeysKvLong, _indicesKvLong);
        final TableInfo _existingKvLong = TableInfo.read(_db, "kv_long");
        if (! _infoKvLong.equals(_existingKvLong)) {
          return new RoomOpenHelper.ValidationResult(false, "kv_long(com.ys.lib_persistence.keyValue.sql.entity.KV_Long).\n"
                  + " Expected:\n" + _infoKvLong + "\n"
                  + " Found:\n" + _existingKvLong);
        }
        // Reached only when all five tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2cd7b2a8acc9fe197d5b410f270384fc", "e316e8457020ee47afa06445a7a63169");
    // The database file is opened under configuration.name with the callback above; which SQLite
    // implementation is used depends on the factory in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of these tables has full-text-search shadow tables and no
    // views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above; a table left out here would not notify
    // observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "kv_float","kv_int","kv_str","kv_byte","kv_long");
  }

  @Override
  public void clearAllTables() {
    // Called first so a main-thread call fails before any deletes, checkpoint or VACUUM run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes commit together or, if one throws, none of them do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `kv_float`");
      _db.execSQL("DELETE FROM `kv_int`");
      _db.execSQL("DELETE FROM `kv_str`");
      _db.execSQL("DELETE FROM `kv_byte`");
      _db.execSQL("DELETE FROM `kv_long`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // endTransaction runs even after a failure; the write-ahead log is then checkpointed, and
      // VACUUM runs only when no outer transaction is still open, since SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converters it needs so the base class can check that each one was
    // supplied.
    _typeConvertersMap.put(KeyValueDao.class, KeyValueDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public KeyValueDao getKeyValueDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each creating one.
    if (_keyValueDao != null) {
      return _keyValueDao;
    } else {
      synchronized(this) {
        if(_keyValueDao == null) {
          _keyValueDao = new KeyValueDao_Impl(this);
        }
        return _keyValueDao;
      }
    }
  }
}
