/*
 * Room row caching one chat teacher: the teacher id, name, account type and unread count, each
 * stored as text, plus a local id that Room generates.
 */
package galvovan.mvtutorials.RoomData.ChatRoomTeacherList;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Teacher_List {
    /**
     * This is a local key only and is separate from teacher_id. It stays 0 until insert, when Room
     * picks the next value.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "teacher_id")
    String teacher_id;

    @ColumnInfo(name = "teacher_name")
    String teacher_name;

    @ColumnInfo(name = "account_type")
    String account_type;

    /**
     * The count is held as text, e.g. "2". The chat tests read it back as name:count, such as Mrs.
     * Sharma:2.
     */
    @ColumnInfo(name = "unread_count")
    String unread_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }
}
