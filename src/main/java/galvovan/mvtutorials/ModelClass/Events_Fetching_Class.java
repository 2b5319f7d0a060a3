/*
 * Holds one event's title, date, details, image and event_for value as strings, all filled by the
 * constructor and each replaceable through its own setter without validation.
 */
package galvovan.mvtutorials.ModelClass;

public class Events_Fetching_Class {
    String e_title;
    String e_date;
    String e_Details;
    /**
     * image is stored as plain text; nothing here loads it or checks what it refers to.
     */
    String image;
    String event_for;

    /**
     * Arguments map to fields by position; all five are Strings, so a swapped title and date
     * compiles and is stored as given.
     */
    public Events_Fetching_Class(String e_title, String e_date, String e_Details, String image, String event_for) {
        this.e_title = e_title;
        this.e_date = e_date;
        this.e_Details = e_Details;
        this.image = image;
        this.event_for = event_for;
    }

    public String getE_title() {
        return e_title;
    }

    public void setE_title(String e_title) {
        this.e_title = e_title;
    }

    public String getE_date() {
        return e_date;
    }

    public void setE_date(String e_date) {
        this.e_date = e_date;
    }

    public String getE_Details() {
        return e_Details;
    }

    public void setE_Details(String e_Details) {
        this.e_Details = e_Details;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEvent_for() {
        return event_for;
    }

    public void setEvent_for(String event_for) {
        this.event_for = event_for;
    }
}
