/*
 * Room database at schema version 1 whose only table is TimeTable_Fetching, reached through
 * timeTableDao.
 */
package galvovan.mvtutorials.RoomData.TimeTableData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {TimeTable_Fetching.class}, version = 1)
public abstract class TimeTableAppDatabase extends RoomDatabase {
    public abstract TimeTableDao timeTableDao();
}
