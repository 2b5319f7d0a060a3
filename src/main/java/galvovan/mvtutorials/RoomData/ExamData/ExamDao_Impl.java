/*
 * Carries out ExamDao's three operations on the RoomDatabase passed to the constructor. Writes use
 * statements that are compiled once and reused. The insertion adapter binds an entity's thirteen
 * fields in column order, and the shared delete statement is acquired and released on each call.
 * Both writes run inside a transaction that is ended in finally. getAll instead runs a pooled
 * query and copies each cursor row into a new Exam_Fetching.
 */
package galvovan.mvtutorials.RoomData.ExamData;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ExamDao_Impl implements ExamDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the binding logic; it is created once per DAO, so every insert reuses
   * it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfExam_Fetching;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExam_Fetching = new EntityInsertionAdapter<Exam_Fetching>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id is stored as given. OR ABORT makes a clash with an existing id fail the
        // statement: inserting id 5 when row 5 exists throws, and the transaction rolls back.
        return "INSERT OR ABORT INTO `Exam_Fetching`(`id`,`examid`,`examname`,`examdate`,`examtype`,`subjectname`,`totalmark`,`studentmark`,`examhash`,`totalduration`,`totalquestion`,`exam_time_duration`,`obtainmarks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exam_Fetching value) {
        // Parameter positions 1 to 13 follow the column list in createQuery. Reordering one
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Null fields are bound as SQL NULL instead of being passed to bindString.
        if (value.getExamid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExamid());
        }
        if (value.getExamname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExamname());
        }
        if (value.getExamdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExamdate());
        }
        if (value.getExamtype() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExamtype());
        }
        if (value.getSubjectname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubjectname());
        }
        if (value.getTotalmark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalmark());
        }
        if (value.getStudentmark() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStudentmark());
        }
        if (value.getExamhash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExamhash());
        }
        if (value.getTotalduration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTotalduration());
        }
        if (value.getTotalquestion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTotalquestion());
        }
        if (value.getExam_time_duration() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExam_time_duration());
        }
        if (value.getObtainmarks() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getObtainmarks());
        }
      }
    };
    // One DELETE statement shared between calls; acquire hands out the cached statement when it is
    // free.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Exam_Fetching";
        return _query;
      }
    };
  }

  @Override
  public void insert(Exam_Fetching exam) {
    // If the insert fails, setTransactionSuccessful is skipped, so endTransaction rolls the change
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExam_Fetching.insert(exam);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after it ends, in
    // finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. AUTOINCREMENT ids are not reset, so later inserts continue past the
      // highest id already used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Exam_Fetching> getAll() {
    final String _sql = "SELECT * FROM Exam_Fetching ";
    // Taken from a shared pool with zero bind arguments; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfExamid = _cursor.getColumnIndexOrThrow("examid");
      final int _cursorIndexOfExamname = _cursor.getColumnIndexOrThrow("examname");
      final int _cursorIndexOfExamdate = _cursor.getColumnIndexOrThrow("examdate");
      final int _cursorIndexOfExamtype = _cursor.getColumnIndexOrThrow("examtype");
      final int _cursorIndexOfSubjectname = _cursor.getColumnIndexOrThrow("subjectname");
      final int _cursorIndexOfTotalmark = _cursor.getColumnIndexOrThrow("totalmark");
      final int _cursorIndexOfStudentmark = _cursor.getColumnIndexOrThrow("studentmark");
      final int _cursorIndexOfExamhash = _cursor.getColumnIndexOrThrow("examhash");
      final int _cursorIndexOfTotalduration = _cursor.getColumnIndexOrThrow("totalduration");
      final int _cursorIndexOfTotalquestion = _cursor.getColumnIndexOrThrow("totalquestion");
      final int _cursorIndexOfExamTimeDuration = _cursor.getColumnIndexOrThrow("exam_time_duration");
      final int _cursorIndexOfObtainmarks = _cursor.getColumnIndexOrThrow("obtainmarks");
      // Sized to the row count, so an empty table yields an empty list, never null. There is no
      // ORDER BY, so row order is whatever SQLite returns.
      final List<Exam_Fetching> _result = new ArrayList<Exam_Fetching>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exam_Fetching _item;
        _item = new Exam_Fetching();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // getString gives null for a NULL column, so fields that were never set come back as null.
        _item.setExamid(_cursor.getString(_cursorIndexOfExamid));
        _item.setExamname(_cursor.getString(_cursorIndexOfExamname));
        _item.setExamdate(_cursor.getString(_cursorIndexOfExamdate));
        _item.setExamtype(_cursor.getString(_cursorIndexOfExamtype));
        _item.setSubjectname(_cursor.getString(_cursorIndexOfSubjectname));
        _item.setTotalmark(_cursor.getString(_cursorIndexOfTotalmark));
        _item.setStudentmark(_cursor.getString(_cursorIndexOfStudentmark));
        _item.setExamhash(_cursor.getString(_cursorIndexOfExamhash));
        _item.setTotalduration(_cursor.getString(_cursorIndexOfTotalduration));
        _item.setTotalquestion(_cursor.getString(_cursorIndexOfTotalquestion));
        _item.setExam_time_duration(_cursor.getString(_cursorIndexOfExamTimeDuration));
        _item.setObtainmarks(_cursor.getString(_cursorIndexOfObtainmarks));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
