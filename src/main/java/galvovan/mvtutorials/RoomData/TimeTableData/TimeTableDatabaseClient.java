/*
 * Keeps one process-wide Room handle for the database file timetabledata. getInstance builds it
 * under a lock on the first call, keeping that first Context, and returns the same client
 * afterwards. getAppDatabase returns the shared database.
 */
package galvovan.mvtutorials.RoomData.TimeTableData;

import android.content.Context;

import androidx.room.Room;

public class TimeTableDatabaseClient {
    private Context mCtx;
    private TimeTableAppDatabase appDatabase;
    private static TimeTableDatabaseClient mInstance;

    private TimeTableDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, TimeTableAppDatabase.class, "timetabledata").build();
    }

    public static synchronized TimeTableDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new TimeTableDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public TimeTableAppDatabase getAppDatabase() {
        return appDatabase;
    }
}
