/*
 * Room database at schema version 1 whose only table is NoticeFetching, reached through noticeDao.
 */
package galvovan.mvtutorials.RoomData.NoticeData;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {NoticeFetching.class}, version = 1)
public abstract class NoticeAppDatabase extends RoomDatabase {
    public abstract NoticeDao noticeDao();
}
