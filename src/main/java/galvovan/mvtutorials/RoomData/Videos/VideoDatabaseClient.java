/*
 * Keeps one process-wide Room handle for the database file videodata. getInstance builds it under
 * a lock on the first call, keeping that first Context, and returns the same client afterwards.
 * getAppDatabase returns the shared database.
 */
package galvovan.mvtutorials.RoomData.Videos;

import android.content.Context;

import androidx.room.Room;

public class VideoDatabaseClient {
    private Context mCtx;
    private VideoAppDatabase appDatabase;
    private static VideoDatabaseClient mInstance;

    private VideoDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, VideoAppDatabase.class, "videodata").build();
    }

    public static synchronized VideoDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new VideoDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public VideoAppDatabase getAppDatabase() {
        return appDatabase;
    }
}
