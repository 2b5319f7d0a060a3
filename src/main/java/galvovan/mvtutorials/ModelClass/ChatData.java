package galvovan.mvtutorials.ModelClass;

/**
 * One chat message; user_type "0" is the student's own message.
 */
public class ChatData {
    /**
     * There are no setters or constructor, so these fields can only be filled by setting them
     * directly, such as by reflection.
     */
    String msg;
    String date;
    String file;
    String user_type;

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public String getFile() {
        return file;
    }

    public String getUser_type() {
        return user_type;
    }
}
