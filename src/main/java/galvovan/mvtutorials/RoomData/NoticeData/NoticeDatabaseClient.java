/*
 * Keeps one process-wide Room handle for the database file noticedata. getInstance builds it under
 * a lock on the first call, keeping that first Context, and returns the same client afterwards.
 * getNoticeAppDatabase returns the shared database.
 */
package galvovan.mvtutorials.RoomData.NoticeData;

import android.content.Context;

import androidx.room.Room;

public class NoticeDatabaseClient {
    private Context mCtx;
    private NoticeAppDatabase appDatabase;
    private static NoticeDatabaseClient mInstance;

    private NoticeDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, NoticeAppDatabase.class, "noticedata").build();
    }

    public static synchronized NoticeDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new NoticeDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public NoticeAppDatabase getNoticeAppDatabase() {
        return appDatabase;
    }
}
