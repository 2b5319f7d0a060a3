/*
 * Room database at schema version 1 whose only table is FeesHistoryFetching, reached through
 * fessHistoryDao.
 */
package galvovan.mvtutorials.RoomData.ReportData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {FeesHistoryFetching.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FeesHistoryDao fessHistoryDao();
}
