/*
 * Carries one exam's details as twelve strings: identity, name, date, type, subject, marks, hash,
 * durations and question count. Every value is kept as text, even where it looks numeric, so any
 * arithmetic, comparison or date handling happens in the caller after parsing. The constructor
 * fills all twelve fields at once. Each field also has a getter and a setter that read or
 * overwrite it with no checks.
 */
package galvovan.mvtutorials.ModelClass;

public class All_Exam_fetching_Class {
    /**
     * Fields have package access, so other classes in this package can read or change them
     * directly without the setters.
     */
    String examid;
    String examname;
    String examdate;
    String examtype;
    String subjectname;
    String totalmark;
    String studentmark;
    String examhash;
    String totalduration;
    String totalquestion;
    String exam_time_duration;
    String obtainmarks;

    /**
     * All twelve parameters are Strings, so passing two in the wrong order still compiles and
     * silently stores values in the wrong fields; the arguments must follow the declared order
     * exactly.
     */
    public All_Exam_fetching_Class(String examid, String examname, String examdate, String examtype, String subjectname, String totalmark, String studentmark, String examhash, String totalduration, String totalquestion, String exam_time_duration, String obtainmarks) {
        this.examid = examid;
        this.examname = examname;
        this.examdate = examdate;
        this.examtype = examtype;
        this.subjectname = subjectname;
        this.totalmark = totalmark;
        this.studentmark = studentmark;
        this.examhash = examhash;
        this.totalduration = totalduration;
        this.totalquestion = totalquestion;
        this.exam_time_duration = exam_time_duration;
        this.obtainmarks = obtainmarks;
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

    /**
     * Returns the stored text; for example "50" stays the string "50" and must be parsed before it
     * can be compared with studentmark.
     */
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

    /**
     * exam_time_duration is separate from totalduration; the two are set independently and nothing
     * here keeps them consistent.
     */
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
