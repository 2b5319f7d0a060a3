/*
 * Describes one exam question: its text, image, mark, type and id, plus four numbered option
 * slots, each with a text, an image and an answer flag, and a separate true-or-false answer. The
 * constructor fills only the first five of these values. Every option, flag and trueorfalseans
 * field starts as null and is filled only through its setter, so a caller must set these fields
 * before reading them or must handle null. All values are strings, so marks and flags need parsing
 * by whoever reads them.
 */
package galvovan.mvtutorials.ModelClass;

public class Exam_Question_Fetching {
    String question;
    String questionimg;
    String ques_mark;
    String question_type;
    String option_txt1;
    String option_txt2;
    String option_txt3;
    String option_txt4;
    String option_img1;
    String option_img2;
    String option_img3;
    String option_img4;
    String is_ans1;
    String is_ans2;
    String is_ans3;
    String is_ans4;
    String trueorfalseans;
    String question_id;

    /**
     * question_id is the last parameter, after question_type; the other thirteen fields are not
     * assigned here and stay null.
     */
    public Exam_Question_Fetching(String question, String questionimg, String ques_mark, String question_type,String question_id) {
        this.question = question;
        this.questionimg = questionimg;
        this.ques_mark = ques_mark;
        this.question_type = question_type;
        this.question_id=question_id;


    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestionimg() {
        return questionimg;
    }

    public void setQuestionimg(String questionimg) {
        this.questionimg = questionimg;
    }

    public String getQues_mark() {
        return ques_mark;
    }

    public void setQues_mark(String ques_mark) {
        this.ques_mark = ques_mark;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    /**
     * Option getters return null until the matching setter has run, because the constructor never
     * assigns the option fields.
     */
    public String getOption_txt1() {
        return option_txt1;
    }

    public void setOption_txt1(String option_txt1) {
        this.option_txt1 = option_txt1;
    }

    public String getOption_txt2() {
        return option_txt2;
    }

    public void setOption_txt2(String option_txt2) {
        this.option_txt2 = option_txt2;
    }

    public String getOption_txt3() {
        return option_txt3;
    }

    public void setOption_txt3(String option_txt3) {
        this.option_txt3 = option_txt3;
    }

    public String getOption_txt4() {
        return option_txt4;
    }

    public void setOption_txt4(String option_txt4) {
        this.option_txt4 = option_txt4;
    }

    public String getOption_img1() {
        return option_img1;
    }

    public void setOption_img1(String option_img1) {
        this.option_img1 = option_img1;
    }

    public String getOption_img2() {
        return option_img2;
    }

    public void setOption_img2(String option_img2) {
        this.option_img2 = option_img2;
    }

    public String getOption_img3() {
        return option_img3;
    }

    public void setOption_img3(String option_img3) {
        this.option_img3 = option_img3;
    }

    public String getOption_img4() {
        return option_img4;
    }

    public void setOption_img4(String option_img4) {
        this.option_img4 = option_img4;
    }

    /**
     * is_ansN pairs with option_txtN and option_imgN by number; the flag is a string, so its
     * meaning depends on the value the caller stores.
     */
    public String getIs_ans1() {
        return is_ans1;
    }

    public void setIs_ans1(String is_ans1) {
        this.is_ans1 = is_ans1;
    }

    public String getIs_ans2() {
        return is_ans2;
    }

    public void setIs_ans2(String is_ans2) {
        this.is_ans2 = is_ans2;
    }

    public String getIs_ans3() {
        return is_ans3;
    }

    public void setIs_ans3(String is_ans3) {
        this.is_ans3 = is_ans3;
    }

    public String getIs_ans4() {
        return is_ans4;
    }

    public void setIs_ans4(String is_ans4) {
        this.is_ans4 = is_ans4;
    }

    /**
     * trueorfalseans is independent of the four is_ans fields, and nothing here links it to
     * question_type.
     */
    public String getTrueorfalseans() {
        return trueorfalseans;
    }

    public void setTrueorfalseans(String trueorfalseans) {
        this.trueorfalseans = trueorfalseans;
    }
}
