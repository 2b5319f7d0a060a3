/*
 * Keeps one process-wide Room handle for the database file attandancedata. getInstance builds it
 * under a lock on the first call, keeping that first Context, and returns the same client
 * afterwards. getAppDatabase returns the shared database.
 */
package galvovan.mvtutorials.RoomData.AttandanceData;

import android.content.Context;

import androidx.room.Room;

public class AttandanceDatabaseClient {
    private Context mCtx;
    private AppDatabase appDatabase;
    private static AttandanceDatabaseClient mInstance;

    private AttandanceDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, AppDatabase.class, "attandancedata").build();
    }

    public static synchronized AttandanceDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new AttandanceDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
