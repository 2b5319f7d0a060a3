/*
 * Exercises the notice board, both as the dashboard's notice fragment and as Notice_Activity,
 * against the server's paged NoticeBoardPagination endpoint and the Room notice cache. board()
 * opens the fragment, and answered() waits for a given page: School asks under v1 with SCHOOL_GR,
 * College under v2 with COLLEGE_GR. Tests call answered before reading a list, so the rows they
 * check come from the reply they asked for. Scrolling by 2000 pixels brings the last row into view
 * and makes the screen ask for the next page; an empty page ends the paging. Other tests cover
 * starting offline from the cache, date-range filtering through the pickers, image preview and
 * download, and PDF download, viewer and failure.
 */
package galvovan.mvtutorials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonArray;

import galvovan.mvtutorials.RoomData.NoticeData.NoticeDatabaseClient;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends Harness {
    /**
     * Texts of the School notices in the server data. SPORTS and PHOTOS fill page 1 and HOLI
     * arrives on page 2.
     */
    static final String SPORTS = "Annual sports day on Friday. Report at 8 AM in sports uniform.";
    static final String PHOTOS = "Photos from the science project display.";
    static final String HOLI = "School stays closed on Monday for Holi.";

    /**
     * Holds the MainActivity board() last opened, so tests can wait on its progress view and read
     * the intents it started.
     */
    private MainActivity main;

    /**
     * Downloaded notices are looked up in the public Downloads directory.
     */
    private static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /** The notices cached in Room, read off the main thread as the app does. */
    private static int cached() {
        // Counts the rows in the Room notice table. Tests use it to wait until a reply has also
        // been stored, not just shown.
        return room(() -> NoticeDatabaseClient.getInstance(RuntimeEnvironment.getApplication())
                .getNoticeAppDatabase().noticeDao().getAll().size());
    }

    /** Opens the notice board from the dashboard's bottom bar (online: logs in first, waits for page 1); returns its list. */
    private RecyclerView board(boolean online) {
        // Offline starts skip the login and rely on the one stored by the earlier online call.
        if (online) loginAs("School");
        main = start(MainActivity.class);
        main.findViewById(R.id.notice_button).performClick();
        idle();
        // Only an online start has a page 1 request to wait for. Offline, the list comes straight
        // from the cache.
        if (online) answered(main, "v1", "1");
        return main.findViewById(R.id.noticeRecycler);
    }

    private JsonArray notices(String side) {
        return server.data().getAsJsonObject(side).getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonArray("notices");
    }

    private boolean asked(String version, String pgno) {
        // Matches a logged request by version, GR and page. For example, asked("v1", "2") needs a
        // v1 NoticeBoardPagination path whose query holds grnum=SCHOOL_GR and pgno=2.
        return server.requests().stream().anyMatch(r -> r.startsWith("/portal/studentapi/" + version + "/NoticeBoardPagination.php")
                && r.contains("grnum=" + (version.equals("v1") ? SCHOOL_GR : COLLEGE_GR)) && r.contains("pgno=" + pgno));
    }

    /** Waits until the screen has had the reply to the page it asked for. */
    private void answered(Activity screen, String version, String pgno) {
        View progress = screen.findViewById(R.id.progress_noti);
        // Both conditions are needed. The request alone may still be in flight, and the progress
        // view alone is already gone before the request is sent.
        waitUntil(() -> asked(version, pgno) && progress.getVisibility() == View.GONE);
    }

    @Test
    public void boardShowsPageOneAndKeepsItForOfflineStart() {
        // Removing the third School notice leaves exactly the two rows the assertions list.
        notices("school").remove(2); // one page only
        RecyclerView list = board(true);
        waitUntil(() -> cached() == 2); // a moment later, the reply is still shown
        // Each row yields three texts in order: teacher, notice text and date.
        assertEquals(Arrays.asList("Mrs. Sharma", SPORTS, "04-03-2024", "Mr. Iyer", PHOTOS, "28-02-2024"), texts(rows(list, 2)));
        goOffline();
        // After goOffline, a second board start must show the same two rows from the Room cache.
        RecyclerView offline = board(false);
        assertEquals(Arrays.asList("Mrs. Sharma", SPORTS, "04-03-2024", "Mr. Iyer", PHOTOS, "28-02-2024"), texts(rows(offline, 2)));
    }

    @Test
    public void reachingTheEndAddsTheNextPageAndAPagePastTheEndKeepsTheList() {
        RecyclerView list = board(true); // on the default screen: a PDF and an image notice
        assertFalse(asked("v1", "2")); // the image notice is not yet wholly in sight
        // Scrolling to the bottom brings the image notice fully into view, which makes the board
        // ask for page 2.
        list.scrollBy(0, 2000);
        answered(main, "v1", "2");
        // Page 2 adds one notice (HOLI), so the adapter grows from 2 to 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.scrollBy(0, 2000);
        assertTrue(texts(list).contains(HOLI));
        answered(main, "v1", "3"); // []
        // An empty third page must not clear or shrink the list.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void dateRangeKeepsTheNoticesOfItsWeekdays() {
        notices("school").get(1).getAsJsonObject().addProperty("date", "02-03-2024"); // Saturday
        notices("school").get(2).getAsJsonObject().addProperty("date", "03-03-2024"); // Sunday
        RecyclerView list = board(true);
        list.scrollBy(0, 2000);
        answered(main, "v1", "2");
        // rows(list, 3) waits for all three rows to be laid out before any filter is applied.
        rows(list, 3);
        pick(main.findViewById(R.id.searchicon), 1); // start: Friday 01-03-2024
        pick(main.findViewById(R.id.seacchedendDate), 4); // end: Monday 04-03-2024
        // The Saturday and Sunday notices lie inside 1 to 4 March, yet only the Monday notice
        // stays.
        assertEquals(Arrays.asList("Mrs. Sharma", SPORTS, "04-03-2024"), texts(rows(list, 1)));
        // Once a range is set, the start date is picked again through seacchedirtext, not
        // searchicon.
        pick(main.findViewById(R.id.seacchedirtext), 4); // start: Monday 04-03-2024
        // A range of 4 to 4 March keeps just the notice dated that Monday.
        assertEquals(1, list.getAdapter().getItemCount());
        pick(main.findViewById(R.id.seacchedendDate), 1); // end before the start
        // An end date of 1 March before the start of 4 March leaves no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Taps the view that opens a date picker and picks that day of March 2024. */
    private void pick(View opener, int day) {
        opener.performClick();
        // The picker opened by the tap is the latest dialog, cast to the platform
        // DatePickerDialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March.
        picker.updateDate(2024, 2, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the filter the positive button triggers, before the caller reads the list.
        idle();
    }

    @Test
    public void noticesScreenShowsTheNotices() {
        loginAs("College");
        // Logged in as College, the activity asks under v2 with COLLEGE_GR.
        Notice_Activity screen = start(Notice_Activity.class);
        answered(screen, "v2", "1");
        waitUntil(() -> cached() == 2);
        RecyclerView list = screen.findViewById(R.id.noticeRecycler);
        // The College notices come from its own data, and are checked after the cache also holds
        // both.
        assertEquals(Arrays.asList("Dr. Rao", "Semester exam forms are due by 15 March.", "05-03-2024", "Prof. Khan", "Lab schedule for the new term.", "29-02-2024"), texts(rows(list, 2)));
    }

    @Test
    public void noticesScreenPagesToTheEndAndStopsWaiting() {
        loginAs("School");
        Notice_Activity screen = start(Notice_Activity.class);
        answered(screen, "v1", "1");
        RecyclerView list = screen.findViewById(R.id.noticeRecycler);
        list.scrollBy(0, 2000);
        answered(screen, "v1", "2");
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.scrollBy(0, 2000);
        answered(screen, "v1", "3"); // [] ends the wait too
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void imageNoticePreviewsAndDownloadsAJpeg() throws Exception {
        RecyclerView list = board(true);
        // With the default data, position 0 is the PDF notice and position 1 is the image notice.
        View row = rows(list, 2).findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.showImage).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        PhotoView photo = popup.findViewById(R.id.photo_view);
        // Picasso hands its finished loads over after a 200 ms batch delay on the device's clock
        waitUntil(() -> {
            // Each poll advances the main looper clock by 50 ms, so about four polls cover
            // Picasso's 200 ms batch delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return photo.getDrawable() != null;
        });
        row.findViewById(R.id.downloadmage).performClick();
        waitUntil(() -> "Image Downloaded Sucessfully....".equals(toast()));
        // Exactly one .jpg must be saved in Downloads.
        File[] saved = downloads().listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // The file must be longer than 100 bytes and begin with FF D8, the JPEG start-of-image
        // marker.
        assertTrue(jpeg.length > 100 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8); // a JPEG
    }

    @Test
    public void pdfNoticeDownloadsThePdfAndOpensTheViewer() throws Exception {
        RecyclerView list = board(true);
        View row = rows(list, 2).findViewHolderForAdapterPosition(0).itemView;
        // The PDF row shows the file type icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.filetype_img).getVisibility());
        row.findViewById(R.id.downloadmage).performClick();
        waitUntil(() -> "File Downloaded Successfully".equals(toast()));
        // The saved notice.pdf must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/files/notice.pdf")), Files.readAllBytes(new File(downloads(), "notice.pdf").toPath()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop above empties the queue of started intents, so the intent read next comes from
        // this tap.
        row.performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer is handed the server URL of the PDF, not the downloaded copy.
        assertEquals(server.url() + "/files/notice.pdf", viewer.getDataString());
    }

    @Test
    public void missingPdfSaysTheDownloadFailed() {
        // Points the first notice at a PDF path the test expects the server not to hold.
        notices("school").get(0).getAsJsonObject().addProperty("file", "{server}/files/gone.pdf");
        RecyclerView list = board(true);
        rows(list, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadmage).performClick();
        waitUntil(() -> "Download Failed".equals(toast()));
        // A failed download leaves no file behind under its name.
        assertFalse(new File(downloads(), "gone.pdf").exists());
    }
}
