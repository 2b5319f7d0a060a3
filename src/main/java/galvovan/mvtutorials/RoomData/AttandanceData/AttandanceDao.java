/*
 * Queries for the AttandanceFetching table. insert adds one row, getAll returns every row with no
 * set order, and deleteAll empties the table.
 */
package galvovan.mvtutorials.RoomData.AttandanceData;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AttandanceDao {

    @Insert
    void insert(AttandanceFetching attandance);

    @Query("SELECT * FROM AttandanceFetching")
    List<AttandanceFetching> getAll();

    @Query("DELETE FROM AttandanceFetching")
    void deleteAll();
}
