/*
 * Queries for the fee history table. insert adds one payment record, getAll returns every record,
 * and deleteAll empties the table.
 */
package galvovan.mvtutorials.RoomData.ReportData;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FeesHistoryDao {

    @Insert
    void insert(FeesHistoryFetching feesHistory);

    @Query("SELECT * FROM FeesHistoryFetching")
    List<FeesHistoryFetching> getAll();

    @Query("DELETE FROM FeesHistoryFetching")
    void deleteAll();
}
