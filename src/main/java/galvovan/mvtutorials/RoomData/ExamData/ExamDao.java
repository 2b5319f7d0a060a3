/*
 * Declares three operations on the Exam_Fetching table: add one row, read every row, and delete
 * every row.
 */
package galvovan.mvtutorials.RoomData.ExamData;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ExamDao {

    @Insert
    void insert(Exam_Fetching exam);

    @Query("SELECT * FROM Exam_Fetching ")
    List<Exam_Fetching> getAll();

    @Query("DELETE FROM Exam_Fetching")
    void deleteAll();
}
