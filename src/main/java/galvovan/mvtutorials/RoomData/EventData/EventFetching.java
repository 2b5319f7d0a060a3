/*
 * Room row for one event: its title, date, details, image and event_for, all stored as text, plus
 * a generated id. Room keeps the date string exactly as given and does not parse it.
 */
package galvovan.mvtutorials.RoomData.EventData;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class EventFetching {
    /**
     * The id stays 0 when the event is built, so the insert assigns the next value. Callers can
     * read it back through getId.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "e_title")
    String e_title;

    @ColumnInfo(name = "e_date")
    String e_date;

    /**
     * The column name keeps the capital D, e_Details. Any raw query has to spell it that way.
     */
    @ColumnInfo(name = "e_Details")
    String e_Details;

    @ColumnInfo(name = "image")
    String image;

    @ColumnInfo(name = "event_for")
    String event_for;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
