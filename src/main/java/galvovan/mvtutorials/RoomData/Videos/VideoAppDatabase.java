/*
 * Room database at schema version 1 whose only table is VideoFetching, reached through videoDao.
 */
package galvovan.mvtutorials.RoomData.Videos;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {VideoFetching.class}, version = 1)
public abstract class VideoAppDatabase extends RoomDatabase {
    public abstract VideoDao videoDao();
}
