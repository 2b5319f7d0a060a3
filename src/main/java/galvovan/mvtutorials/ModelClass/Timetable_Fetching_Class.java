/*
 * Holds one timetable entry: name, date, an image string and details, all filled by the
 * constructor and each replaceable through its setter without validation.
 */
package galvovan.mvtutorials.ModelClass;

public class Timetable_Fetching_Class {
    String tt_name;
    String tt_date;
    String image;
    String tt_details;

    /**
     * image comes before tt_details here; since all four parameters are Strings, swapping them
     * compiles and stores the wrong values.
     */
    public Timetable_Fetching_Class(String tt_name, String tt_date, String image, String tt_details) {
        this.tt_name = tt_name;
        this.tt_date = tt_date;
        this.image = image;
        this.tt_details = tt_details;
    }

    public String getTt_name() {
        return tt_name;
    }

    public void setTt_name(String tt_name) {
        this.tt_name = tt_name;
    }

    public String getTt_date() {
        return tt_date;
    }

    public void setTt_date(String tt_date) {
        this.tt_date = tt_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTt_details() {
        return tt_details;
    }

    public void setTt_details(String tt_details) {
        this.tt_details = tt_details;
    }
}
