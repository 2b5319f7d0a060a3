/*
 * Backs ExamAppDatabase. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops
 * and checks the Exam_Fetching table, and then lets the configured factory build the SQLite
 * helper. When the database opens, onOpen stores it and starts the invalidation tracker, which
 * watches Exam_Fetching only. clearAllTables empties that table off the main thread. examDao
 * lazily builds one ExamDao_Impl that all callers of this instance share.
 */
package galvovan.mvtutorials.RoomData.ExamData;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class ExamAppDatabase_Impl extends ExamAppDatabase {
  /**
   * examDao reads this field without a lock on its fast path, so it is volatile to make a fully
   * built DAO visible across threads.
   */
  private volatile ExamDao _examDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) ties the schema to version 1. The first trailing string must equal the value
    // that createAllTables writes into room_master_table, because RoomOpenHelper compares the
    // stored value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Exam_Fetching` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `examid` TEXT, `examname` TEXT, `examdate` TEXT, `examtype` TEXT, `subjectname` TEXT, `totalmark` TEXT, `studentmark` TEXT, `examhash` TEXT, `totalduration` TEXT, `totalquestion` TEXT, `exam_time_duration` TEXT, `obtainmarks` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cd92193a0654fc3edefaf978be5f6760\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Exam_Fetching`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callback was registered, so it is checked before the
        // loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is prepared before any user callback
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected shape: id is INTEGER, not null, at primary-key position 1, and the other
        // twelve columns are nullable TEXT at position 0.
        final HashMap<String, TableInfo.Column> _columnsExam_Fetching = new HashMap<String, TableInfo.Column>(13);
        _columnsExam_Fetching.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExam_Fetching.put("examid", new TableInfo.Column("examid", "TEXT", false, 0));
        _columnsExam_Fetching.put("examname", new TableInfo.Column("examname", "TEXT", false, 0));
        _columnsExam_Fetching.put("examdate", new TableInfo.Column("examdate", "TEXT", false, 0));
        _columnsExam_Fetching.put("examtype", new TableInfo.Column("examtype", "TEXT", false, 0));
        _columnsExam_Fetching.put("subjectname", new TableInfo.Column("subjectname", "TEXT", false, 0));
        _columnsExam_Fetching.put("totalmark", new TableInfo.Column("totalmark", "TEXT", false, 0));
        _columnsExam_Fetching.put("studentmark", new TableInfo.Column("studentmark", "TEXT", false, 0));
        _columnsExam_Fetching.put("examhash", new TableInfo.Column("examhash", "TEXT", false, 0));
        _columnsExam_Fetching.put("totalduration", new TableInfo.Column("totalduration", "TEXT", false, 0));
        _columnsExam_Fetching.put("totalquestion", new TableInfo.Column("totalquestion", "TEXT", false, 0));
        _columnsExam_Fetching.put("exam_time_duration", new TableInfo.Column("exam_time_duration", "TEXT", false, 0));
        _columnsExam_Fetching.put("obtainmarks", new TableInfo.Column("obtainmarks", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExam_Fetching = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExam_Fetching = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExam_Fetching = new TableInfo("Exam_Fetching", _columnsExam_Fetching, _foreignKeysExam_Fetching, _indicesExam_Fetching);
        // Reads the actual table from disk. Any difference in columns, types, nullability, keys or
        // indices makes equals fail. For example, a migration that left out obtainmarks would
        // yield twelve columns and throw here, printing both descriptions.
        final TableInfo _existingExam_Fetching = TableInfo.read(_db, "Exam_Fetching");
        if (! _infoExam_Fetching.equals(_existingExam_Fetching)) {
          throw new IllegalStateException("Migration didn't properly handle Exam_Fetching(galvovan.mvtutorials.RoomData.ExamData.Exam_Fetching).\n"
                  + " Expected:\n" + _infoExam_Fetching + "\n"
                  + " Found:\n" + _existingExam_Fetching);
        }
      }
    }, "cd92193a0654fc3edefaf978be5f6760", "1606a5ecedc8908f68e718d0727e38c9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only Exam_Fetching is observed, so only writes to that table notify observers.
    return new InvalidationTracker(this, "Exam_Fetching");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Exam_Fetching`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Because this sits in finally, the checkpoint and VACUUM run after the transaction ends,
      // whether or not the delete succeeded. The checkpoint copies logged changes into the main
      // file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction leaves it active and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExamDao examDao() {
    // Double-checked locking: the unlocked read covers the common case, and the synchronized
    // recheck stops two threads from each creating a DAO.
    if (_examDao != null) {
      return _examDao;
    } else {
      synchronized(this) {
        if(_examDao == null) {
          _examDao = new ExamDao_Impl(this);
        }
        return _examDao;
      }
    }
  }
}
