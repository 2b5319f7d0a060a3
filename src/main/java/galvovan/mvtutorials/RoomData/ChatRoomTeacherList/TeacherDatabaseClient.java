/*
 * Keeps one process-wide Room handle for the database file teacherlistdata. getInstance builds it
 * under a lock on the first call, keeping that first Context, and returns the same client
 * afterwards. getAppDatabase returns the shared database.
 */
package galvovan.mvtutorials.RoomData.ChatRoomTeacherList;

import android.content.Context;

import androidx.room.Room;

public class TeacherDatabaseClient {
    private Context mCtx;
    private AppDatabase appDatabase;
    private static TeacherDatabaseClient mInstance;

    private TeacherDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        appDatabase = Room.databaseBuilder(mCtx, AppDatabase.class, "teacherlistdata").build();
    }

    public static synchronized TeacherDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new TeacherDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
