/*
 * Carries one notice message in memory: its chat id, text, attached file, sender user type, date
 * and teacher name. All six are passed to the constructor and read back through getters only. They
 * are the same six values the NoticeFetching Room entity stores as columns.
 */
package galvovan.mvtutorials.ModelClass;

public class Notice_Fetching_Class {
    String chat_id;
    String msg;
    String file;
    String user_type;
    String date;
    String teacher_name;

    public Notice_Fetching_Class(String chat_id, String msg, String file, String user_type, String date, String teacher_name) {
        this.chat_id = chat_id;
        this.msg = msg;
        this.file = file;
        this.user_type = user_type;
        this.date = date;
        this.teacher_name = teacher_name;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getMsg() {
        return msg;
    }

    public String getFile() {
        return file;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getDate() {
        return date;
    }

    public String getTeacher_name() {
        return teacher_name;
    }
}
