/*
 * Queries for the cached teacher list. insert adds one teacher, getAll returns all rows, and
 * deleteAll clears the table.
 */
package galvovan.mvtutorials.RoomData.ChatRoomTeacherList;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TeacherDao {

    @Insert
    void insert(Teacher_List teacher);

    @Query("SELECT * FROM Teacher_List")
    List<Teacher_List> getAll();

    @Query("DELETE FROM Teacher_List")
    void deleteAll();
}
