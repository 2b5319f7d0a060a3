/*
 * Room row caching one video: its title, URL, category, description and ratings, all as text, plus
 * a generated id. The five text columns match Video_Fetching_Class one for one.
 */
package galvovan.mvtutorials.RoomData.Videos;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class VideoFetching {
    /**
     * Room assigns this on insert while it is still 0. It is a local key and is not part of the
     * video's own data.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "video_title")
    String video_title;

    @ColumnInfo(name = "video_url")
    String video_url;

    @ColumnInfo(name = "category")
    String category;

    @ColumnInfo(name = "description")
    String description;

    /**
     * Ratings are stored as text, so a value such as "4.5" stays a string and must be parsed
     * before it can be compared.
     */
    @ColumnInfo(name = "ratings")
    String ratings;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }
}
