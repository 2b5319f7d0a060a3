/*
 * Wraps the text of one answer option, set at construction and returned by getOption.
 */
package galvovan.mvtutorials.ModelClass;

public class Options_True_Or_False {
    String option_txt1;

    public Options_True_Or_False(String option_txt1) {
        this.option_txt1 = option_txt1;
    }

    public String getOption() {
        return option_txt1;
    }
}
