/*
 * Describes one teacher entry with an id, name, account type and unread count, all stored as
 * strings and each readable and replaceable through its own getter and setter.
 */
package galvovan.mvtutorials.ModelClass;

public class TeacherList {
    String teacher_id;
    String teacher_name;
    String account_type;
    /**
     * unread_count is text, not a number; a caller must parse it, so "3" becomes 3, and a
     * non-numeric or null value reaches the caller unchanged.
     */
    String unread_count;

    public TeacherList(String teacher_id, String teacher_name, String account_type, String unread_count) {
        this.teacher_id = teacher_id;
        this.teacher_name = teacher_name;
        this.account_type = account_type;
        this.unread_count = unread_count;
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
