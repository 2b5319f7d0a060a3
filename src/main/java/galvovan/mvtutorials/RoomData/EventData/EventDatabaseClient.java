/*
 * Keeps one process-wide Room handle for the database file eventdata. getInstance builds it under
 * a lock on the first call, keeping that first Context, and returns the same client afterwards.
 * getEventAppDatabase returns the shared database.
 */
package galvovan.mvtutorials.RoomData.EventData;

import android.content.Context;

import androidx.room.Room;

public class EventDatabaseClient {
    private Context mCtx;
    private EventAppDatabase appDatabase;
    private static EventDatabaseClient mInstance;

    private EventDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, EventAppDatabase.class, "eventdata").build();
    }

    public static synchronized EventDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new EventDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public EventAppDatabase getEventAppDatabase() {
        return appDatabase;
    }
}
