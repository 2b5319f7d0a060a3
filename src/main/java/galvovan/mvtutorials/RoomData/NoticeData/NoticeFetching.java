/*
 * Room row for one cached notice message, holding the same six text values as
 * Notice_Fetching_Class: chat id, text, file, sender user type, date and teacher name. It adds a
 * generated id used only as the table key.
 */
package galvovan.mvtutorials.RoomData.NoticeData;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class NoticeFetching {
    /**
     * Room assigns this on insert while it is still 0. It is separate from chat_id, which arrives
     * with the message itself.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "chat_id")
    String chat_id;

    @ColumnInfo(name = "msg")
    String msg;

    @ColumnInfo(name = "file")
    String file;

    @ColumnInfo(name = "user_type")
    String user_type;

    @ColumnInfo(name = "date")
    String date;

    @ColumnInfo(name = "teacher_name")
    String teacher_name;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
