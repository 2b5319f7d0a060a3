/*
 * Queries for the cached notices. insert adds one message, getAll returns all rows, and deleteAll
 * clears them.
 */
package galvovan.mvtutorials.RoomData.NoticeData;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NoticeDao {

    @Insert
    void insert(NoticeFetching notice);

    @Query("SELECT * FROM NoticeFetching")
    List<NoticeFetching> getAll();

    @Query("DELETE FROM NoticeFetching")
    void deleteAll();
}
