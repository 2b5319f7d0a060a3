/*
 * Holds one event image URL, given to the constructor and read through getImage_url.
 */
package galvovan.mvtutorials.ModelClass;

public class EventImages_Fetching {
    String image_url;

    public EventImages_Fetching(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
