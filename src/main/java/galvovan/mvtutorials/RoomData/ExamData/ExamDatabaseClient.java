/*
 * Keeps one database for the whole process, named examallnewdata. It is built on the first
 * getInstance call, and every later call returns that same database whatever Context is passed.
 */
package galvovan.mvtutorials.RoomData.ExamData;

import android.content.Context;

import androidx.room.Room;

public class ExamDatabaseClient {
    private Context mCtx;
    private ExamAppDatabase appDatabase;
    private static ExamDatabaseClient mInstance;

    private ExamDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, ExamAppDatabase.class, "examallnewdata").build();
    }

    /**
     * Synchronized so that two threads cannot build two databases on the same file.
     */
    public static synchronized ExamDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new ExamDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public ExamAppDatabase getAppDatabase() {
        return appDatabase;
    }
}
