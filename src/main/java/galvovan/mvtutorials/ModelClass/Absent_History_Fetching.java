/*
 * Holds one teacher name and one absent date as plain strings, set by the constructor and
 * replaceable through the setters with no validation.
 */
package galvovan.mvtutorials.ModelClass;

public class Absent_History_Fetching {
    String teacherName;
    String absentDate;

    /**
     * Stores both arguments as given, null included; nothing parses absentDate, so its format is
     * whatever the caller passes in.
     */
    public Absent_History_Fetching(String teacherName, String absentDate) {
        this.teacherName = teacherName;
        this.absentDate = absentDate;
    }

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
