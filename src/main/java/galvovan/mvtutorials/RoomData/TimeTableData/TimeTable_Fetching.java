/*
 * Room row for one timetable: its name, date, image and details, all stored as text, plus a
 * generated id.
 */
package galvovan.mvtutorials.RoomData.TimeTableData;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TimeTable_Fetching {
    /**
     * The id stays 0 when the timetable is built, so Room assigns the next value on insert. getId
     * returns it once the row has been read back.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "tt_name")
    String tt_name;

    /**
     * Stored as plain text and not parsed as a date by Room.
     */
    @ColumnInfo(name = "tt_date")
    String tt_date;

    @ColumnInfo(name = "image")
    String image;

    @ColumnInfo(name = "tt_details")
    String tt_details;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
