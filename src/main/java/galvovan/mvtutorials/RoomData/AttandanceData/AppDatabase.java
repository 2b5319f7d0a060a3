/*
 * Room database at schema version 1 whose only table is AttandanceFetching, reached through
 * attandanceDao.
 */
package galvovan.mvtutorials.RoomData.AttandanceData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {AttandanceFetching.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AttandanceDao attandanceDao();
}
