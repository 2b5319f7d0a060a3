/*
 * Room database at schema version 1 whose only table is EventFetching, reached through eventDao.
 */
package galvovan.mvtutorials.RoomData.EventData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {EventFetching.class}, version = 1)
public abstract class EventAppDatabase extends RoomDatabase {
    public abstract EventDao eventDao();
}
