/*
 * Room entity for the Exam_Fetching table, holding one record per row. It has an auto-assigned
 * integer key and twelve nullable text columns whose names are fixed by the ColumnInfo
 * annotations. ExamDao_Impl reads and writes rows only through these getters and setters, so each
 * column needs both.
 */
package galvovan.mvtutorials.RoomData.ExamData;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Exam_Fetching {
    /**
     * Leave this at 0 for a new row: the insert turns 0 into NULL and SQLite assigns the id.
     * Inserting two fresh objects into a never-used table gives ids 1 and 2. insert does not write
     * the assigned id back, so the object keeps 0 until it is read again through getAll.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    /**
     * Each ColumnInfo name below must match the column names in ExamDao_Impl's SQL and in the
     * table that ExamAppDatabase_Impl creates.
     */
    @ColumnInfo(name = "examid")
    String examid;

    @ColumnInfo(name = "examname")
    String examname;

    @ColumnInfo(name = "examdate")
    String examdate;

    @ColumnInfo(name = "examtype")
    String examtype;

    @ColumnInfo(name = "subjectname")
    String subjectname;

    @ColumnInfo(name = "totalmark")
    String totalmark;

    @ColumnInfo(name = "studentmark")
    String studentmark;

    @ColumnInfo(name = "examhash")
    String examhash;

    @ColumnInfo(name = "totalduration")
    String totalduration;

    @ColumnInfo(name = "totalquestion")
    String totalquestion;

    @ColumnInfo(name = "exam_time_duration")
    String exam_time_duration;

    @ColumnInfo(name = "obtainmarks")
    String obtainmarks;

    /**
     * getAll fills in the stored key through setId, and insert binds it through getId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public String getExamdate() {
        return examdate;
    }

    public void setExamdate(String examdate) {
        this.examdate = examdate;
    }

    public String getExamtype() {
        return examtype;
    }

    public void setExamtype(String examtype) {
        this.examtype = examtype;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getTotalmark() {
        return totalmark;
    }

    public void setTotalmark(String totalmark) {
        this.totalmark = totalmark;
    }

    public String getStudentmark() {
        return studentmark;
    }

    public void setStudentmark(String studentmark) {
        this.studentmark = studentmark;
    }

    public String getExamhash() {
        return examhash;
    }

    public void setExamhash(String examhash) {
        this.examhash = examhash;
    }

    public String getTotalduration() {
        return totalduration;
    }

    public void setTotalduration(String totalduration) {
        this.totalduration = totalduration;
    }

    public String getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(String totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getExam_time_duration() {
        return exam_time_duration;
    }

    public void setExam_time_duration(String exam_time_duration) {
        this.exam_time_duration = exam_time_duration;
    }

    public String getObtainmarks() {
        return obtainmarks;
    }

    public void setObtainmarks(String obtainmarks) {
        this.obtainmarks = obtainmarks;
    }
}
