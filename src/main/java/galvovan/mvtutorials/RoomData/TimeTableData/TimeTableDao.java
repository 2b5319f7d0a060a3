/*
 * Queries for the TimeTable_Fetching table. insert adds one timetable, getAll returns every row,
 * and deleteAll empties the table.
 */
package galvovan.mvtutorials.RoomData.TimeTableData;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TimeTableDao {

    @Insert
    void insert(TimeTable_Fetching timeTable);

    @Query("SELECT * FROM TimeTable_Fetching")
    List<TimeTable_Fetching> getAll();

    @Query("DELETE FROM TimeTable_Fetching")
    void deleteAll();
}
