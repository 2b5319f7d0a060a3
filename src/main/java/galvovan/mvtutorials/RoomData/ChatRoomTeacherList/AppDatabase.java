/*
 * Room database at schema version 1 whose only table is Teacher_List, reached through teacherDao.
 */
package galvovan.mvtutorials.RoomData.ChatRoomTeacherList;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Teacher_List.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TeacherDao teacherDao();
}
