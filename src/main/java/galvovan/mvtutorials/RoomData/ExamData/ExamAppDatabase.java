/*
 * Room database with one table, Exam_Fetching, at schema version 1, reached through ExamDao.
 */
package galvovan.mvtutorials.RoomData.ExamData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Exam_Fetching.class}, version = 1)
public abstract class ExamAppDatabase extends RoomDatabase {
    public abstract ExamDao examDao();
}
