/*
 * Drives the events, timetable and video list screens under Robolectric against the shared school
 * server from Harness. Each test checks that a screen shows the rows the server returns, caches
 * them in its Room table, and shows the cached rows again once the network is gone. A test logs
 * in, edits the server's JSON through served and servedRow before any screen starts, then waits
 * through screen. That helper returns only once both the list and its cache hold two rows
 * containing the expected text. Downloaded event images land in the public Downloads folder, and
 * shows tells them apart by one pixel's colour.
 */
package galvovan.mvtutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import galvovan.mvtutorials.RoomData.EventData.EventDatabaseClient;
import galvovan.mvtutorials.RoomData.TimeTableData.TimeTableDatabaseClient;
import galvovan.mvtutorials.RoomData.Videos.VideoDatabaseClient;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class EventsTest extends Harness {
    /**
     * Each query reads the whole table behind one screen; room runs it off the main thread, and
     * screen polls it to know when a reply has been cached.
     */
    private static final Callable<List<?>> EVENTS = () -> EventDatabaseClient.getInstance(app()).getEventAppDatabase().eventDao().getAll();
    private static final Callable<List<?>> TIMETABLES = () -> TimeTableDatabaseClient.getInstance(app()).getAppDatabase().timeTableDao().getAll();
    private static final Callable<List<?>> VIDEOS = () -> VideoDatabaseClient.getInstance(app()).getAppDatabase().videoDao().getAll();

    @Test
    public void eventsShowServerRowsAndOfflineTheCachedOnes() {
        loginAs("School");
        // Renaming the row before the screen starts proves the list comes from this reply and not
        // from an older cache; startServer resets the served data, so the edit lasts for this test
        // only.
        servedRow("school", "events", 0).addProperty("e_title", "Sports Day, new date");
        List<String> seen = texts(screen(Events_Activity.class, R.id.recyclerview, EVENTS, "Sports Day, new date"));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("08-03-2024", "Science Fair", "Projects by classes 6 to 8 in the school hall.")));
        goOffline();
        // Clearing the request log first means the check below sees only what the offline start
        // asked for: no Events.php call, yet the edited title still shows from the cache.
        server.requests().clear();
        screen(Events_Activity.class, R.id.recyclerview, EVENTS, "Sports Day, new date");
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("Events.php")));
    }

    @Test
    public void eventImageOpensDialogWithEveryImageEachDownloadable() throws Exception {
        loginAs("School");
        RecyclerView events = screen(Events_Activity.class, R.id.recyclerview, EVENTS, "Annual Sports Day");
        // Tapping the first event's image opens a dialog whose own recycler lists that event's two
        // images.
        events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eventImage).performClick();
        idle();
        // The dialog's recycler is never in a shown window, so rows must lay it out before any
        // view holder exists to click.
        RecyclerView images = rows(ShadowDialog.getLatestDialog().findViewById(R.id.event_images_recycler), 2);
        for (int i = 0; i < 2; i++) {
            // Scrolling first makes sure the row at i is bound before its download button is
            // looked up.
            images.scrollToPosition(i);
            rows(images, 2).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.dowmloadevents).performClick();
            // The lambda needs an effectively final copy of i; each tap adds one file, so the
            // folder holds 1 file after row 0 and 2 after row 1.
            int saved = i + 1;
            waitUntil(() -> downloads().length == saved);
        }
        // A TreeSet sorts the names and collapses duplicates, so the assertion fails if both saved
        // files show the same image.
        Set<String> shown = new TreeSet<>();
        for (File f : downloads()) shown.add(shows(f));
        assertEquals("[photo.jpg, picture.png]", shown.toString());
    }

    @Test
    public void eventDownloadSavesThatEventsImage() throws Exception {
        loginAs("School");
        RecyclerView events = screen(Events_Activity.class, R.id.recyclerview, EVENTS, "Annual Sports Day");
        // Row 1's own download button saves only that event's image, so exactly one file is
        // expected.
        events.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dowmloadevents).performClick();
        waitUntil(() -> downloads().length == 1);
        assertEquals("picture.png", shows(downloads()[0]));
        assertEquals("Image Downloaded Sucessfully....", toast());
    }

    @Test
    public void eventImageTheServerLacksSavesNothing() {
        loginAs("School");
        // Pointing row 1 at an image the server does not have makes its download fail; the title
        // is changed too, so screen waits for this reply rather than an older one.
        servedRow("school", "events", 1).addProperty("image", "gone.jpg");
        servedRow("school", "events", 1).addProperty("e_title", "Science Fair, photos lost");
        RecyclerView events = screen(Events_Activity.class, R.id.recyclerview, EVENTS, "Science Fair, photos lost");
        events.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dowmloadevents).performClick();
        // A failed download must leave the folder empty, not hold a partial or empty file.
        waitUntil(() -> "Download Failed".equals(toast()));
        assertEquals(0, downloads().length);
    }

    @Test
    public void collegeEventsComeFromV2AndTappingTheTextEmptiesTheCache() {
        loginAs("College");
        servedRow("college", "events", 0).addProperty("e_title", "Tech Fest 2024, day 2");
        RecyclerView events = screen(Events_Activity.class, R.id.recyclerview, EVENTS, "Tech Fest 2024, day 2");
        // College logins fetch events from the v2 path, while the school tests see v1 requests.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/portal/studentapi/v2/Events.php")));
        ((Activity) events.getContext()).findViewById(R.id.text).performClick();
        waitUntil(() -> room(EVENTS).isEmpty());
    }

    @Test
    public void timetableShowsServerRowsAndOfflineTheCachedOnes() {
        loginAs("School");
        servedRow("school", "timetable", 1).addProperty("tt_name", "Unit test timetable, revised");
        List<String> seen = texts(screen(Timetable_Activity.class, R.id.timetable_recyler, TIMETABLES, "Unit test timetable, revised"));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Class 7-A weekly timetable", "01-03-2024", "Monday to Saturday, 8:00 AM to 1:30 PM")));
        // Grnum 1001 is the school student's number from Harness.
        assertTrue(server.requests().contains("/portal/studentapi/v1/TimeTable.php?grnum=1001"));
        goOffline();
        // Offline, screen can only find the revised title in the cache.
        screen(Timetable_Activity.class, R.id.timetable_recyler, TIMETABLES, "Unit test timetable, revised");
    }

    @Test
    public void collegeTimetableComesFromV2AndAnEmptyReplyKeepsTheCache() {
        loginAs("College");
        servedRow("college", "timetable", 0).addProperty("tt_name", "B.Sc. CS year 2, new rooms");
        screen(Timetable_Activity.class, R.id.timetable_recyler, TIMETABLES, "B.Sc. CS year 2, new rooms");
        assertTrue(server.requests().contains("/portal/studentapi/v2/TimeTable.php?grnum=2001"));
        // Removing index 1 before index 0 keeps the second index valid; afterwards the server's
        // timetable list is empty.
        served("college", "timetable").remove(1);
        served("college", "timetable").remove(0);
        // The cache was filled by the first start, so screen is satisfied by the two cached rows
        // even though the server now sends none.
        RecyclerView kept = screen(Timetable_Activity.class, R.id.timetable_recyler, TIMETABLES, "Semester 4 exams");
        // An empty reply only brings a toast; the two checks below show it cleared neither the
        // list nor the cache.
        waitUntil(() -> "No TimeTable".equals(toast()));
        assertTrue(texts(rows(kept, 2)).contains("B.Sc. CS year 2, new rooms"));
        assertEquals(2, room(TIMETABLES).size());
    }

    @Test
    public void videosShowServerRowsAndOfflineTheCachedOnes() throws Exception {
        loginAs("School");
        servedRow("school", "videos", 0).addProperty("video_title", "Fractions, part 2");
        List<String> seen = texts(screen(Video.class, R.id.videosRec, VIDEOS, "Fractions, part 2"));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Category : Maths", "Adding and subtracting fractions", "Ratings : 4.5", "Plant cells")));
        // a reply that is no list of videos leaves the cache as it was
        server.data().getAsJsonObject("school").getAsJsonArray("students").get(0).getAsJsonObject().add("videos", new JsonObject());
        Robolectric.buildActivity(Video.class).setup();
        waitUntil(() -> "Couldn't refresh Videos".equals(toast()));
        FutureTask<Void> queued = new FutureTask<>(() -> null); // after the screen's own cache tasks
        // Queuing onto AsyncTask's serial executor and blocking on get returns only after every
        // task queued before it has run, so the cache is settled before going offline.
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get();
        goOffline();
        // Offline, the renamed title can come only from the cache the failed refresh left alone.
        screen(Video.class, R.id.videosRec, VIDEOS, "Fractions, part 2");
    }

    @Test
    public void tappingAVideoOpensItsUrl() {
        loginAs("School");
        RecyclerView videos = screen(Video.class, R.id.videosRec, VIDEOS, "Plant cells");
        // Clicking the second row starts an ACTION_VIEW intent, which the shadow records instead
        // of launching.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf((Activity) videos.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://videos.example/science/plant-cells", opened.getDataString());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts a list screen; its window is not shown, so only rows() lays the list out. Returns the
     * list once it has 2 rows, its cache holds 2 rows with the given text (so a reply is saved before
     * the next start) and it still shows it then.
     */
    private static RecyclerView screen(Class<? extends Activity> screen, int id, Callable<List<?>> cache, String shown) {
        RecyclerView list = Robolectric.buildActivity(screen).create().start().resume().get().findViewById(id);
        // The cached rows are turned into JSON so the text is found in whatever field the entity
        // stores it.
        waitUntil(() -> {
            List<?> rows = room(cache);
            return list.getAdapter().getItemCount() == 2 && rows.size() == 2 && new Gson().toJson(rows).contains(shown);
        });
        // A second wait, after the cache is full, confirms the list was not replaced by rows
        // without the text.
        waitUntil(() -> texts(rows(list, 2)).contains(shown));
        return list;
    }

    /** A list the server answers: the side's events, or its one student's own rows. */
    private JsonArray served(String side, String list) {
        JsonObject data = server.data().getAsJsonObject(side);
        // Events sit at the side's top level; every other list is read from the first entry of its
        // students array.
        return list.equals("events") ? data.getAsJsonArray(list)
                : data.getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonArray(list);
    }

    private JsonObject servedRow(String side, String list, int i) {
        return served(side, list).get(i).getAsJsonObject();
    }

    private static File[] downloads() {
        // ListFiles gives null while the folder does not exist, which counts as no downloads.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Which served event image a saved file shows: they differ in colour. */
    private static String shows(File file) throws Exception {
        // Only the pixel at (32, 24) is compared; best starts at the largest int, so the first
        // candidate is always taken until a closer one appears.
        int saved = ImageIO.read(file).getRGB(32, 24), best = Integer.MAX_VALUE;
        String name = null;
        for (String served : new String[] {"photo.jpg", "picture.png"}) {
            // Served images are read from stubs/files relative to the working directory.
            int c = ImageIO.read(new File("stubs/files/" + served)).getRGB(32, 24), d = 0;
            // Sums the absolute differences of the three low bytes (shifts 0, 8 and 16), ignoring
            // alpha; for example, 0x102030 against 0x112233 gives 3 + 2 + 1 = 6.
            for (int shift = 0; shift < 24; shift += 8) d += Math.abs((saved >> shift & 255) - (c >> shift & 255));
            // Strict less-than keeps the earlier name on a tie.
            if (d < best) {
                best = d;
                name = served;
            }
        }
        return name;
    }
}
