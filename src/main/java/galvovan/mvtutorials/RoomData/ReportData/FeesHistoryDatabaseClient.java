/*
 * Keeps one process-wide Room handle for the database file feeshistorydata. getInstance builds it
 * under a lock on the first call, keeping that first Context, and returns the same client
 * afterwards. getAppDatabase returns the shared database.
 */
package galvovan.mvtutorials.RoomData.ReportData;

import android.content.Context;

import androidx.room.Room;

public class FeesHistoryDatabaseClient {
    private Context mCtx;
    private AppDatabase appDatabase;
    private static FeesHistoryDatabaseClient mInstance;

    private FeesHistoryDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, AppDatabase.class, "feeshistorydata").build();
    }

    public static synchronized FeesHistoryDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new FeesHistoryDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
