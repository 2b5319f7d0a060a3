/*
 * Queries for the EventFetching table: insert one event, read all events, or delete them all.
 */
package galvovan.mvtutorials.RoomData.EventData;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EventDao {

    @Insert
    void insert(EventFetching event);

    @Query("SELECT * FROM EventFetching")
    List<EventFetching> getAll();

    @Query("DELETE FROM EventFetching")
    void deleteAll();
}
