/*
 * Room row for one absence: the teacher name and the absent date, both as text, plus a numeric id.
 */
package galvovan.mvtutorials.RoomData.AttandanceData;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class AttandanceFetching {
    /**
     * The id stays 0 when the object is built, so Room's insert assigns the next value.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "teacherName")
    String teacherName;

    @ColumnInfo(name = "absentDate")
    String absentDate;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAbsentDate() {
        return absentDate;
    }

    public void setAbsentDate(String absentDate) {
        this.absentDate = absentDate;
    }
}
