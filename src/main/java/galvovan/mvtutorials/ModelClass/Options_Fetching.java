/*
 * Groups the four answer options of a question: each of slots one to four has a text, an image and
 * an answer flag, matched by the number at the end of the field name. The constructor takes all
 * twelve values in three blocks (four texts, then four images, then four flags) and stores them as
 * given. Each getter and setter reads or overwrites one field with no cross-checks, so nothing
 * here controls how many flags mark an answer.
 */
package galvovan.mvtutorials.ModelClass;

public class Options_Fetching {
    /**
     * Fields are package-private, so classes in this package can change them without going through
     * the setters.
     */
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

    /**
     * The order is grouped by kind, not by slot: the fifth argument is option_img1, not
     * option_txt2, and the ninth is is_ans1. Because all are Strings, a slot-by-slot call compiles
     * but scrambles the fields.
     */
    public Options_Fetching(String option_txt1, String option_txt2, String option_txt3, String option_txt4, String option_img1, String option_img2, String option_img3, String option_img4, String is_ans1, String is_ans2, String is_ans3, String is_ans4) {
        this.option_txt1 = option_txt1;
        this.option_txt2 = option_txt2;
        this.option_txt3 = option_txt3;
        this.option_txt4 = option_txt4;
        this.option_img1 = option_img1;
        this.option_img2 = option_img2;
        this.option_img3 = option_img3;
        this.option_img4 = option_img4;
        this.is_ans1 = is_ans1;
        this.is_ans2 = is_ans2;
        this.is_ans3 = is_ans3;
        this.is_ans4 = is_ans4;

    }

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
     * Returns the flag as stored text; deciding what value counts as an answer is left to the
     * reader.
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
}
