/*
 * Queries for the cached videos: insert one video, read all videos, or delete them all.
 */
package galvovan.mvtutorials.RoomData.Videos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoDao {

    @Insert
    void insert(VideoFetching video);

    @Query("SELECT * FROM VideoFetching")
    List<VideoFetching> getAll();

    @Query("DELETE FROM VideoFetching")
    void deleteAll();
}
