/*
 * Holds one video's title, URL, category, description and ratings as strings, all supplied to the
 * constructor and read through getters. Ratings stay text. The fields match the columns of the
 * VideoFetching Room entity, minus its row id.
 */
package galvovan.mvtutorials.ModelClass;

public class Video_Fetching_Class {
    String video_title;
    String video_url;
    String category;
    String description;
    String ratings;

    public Video_Fetching_Class(String video_title, String video_url, String category, String description, String ratings) {
        this.video_title = video_title;
        this.video_url = video_url;
        this.category = category;
        this.description = description;
        this.ratings = ratings;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getRatings() {
        return ratings;
    }
}
