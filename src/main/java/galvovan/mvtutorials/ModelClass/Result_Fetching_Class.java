/*
 * Holds one exam result entry: exam id, reopen date, result date, a url string and the exam name,
 * all as unparsed text.
 */
package galvovan.mvtutorials.ModelClass;

public class Result_Fetching_Class {
    String examid;
    String reopen_date;
    String result_date;
    String url;
    String exam_name;

    /**
     * exam_name is the fifth argument and the only field with no setter, so after construction it
     * can change only through direct field access within the package.
     */
    public Result_Fetching_Class(String examid, String reopen_date, String result_date, String url,String exam_name) {
        this.examid = examid;
        this.reopen_date = reopen_date;
        this.result_date = result_date;
        this.url = url;
        this.exam_name=exam_name;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getReopen_date() {
        return reopen_date;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setReopen_date(String reopen_date) {
        this.reopen_date = reopen_date;
    }

    public String getResult_date() {
        return result_date;
    }

    public void setResult_date(String result_date) {
        this.result_date = result_date;
    }

    /**
     * url is returned exactly as stored; nothing here checks that it is well formed.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
